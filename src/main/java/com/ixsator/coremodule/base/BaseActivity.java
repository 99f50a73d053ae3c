/*
 * Base for MVP screens: subclasses supply a layout id through getLayoutId, which getLayout hands
 * to BaseMVPActivity. Helpers set up a toolbar with a back arrow, slide enter and return
 * transitions, and a colour scheme for the refresh spinner. initEventAndData is an empty default
 * for subclasses to override.
 */
package com.ixsator.coremodule.base;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;

import com.mivaza.retrofitlib.base.BaseMVPActivity;
import com.mivaza.retrofitlib.base.ICorePresenter;

/**
 * Activity 基类: 标题栏, 转场动画, 下拉刷新
 */
public abstract class BaseActivity<T extends ICorePresenter> extends BaseMVPActivity<T> {

    protected abstract int getLayoutId();

    @Override
    public int getLayout() {
        return getLayoutId();
    }

    @Override
    protected void initEventAndData() {
    }

    /**
     * 标题栏: 标题和返回箭头
     */
    protected void setUpToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        // The up arrow can only be enabled once the toolbar has become the action bar, and the
        // null check skips it if there is no action bar.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation taps go through onBackPressed, so the normal back handling and any
                // return transition apply.
                onBackPressed();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void setUpEnterAnimation() {
        Slide slide = new Slide(Gravity.END);
        slide.setDuration(300);
        getWindow().setEnterTransition(slide);
    }

    /**
     * 返回时的退出动画
     */
    protected void setUpExitAnimation(View rootView) {
        // Checked at run time instead of through an annotation, so callers may use this on any API
        // level; below Lollipop it does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slide = new Slide(Gravity.START);
            slide.setDuration(300);
            // Excluding the status bar background keeps it from sliding with the content; when a
            // root view is given, the slide targets only that view.
            slide.excludeTarget(android.R.id.statusBarBackground, true);
            if (rootView != null) {
                slide.addTarget(rootView);
            }
            getWindow().setReturnTransition(slide);
        }
    }

    protected void setupSwipe(SwipeRefreshLayout swipe, SwipeRefreshLayout.OnRefreshListener listener) {
        swipe.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swipe.setOnRefreshListener(listener);
    }
}
