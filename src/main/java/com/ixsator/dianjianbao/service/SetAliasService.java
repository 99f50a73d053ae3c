/*
 * Registers the user name as a push alias, with a tag from StringUtil.getSysComCode, on the
 * IntentService worker thread, but only while the "sp_login" preferences lack a registrationId or
 * a user_tag. start builds an intent that carries the name and action. onHandleIntent checks the
 * stored values and calls setAliasAndTag. Its callback saves the alias and tag on success, retries
 * after 60 seconds on code 6002, and logs any other code. The pending retry is held in disposable
 * and disposed in onDestroy.
 */
package com.ixsator.dianjianbao.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.mivaza.retrofitlib.utils.SPUtils;
import com.ixsator.dianjianbao.utils.StringUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 设置 别名 和 标签
 */
public class SetAliasService extends IntentService {

    /**
     * start sets this action and onHandleIntent requires it, so intents with any other action are
     * ignored.
     */
    private static final String ACTION_SET_JPUSH_ALIAS = "com.gkzit.dianjianbao.action.setAliasAndTag";
    /**
     * Tags sent with the alias; because this is a set, adding the same code twice leaves one
     * entry.
     */
    private Set<String> tag = new HashSet<>();
    /**
     * Holds the 60-second retry timer so that onDestroy can cancel it.
     */
    private Disposable disposable;
    private String sysComCode;

    public SetAliasService() {
        super("SetAliasService");
    }

    /**
     * Passes the user name under the "userName" extra, which onHandleIntent reads back.
     */
    public static void start(Context context, String userName){
        Intent starter = new Intent(context, SetAliasService.class);
        starter.putExtra("userName", userName);
        starter.setAction(ACTION_SET_JPUSH_ALIAS);
        context.startService(starter);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if(intent != null) {
            if(intent.getAction() != null && intent.getAction().equals(ACTION_SET_JPUSH_ALIAS)) {
                String userName = intent.getStringExtra("userName");
                // Registration runs if either stored value is empty, so a saved registrationId
                // with an empty user_tag still triggers it; a null user name skips it.
                if (userName != null && (SPUtils.getInstance(getApplicationContext(), "sp_login").getString("registrationId", "").equals("")
                        || SPUtils.getInstance(getApplicationContext(), "sp_login").getString("user_tag", "").equals(""))) {
                    sysComCode = StringUtil.getSysComCode(getApplicationContext());
                    tag.add(sysComCode);
                    setAliasAndTag(userName);
                }
            }
        }
    }

    private void setAliasAndTag(final String userName) {
        JPushInterface.setAliasAndTags(getApplicationContext(), userName, tag, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                switch (code) {
                    case 0:
                        String logs = "Set tag and alias success";
                        // Saving the alias and code below makes both values non-empty, so the
                        // check in onHandleIntent skips later registrations.
                        Logger.i(logs);
                        // 建议这里往 SharePreference 里写一个成功设置的状态。成功设置一次后，以后不必再次设置了。
                        SPUtils.getInstance(getApplicationContext(), "sp_login")
                                .putString("registrationId", alias)
                                .putString("user_tag", sysComCode)
                                .apply();
                        stopSelf();
                        break;
                    case 6002:
                        logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                        Logger.i(logs);
                        // Retries with the alias the callback reported, on the main thread after
                        // 60 seconds.
                        disposable = Observable
                                .timer(60, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(@NonNull Long aLong) throws Exception {
                                        setAliasAndTag(alias);
                                    }
                                });
                        break;
                    // Any other nonzero code is logged as an error and is not retried.
                    default:
                        logs = "Failed with errorCode = " + code;
                        Logger.e(logs);
                        stopSelf();
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null unless a timeout scheduled a retry, so only a pending retry is disposed.
        if(disposable != null) {
            disposable.dispose();
        }
    }
}
