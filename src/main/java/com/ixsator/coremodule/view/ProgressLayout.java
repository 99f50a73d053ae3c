/*
 * LinearLayout that switches between a loading spinner, a tap-to-retry error message and its own
 * children as content. switchState first restores whatever it hid last time. For loading or error
 * it then hides every visible child, remembers them in hiddenContent, and adds the state view to
 * fill the layout. Children the caller had already made GONE are not touched, so they stay hidden
 * after showContent.
 */
package com.ixsator.coremodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载布局: 加载中 / 内容 / 错误 (点击重试). 初始不是内容状态.
 * 布局里的子 View 是内容.
 */
public class ProgressLayout extends LinearLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_CONTENT = 2;
    private static final int STATE_ERROR = 3;

    private final ProgressBar loadingView;
    private final TextView errorView;
    /** 进入加载/错误状态时隐藏的内容 View */
    private final List<View> hiddenContent = new ArrayList<>();
    /**
     * Starts as STATE_NONE, so isContent is false until showContent is called, even though the
     * children are visible.
     */
    private int state = STATE_NONE;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical is only a default: an orientation set in XML is kept.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
        loadingView = new ProgressBar(context);
        errorView = new TextView(context);
        errorView.setText("加载失败,点击重试");
        errorView.setGravity(Gravity.CENTER);
    }

    public boolean isContent() {
        return state == STATE_CONTENT;
    }

    public void showLoading() {
        switchState(STATE_LOADING, loadingView);
    }

    public void showContent() {
        switchState(STATE_CONTENT, null);
    }

    public void showError(OnClickListener retryListener) {
        errorView.setOnClickListener(retryListener);
        switchState(STATE_ERROR, errorView);
    }

    private void switchState(int newState, View stateView) {
        state = newState;
        // Both state views are removed first, so only one is ever attached; for example, going
        // from loading to error leaves only the error view.
        removeView(loadingView);
        removeView(errorView);
        for (View child : hiddenContent) {
            child.setVisibility(VISIBLE);
        }
        hiddenContent.clear();
        if (stateView != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Only visible children are recorded, so restoring brings back exactly those; the
                // state views were removed above and cannot be caught here.
                if (child.getVisibility() == VISIBLE) {
                    child.setVisibility(GONE);
                    hiddenContent.add(child);
                }
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            addView(stateView, params);
        }
    }
}
