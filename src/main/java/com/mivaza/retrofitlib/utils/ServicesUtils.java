/*
 * Binds services in the app's own package by class name and records each successful binding in a
 * static map. isServiceRunning counts those recorded bindings before it asks the system, and
 * unbindService acts only on connections that were recorded.
 */
package com.mivaza.retrofitlib.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务工具: 按类名绑定, 解绑, 查询是否运行
 */
public class ServicesUtils {

    /** 经本类绑定且未解绑的服务: 连接 -> 类名 */
    private static final Map<ServiceConnection, String> BOUND = new HashMap<>();

    public static boolean isServiceRunning(Context context, String className) {
        // A service bound through this class counts as running without querying ActivityManager.
        if (BOUND.containsValue(className)) {
            return true;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On newer Android versions, getRunningServices lists only the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static boolean bindService(Context context, String className, ServiceConnection conn, int flags) {
        Intent intent = new Intent();
        // className must be the fully qualified class name, and the service must be in this app's
        // package.
        intent.setComponent(new ComponentName(context.getPackageName(), className));
        boolean bound = context.bindService(intent, conn, flags);
        if (bound) {
            // Only successful binds are recorded. Binding the same connection again overwrites its
            // recorded class name.
            BOUND.put(conn, className);
        }
        return bound;
    }

    public static void unbindService(Context context, ServiceConnection conn) {
        // Connections that were never recorded or were already unbound are skipped, so
        // Context.unbindService is not called for them and cannot throw IllegalArgumentException.
        if (BOUND.remove(conn) != null) {
            context.unbindService(conn);
        }
    }
}
