/*
 * Gives subclasses a cached value wrapped as an RxJava Observable, plus access to the
 * application's greenDAO session.
 */
package com.ixsator.dianjianbao.common;

import com.ixsator.dianjianbao.app.DianJianBaoApp;
import com.ixsator.greendao.gen.DaoSession;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public abstract class BaseManager<T> {

    public abstract T getCacheBean();

    public Observable<T> getCacheObservable(boolean onlyCache){
        // Calls getCacheBean twice and emits only when it is non-null; with onlyCache true no
        // onComplete is sent, so subscribers stay open after any emission.
        return Observable.create((ObservableOnSubscribe<T>) e -> {
            if (getCacheBean()!=null){
                e.onNext(getCacheBean());
            }
            if(!onlyCache){
                e.onComplete();
            }

        });
    }



    /**
     * Reads the session from the application singleton on every call.
     */
    public DaoSession getSession(){
        DaoSession session = ((DianJianBaoApp)DianJianBaoApp.getInstance()).getDaoSession();
        return session;
    }


}
