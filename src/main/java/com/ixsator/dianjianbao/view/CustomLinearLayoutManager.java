/*
 * Linear layout manager that estimates how far the list has scrolled from the first visible item.
 */
package com.ixsator.dianjianbao.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public int getDistance() {
        int position = findFirstVisibleItemPosition();

        // view, top, right, bottom 在显示部分的位置
        View firstVisiableChildView = findViewByPosition(position);
        // No visible item (for example an empty adapter) gives a distance of 0.
        if (firstVisiableChildView == null) {
            return 0;
        }

        //获取子View高度
        int itemHeight = firstVisiableChildView.getHeight();

        // Assumes every item has the first visible one's height, for example position 3, height
        // 200 and top -50 give 650.
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

}
