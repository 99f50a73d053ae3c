/*
 * Generic holder whose only behaviour is returning the application's greenDAO session.
 */
package com.ixsator.dianjianbao.db;

import com.ixsator.dianjianbao.app.DianJianBaoApp;
import com.ixsator.greendao.gen.DaoSession;

import org.greenrobot.greendao.rx.RxDao;
import org.greenrobot.greendao.rx.RxQuery;

public class DataBaseManager<T> {

    private RxDao<T, Long> rxDao;
    private RxQuery<T> rxQuery;

    private DaoSession daoSession;

    public DaoSession getDaoSession(){
        // The cast throws ClassCastException if the application instance is not a DianJianBaoApp.
        DaoSession session = ((DianJianBaoApp)DianJianBaoApp.getInstance()).getDaoSession();
        return session;
    }

}
