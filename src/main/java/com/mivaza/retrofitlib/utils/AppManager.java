/*
 * Keeps one process-wide stack of weak references to activities, so activities that have been
 * collected are not held in memory. addActivity pushes, removeActivity drops the matching entry
 * along with any cleared ones, and currentActivity returns the last one pushed.
 */
package com.mivaza.retrofitlib.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final Stack<WeakReference<Activity>> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    /**
     * Returns the stack itself, not a copy, so changes made by callers affect this manager.
     */
    public Stack<WeakReference<Activity>> getActivityStack() {
        return activityStack;
    }

    public void addActivity(Activity activity) {
        activityStack.add(new WeakReference<>(activity));
    }

    public void removeActivity(Activity activity) {
        // Walks from the end so that removing an index does not skip the next entry. Entries whose
        // activity has already been collected are purged on the same pass.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity item = activityStack.get(i).get();
            if (item == null || item == activity) {
                activityStack.remove(i);
            }
        }
    }

    /**
     * 当前 (最后压入) 的 Activity
     */
    public WeakReference<Activity> currentActivity() {
        // An empty stack gives a reference to null instead of the exception that lastElement would
        // throw.
        return activityStack.isEmpty() ? new WeakReference<Activity>(null) : activityStack.lastElement();
    }
}
