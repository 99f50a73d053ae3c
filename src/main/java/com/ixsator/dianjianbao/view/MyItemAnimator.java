/*
 * Item animator with change animations turned off, so updated rows redraw without cross-fading.
 */
package com.ixsator.dianjianbao.view;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * 列表动画: 刷新一项时不闪烁
 */
public class MyItemAnimator extends DefaultItemAnimator {

    public MyItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
