/*
 * Handles broadcasts from the JPush SDK and parses each notification's JSON extras into a
 * JPushConstraintBean. A received notification of type 4 shows its content in a system dialog
 * straight away. An opened notification is routed by type: type 2 opens PreventInfoFormActivity
 * and posts a BaseBean event, and type 4 shows the same dialog. Dialogs attach to the current
 * activity on AppManager's stack when it can still commit fragments; otherwise MainActivity is
 * started with the content instead. Registration and connection broadcasts are read but not acted
 * on.
 */
package com.ixsator.dianjianbao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.mivaza.retrofitlib.utils.AppManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixsator.dianjianbao.app.DianJianBaoApp;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.PreventInfoFormActivity;
import com.ixsator.dianjianbao.module.main.MainActivity;
import com.ixsator.dianjianbao.utils.JPushConstraint;
import com.ixsator.dianjianbao.view.SystemDialog;

import org.greenrobot.eventbus.EventBus;

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";
    /**
     * Replaced with a new instance on every onReceive; no other method creates or reads it outside
     * that call.
     */
    private Gson gson;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        gson = new Gson();
        // A broadcast without extras is ignored entirely, including connection changes whose flag
        // is read from the intent rather than the bundle.
        if (null != bundle) {
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                try {
                    // Gson returns null for null extras, hence the null check; malformed JSON
                    // throws JsonSyntaxException, which is only printed, so no dialog appears.
                    final JPushConstraint.JPushConstraintBean jPushBean = gson.fromJson(extras, JPushConstraint.JPushConstraintBean.class);
                    if(jPushBean != null && jPushBean.getType() == 4) {
                        //系统消息弹窗
                        showDialogContent(jPushBean);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                try {
                    // The broad catch covers both parse errors and a null bean from missing
                    // extras, which processClick dereferences.
                    final JPushConstraint.JPushConstraintBean jPushBean = gson.fromJson(extras, JPushConstraint.JPushConstraintBean.class);
                    processClick(jPushBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            }
        }
    }

    private void processClick(JPushConstraint.JPushConstraintBean jPushBean) {
        // Any type other than 2 or 4 does nothing when the notification is tapped.
        switch (jPushBean.getType()) {
            case 2:
                openActivity(PreventInfoFormActivity.class);
                // Posted on the default EventBus right after the start request, so only
                // subscribers registered at that moment receive it.
                EventBus.getDefault().post(new BaseBean());
                break;
            case 4:
                showDialogContent(jPushBean);
                break;
        }
    }

    private void showDialogContent(JPushConstraint.JPushConstraintBean jPushBean) {
        if(AppManager.getAppManager() != null && AppManager.getAppManager().getActivityStack().size() == 0) {
            //启动是异步的, 主界面此时还没有创建: 带上公告, 由主界面创建后弹出
            MainActivity.start(DianJianBaoApp.getInstance(), jPushBean.getContent());
            return;
        }
        // Every tracked activity must be an AppCompatActivity or this cast throws; a null result
        // from get() falls through to the MainActivity fallback below.
        AppCompatActivity ac = (AppCompatActivity) AppManager.getAppManager().currentActivity().get();
        SystemDialog systemDialog = SystemDialog.newInstance("收到一条系统公告", jPushBean.getContent());
        // Once state is saved, showing a DialogFragment would throw IllegalStateException on
        // commit, so that case is sent through MainActivity like a missing activity.
        if(ac != null && ac.getSupportFragmentManager()!= null && !ac.getSupportFragmentManager().isStateSaved()) {
            systemDialog.show(ac.getSupportFragmentManager(), "systemDialog");
        } else {
            //没有在前台的界面: 同上, 由启动的主界面弹出
            MainActivity.start(DianJianBaoApp.getInstance(), jPushBean.getContent());
        }
    }

    private void openActivity(Class<?> cls) {
        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed; with an
        // empty stack MainActivity is requested first and the target second.
        if (AppManager.getAppManager().getActivityStack().size() >= 1) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(DianJianBaoApp.getInstance(), cls);
            DianJianBaoApp.getInstance().startActivity(intent);
        } else {
            MainActivity.start(DianJianBaoApp.getInstance());
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(DianJianBaoApp.getInstance(), cls);
            DianJianBaoApp.getInstance().startActivity(intent);
        }
    }
}
