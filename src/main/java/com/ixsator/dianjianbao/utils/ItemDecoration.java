/*
 * Draws separators in a RecyclerView. getItemOffsets reserves a gap after each item, and onDraw
 * paints that gap light grey for every attached child. Both methods use the same size and
 * orientation test, so each bar fills the reserved space exactly.
 */
package com.ixsator.dianjianbao.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 1px 分割线: 0 横向 (竖线), 1 纵向 (横线)
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Paint paint = new Paint();
    private final int size;

    public ItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // One density-scaled pixel, truncated and never below 1: density 2.75 gives 2, and density
        // 0.75 gives 1.
        this.size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        // Opaque ARGB colour: alpha FF, then the red, green and blue bytes.
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only VERTICAL gets a bottom gap. Any other value, 0 included, gets a right-hand gap.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Runs over attached children only, so items scrolled out of view get no bar.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The bar starts at the child's bottom edge and runs down by size, filling the
                // bottom offset reserved above.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                // The bar starts at the child's right edge and is size wide, filling the right
                // offset.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
