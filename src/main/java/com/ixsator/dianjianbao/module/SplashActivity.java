/*
 * Startup screen that requests camera, audio, location and storage permissions. When every
 * requested permission is granted, it waits 800 ms and then opens the main screen or the login
 * screen, depending on whether a user id is stored. Results arrive one permission at a time. A
 * denial that can still be explained shows one rationale dialog, and its confirm button restarts
 * the whole request. A permanent denial shows a dialog that points to the system settings.
 * Declining either dialog closes the activity. A MIUI check reads the system build properties and
 * caches its answer in shared preferences.
 */
package com.ixsator.dianjianbao.module;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.mivaza.retrofitlib.utils.SPUtils;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.login.LoginActivity;
import com.ixsator.dianjianbao.module.main.MainActivity;
import com.ixsator.dianjianbao.utils.JumpPermissionManagement;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends AppCompatActivity {

    private Activity mContext;
    private RxPermissions rxPermissions;
    private AlertDialog alertDialog;
    /**
     * Limits each request round to one rationale dialog, because requestEach can report several
     * explainable denials in the same round.
     */
    private boolean firstPermission;
    /**
     * Number of grants seen in the current round, compared with the number of names requested.
     */
    private int permissionNum;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies when the window is created.
        setTheme(R.style.Theme_AppStartLoadTranslucent);
        super.onCreate(savedInstanceState);
        mContext = this;
        rxPermissions = new RxPermissions(mContext);
        getPermission("android.permission.CAMERA","android.permission.RECORD_AUDIO","android.permission.ACCESS_COARSE_LOCATION","android.permission.ACCESS_FINE_LOCATION","android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private void getPermission(String... permissionName){
        // Both counters are reset so a retried round starts from zero and earlier grants are not
        // counted twice.
        permissionNum = 0;
        firstPermission = true;
        rxPermissions.requestEach(permissionName)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(@NonNull Permission permission) throws Exception {
                        if(permission.granted){
                            permissionNum++;
                            // Routing happens only when every name in this round is granted. With
                            // 6 names, 5 grants and 1 denial, the count stops at 5, and what
                            // happens next depends on the dialog.
                            if(permissionNum==permissionName.length){
                                // The timer emits on the main thread, so login and finish run on
                                // the UI thread.
                                Observable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(@NonNull Long aLong) throws Exception {
                                                login();
                                            }
                                        });
                            }
                        }else if(permission.shouldShowRequestPermissionRationale){
                            // Only the first explainable denial opens a dialog. Later ones in the
                            // same round are ignored, and permanent denials each open their own
                            // settings dialog.
                            if(firstPermission) {
                                //用户已经拒绝该权限，此处弹框说明理由后，再重新请求权限
                                showRequestPermission(mContext, permission.name);
                                firstPermission=false;
                            }
                        }else{
                            //用户拒绝了权限且不再询问，需要去系统的权限设置面板里面去设置该权限
                            showSettingDialog(mContext,permission.name);
                        }
                    }
                });
    }

    /**
     * The user id is read from the "sp_login" preferences. An empty string, also the default when
     * the key is missing, means no user is logged in. Calling finish removes the splash screen
     * from the back stack.
     */
    private void login() {
        SPUtils sp = SPUtils.getInstance(mContext, "sp_login");
        String userId = sp.getString("user_id","");
        if (!userId.equals("")){
            //已经登录过,直接到主界面
            MainActivity.start(mContext);
        }else{
            LoginActivity.start(mContext);
        }
        finish();
    }

    // 仅在MIUI上检查，操作被忽略时返回false
    public boolean checkAppops(Context context, String op) {
        // Returns true on devices that are not MIUI and on versions before KitKat. It returns
        // false only when MIUI reports the operation as MODE_IGNORED.
        boolean miuiMode = true;
        if (isMIUI()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int checkOpNoThrow = appOpsManager.checkOp(op, Binder.getCallingUid(), context.getPackageName());
                if (checkOpNoThrow== AppOpsManager.MODE_IGNORED) {
                    miuiMode = false;
                }
            }
        }
        return miuiMode;
    }

    /**
     * If any of these keys is present in build.prop, the device is treated as MIUI.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    public boolean isMIUI() {
        // "1" is a cached true and "2" a cached false. Any other value, including the empty
        // default, falls through to reading build.prop.
        String miui = SPUtils.getInstance(mContext,"sp_device").getString("is_miui","");
        if(miui!=null) {
            if("1".equals(miui)) {
                return true;
            }else if("2".equals(miui)) {
                return false;
            }
        }
        Properties prop = new Properties();
        // The stream is closed by try-with-resources. A read failure returns false without caching
        // anything, so the next call reads the file again.
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            prop.load(in);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        boolean isMiui = prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null|| prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
        // The result is cached as "1" or "2" so later calls skip the file read.
        SPUtils.getInstance(mContext,"sp_device").putString("is_miui",isMiui?"1":"2").apply();
        return isMiui;
    }

    /**
     * Title and message are chosen by permission name. A name with no matching case leaves both
     * empty. The dialog cannot be cancelled, so the user must choose: cancel finishes the
     * activity, confirm retries the request.
     */
    public void showRequestPermission(Activity activity, String PermissionName) {
        String title = "";
        String message = "";
        switch (PermissionName) {
            case "android.permission.CAMERA":
                title = "请允许拍照权限";
                message = "电建宝需要拍摄权限,为您拍摄照片;\n否则您将无法正常使用电建宝";
                break;
            case "android.permission.RECORD_AUDIO":
                title = "请允许录音权限";
                message = "电建宝需要录音权限,为您记录会议录音;\n否则您将无法正常使用电建宝";
                break;
            case "android.permission-group.STORAGE":
                title = "请允许获取存储空间";
                message = "我们需要获取存储空间,为您存储个人信息;\n否则您将无法正常使用电建宝";
                break;
            case "android.permission.ACCESS_COARSE_LOCATION":
                title = "请允许获取位置信息";
                message = "电建宝需要获取位置信息,为您提供更好的服务;\n否则您将无法正常使用电建宝";
                break;
            case "android.permission.ACCESS_FINE_LOCATION":
                title = "请允许获取位置信息";
                message = "电建宝需要获取位置信息,为您提供更好的服务;\n否则您将无法正常使用电建宝";
                break;
            case "android.permission.READ_EXTERNAL_STORAGE":
                title = "请允许获取存储设备";
                message = "电建宝需要获取存储设备,为您提供更好的服务;\n否则您将无法正常使用电建宝";
                break;
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                title = "请允许获取存储设备";
                message = "电建宝需要获取存储设备,为您提供更好的服务;\n否则您将无法正常使用电建宝";
                break;
            default:
        }
        alertDialog = new AlertDialog.Builder(activity).setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The retry list has seven names, so routing in this round needs seven
                        // grants.
                        getPermission("android.permission.CAMERA",
                                "android.permission.RECORD_AUDIO","android.permission.ACCESS_LOCATION_EXTRA_COMMANDS",
                                "android.permission.ACCESS_COARSE_LOCATION",
                                "android.permission.ACCESS_FINE_LOCATION",
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE");
                    }
                })
                .setCancelable(false)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        if(!alertDialog.isShowing()) {
            alertDialog.show();
        }

    }

    /**
     * Only the camera, audio and location names have text here. Any other name, such as a storage
     * permission, gets an empty title and message.
     */
    public void showSettingDialog(final Activity context, String name) {
        String title = "";
        String message = "";
        switch (name) {
            case "android.permission.CAMERA":
                title = "请允许拍照权限";
                message = "由于电建宝无法获取拍照权限,不能正常运行,请开启权限后再使用电建宝\n设置路径:系统设置->电建宝->权限";
                break;
            case "android.permission.RECORD_AUDIO":
                title = "请允许录音权限";
                message = "由于电建宝无法获取录音权限,不能正常运行,请开启权限后再使用电建宝\n设置路径:系统设置->电建宝->权限";
                break;
            case "android.permission.ACCESS_COARSE_LOCATION":
                title = "请允许获取位置信息";
                message = "由于电建宝无法获取定位权限,不能正常运行,请开启权限后再使用电建宝\n设置路径:系统设置->电建宝->权限";
                break;
            case "android.permission.ACCESS_FINE_LOCATION":
                title = "请允许获取位置信息";
                message = "由于电建宝无法获取定位权限,不能正常运行,请开启权限后再使用电建宝\n设置路径:系统设置->电建宝->权限";
                break;
            default:
        }
        // The dialog is cancelable but not by an outside touch. Back dismisses it without
        // finishing the activity, which then stays open with no pending request.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The activity is not finished here, and this class issues no new request
                        // when the user comes back from settings.
                        JumpPermissionManagement.ApplicationInfo(context);
                    }
                })
                .setCancelable(true)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        if(!dialog.isShowing()) {
            dialog.show();
        }
    }
}
