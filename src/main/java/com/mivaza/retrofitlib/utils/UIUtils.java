/*
 * Converts dp to pixels, rounding by adding 0.5 before truncating (for example, 3dp at density 1.5
 * gives 4.5 + 0.5, so 5px), and reads the screen height in pixels.
 */
package com.mivaza.retrofitlib.utils;

import android.content.Context;

/**
 * 尺寸工具
 */
public class UIUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
