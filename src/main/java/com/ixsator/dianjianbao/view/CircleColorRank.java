/*
 * Draws a filled circle sized to the smaller of the view's width and height, centred in the view,
 * with a short text on top. The text, circle-colour and text-colour setters store the new value,
 * call postInvalidate (which may be called off the UI thread) and return the view for chaining.
 * The paints and sizes are created in onSizeChanged, so onDraw depends on the view having been
 * sized first.
 */
package com.ixsator.dianjianbao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class CircleColorRank extends View {

    /**
     * Null text would throw in onDraw, where its length and bounds are measured.
     */
    private String mText = "0";
    private int mColor = Color.RED;
    private int mTextColor = Color.WHITE;
    /**
     * This text size is in pixels and is applied in onDraw just before the text is drawn.
     */
    private float mTextSize = 25;

    private int mWidth;
    private int mHeight;
    /**
     * Despite its name, this holds the circle's diameter, and onDraw halves it.
     */
    private int mRadius;

    private Paint mColorPaint;
    private Paint mTextPaint;

    private Rect bounds;

    public CircleColorRank(Context context) {
        super(context);
        bounds = new Rect();
    }

    public CircleColorRank(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bounds = new Rect();
    }

    public CircleColorRank(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bounds = new Rect();
    }

    public String getText() {
        return mText;
    }

    public CircleColorRank setText(String text) {
        mText = text;
        postInvalidate();
        return this;
    }

    public int getColor() {
        return mColor;
    }

    public CircleColorRank setColor(@ColorInt int color) {
        mColor = color;
        postInvalidate();
        return this;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public CircleColorRank setTextColor(@ColorInt int textColor) {
        mTextColor = textColor;
        postInvalidate();
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mColorPaint = new Paint();
        mColorPaint.setAntiAlias(true);
        mColorPaint.setStyle(Paint.Style.FILL);
        mColorPaint.setColor(mColor);

        mTextPaint = new Paint();
        mTextPaint.setColor(mTextColor);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);

        mWidth = w;
        mHeight = h;

        // Example: a 100 by 60 view gives 60 here, drawn as a radius-30 circle centred at (50,
        // 30). Integer division rounds odd sizes down.
        mRadius = Math.min(mWidth, mHeight);
    }

    /**
     * The colours are reapplied on every draw, so a setter's change appears without rebuilding the
     * paints. The text starts one full text width left of centre, with its baseline three quarters
     * of the text height below centre. For example, with width 100 and bounds 20 wide by 16 high,
     * x is 30 and y is half the height plus 12.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mColorPaint.setColor(mColor);

        mTextPaint.setColor(mTextColor);

        //获取文字的显示范围
        mTextPaint.getTextBounds(mText, 0, mText.length(), this.bounds);

        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius / 2, mColorPaint);


        //文字大小
        mTextPaint.setTextSize(mTextSize);
        //居中，文字的宽高各偏移
        canvas.drawText(mText, mWidth / 2 - bounds.width(), mHeight / 2 + (bounds.height() * 3 / 4),
                mTextPaint);
    }
}
