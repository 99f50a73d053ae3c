/*
 * Keeps a static handle to the running Application, records each Activity in the shared AppManager
 * stack from creation to destruction, and starts one voice-call WorkerThread on request.
 * getInstance returns null until onCreate has run, and getWorkerThread returns null until
 * initWorkerThread has been called.
 */
package com.ixsator.coremodule.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixsator.coremodule.audio.WorkerThread;
import com.mivaza.retrofitlib.utils.AppManager;

/**
 * Application 基类: 全局实例, Activity 栈
 */
public class BaseApp extends Application {

    /**
     * Set in onCreate, so static callers such as ToastUtil must not run before the platform
     * creates the Application.
     */
    private static BaseApp instance;
    private WorkerThread mWorkerThread;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Additions and removals are paired, so an activity is in the AppManager stack only
        // between its creation and destruction; the other callbacks do nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getAppManager().removeActivity(activity);
            }
        });
    }

    /**
     * 启动语音通话的工作线程 (只启动一次)
     */
    public synchronized void initWorkerThread() {
        // The synchronized null check means repeated or concurrent calls create and start only one
        // thread; starting the same thread twice would throw.
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(getApplicationContext());
            mWorkerThread.start();
        }
    }

    public synchronized WorkerThread getWorkerThread() {
        return mWorkerThread;
    }
}
