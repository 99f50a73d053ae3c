/*
 * Supplies an RxJava transformer for compose that runs upstream work on the io scheduler and
 * delivers results on the Android main thread.
 */
package com.mivaza.retrofitlib.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换: io 线程请求, 主线程回调
 */
public class SchedulersCompact {

    public static <T> ObservableTransformer<T, T> applyIoSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves subscription and emission to io; observeOn then switches
                // downstream callbacks to the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
