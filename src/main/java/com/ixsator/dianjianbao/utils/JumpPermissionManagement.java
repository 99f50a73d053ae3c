/*
 * Opens the system details page for this app, where its permissions can be changed, using a
 * package URI built from the activity's package name.
 */
package com.ixsator.dianjianbao.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转到系统的应用权限设置
 */
public class JumpPermissionManagement {

    public static void ApplicationInfo(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
