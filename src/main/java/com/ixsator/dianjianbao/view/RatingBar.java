/*
 * Horizontal row of five text star views. setStar redraws every star from a float value. A tap on
 * a star, when the bar itself is clickable, sets the rating to that star's position and notifies
 * the listener.
 */
package com.ixsator.dianjianbao.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 五星评分, 可点击时点星打分
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private OnRatingChangeListener onRatingChangeListener;
    private float star;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Each star captures its own 1-based position, so tapping the third star sets 3.
            final int count = i + 1;
            TextView starView = new TextView(context);
            starView.setGravity(Gravity.CENTER);
            starView.setTextSize(22);
            starView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A LinearLayout is not clickable by default, so taps change nothing until the
                    // bar is made clickable.
                    if (isClickable()) {
                        setStar(count);
                        if (onRatingChangeListener != null) {
                            onRatingChangeListener.onRatingChange(count);
                        }
                    }
                }
            });
            addView(starView);
        }
        // This runs only after all five children are added, because setStar looks each of them up
        // by index.
        setStar(0);
    }

    public void setStar(float star) {
        this.star = star;
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView starView = (TextView) getChildAt(i);
            // A star is filled when its index is below the value. For example, 2.5 fills indices 0
            // to 2 (three stars), 0 fills none, and any value above 5 fills all five.
            starView.setText(i < star ? "★" : "☆");
            starView.setTextColor(i < star ? Color.parseColor("#FFB300") : Color.GRAY);
        }
    }

    public float getStar() {
        return star;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
