/*
 * Application setup: after BaseApp's work it opens the greenDAO session on dianjianbao.db, points
 * RetrofitClient at Constants.BASE_URL with the shared OkHttpClient, so the server-property
 * redirect applies to every call, and starts JPush.
 */
package com.ixsator.dianjianbao.app;

import com.ixsator.coremodule.app.BaseApp;
import com.ixsator.coremodule.base.Constants;
import com.ixsator.coremodule.net.OkHttpManager;
import com.ixsator.greendao.gen.DaoMaster;
import com.ixsator.greendao.gen.DaoSession;
import com.mivaza.retrofitlib.net.RetrofitClient;

import cn.jpush.android.api.JPushInterface;

/**
 * 电建宝 Application: 数据库, 网络, 推送
 */
public class DianJianBaoApp extends BaseApp {

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Opened once at startup; getDaoSession always returns this same session.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "dianjianbao.db").getWritableDb()).newSession();
        RetrofitClient.initClient_BaseUrl(OkHttpManager.getInstance(), Constants.BASE_URL);
        JPushInterface.init(this);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
