/*
 * Shows a short toast with the BaseApp instance as context, which needs BaseApp.onCreate to have
 * run.
 */
package com.ixsator.coremodule.util;

import android.widget.Toast;

import com.ixsator.coremodule.app.BaseApp;

/**
 * 吐司
 */
public class ToastUtil {

    public static void showToast(String message) {
        Toast.makeText(BaseApp.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
