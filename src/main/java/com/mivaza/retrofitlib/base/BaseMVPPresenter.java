/*
 * Base presenter that holds the activity and the view and tracks Rx subscriptions in two groups.
 * Untagged subscriptions go into a CompositeDisposable. Tagged ones go into a map that keeps only
 * the latest subscription per tag. onDestroy disposes both groups, so requests still running stop
 * delivering to the view.
 */
package com.mivaza.retrofitlib.base;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter 基类: 持有视图, 管理订阅; 视图销毁时全部解除
 */
public abstract class BaseMVPPresenter<V> implements ICorePresenter {

    protected Activity mActivity;
    protected V mView;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final Map<String, Disposable> taggedDisposables = new HashMap<>();

    public BaseMVPPresenter(Activity activity, V view) {
        this.mActivity = activity;
        this.mView = view;
    }

    protected void addSubscribeUntilDestroy(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * 同一个 tag 再次添加时, 旧的订阅被解除并替换
     */
    protected void addSubscribeUntilDestroy(String tag, Disposable disposable) {
        // The earlier subscription under the same tag is disposed first, so at most one stays
        // active per tag.
        removeDisposableByTag(tag);
        taggedDisposables.put(tag, disposable);
    }

    public void removeDisposableByTag(String... tags) {
        for (String tag : tags) {
            Disposable disposable = taggedDisposables.remove(tag);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void onDestroy() {
        // clear disposes every untagged subscription but leaves the composite usable, unlike
        // dispose.
        compositeDisposable.clear();
        // The keys are copied into an array because removeDisposableByTag removes entries from the
        // map. Iterating the live keySet while doing that would throw
        // ConcurrentModificationException.
        removeDisposableByTag(taggedDisposables.keySet().toArray(new String[0]));
    }
}
