/*
 * Sets up an Activity in a fixed order: layout, then ButterKnife binding, then the presenter from
 * getCorePresenter, then both initEventAndData hooks. On destroy it releases the presenter, then
 * the bindings.
 */
package com.mivaza.retrofitlib.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类: 布局, 视图绑定, Presenter
 */
public abstract class BaseMVPActivity<T extends ICorePresenter> extends AppCompatActivity {

    protected Activity mContext;
    protected T mPresenter;
    private Unbinder unbinder;

    public abstract int getLayout();

    protected T getCorePresenter() {
        return null;
    }

    protected void initEventAndData() {
    }

    protected void initEventAndData(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        mContext = this;
        mPresenter = getCorePresenter();
        // Both hooks run, the no-argument one first, and mPresenter is already set for either; a
        // subclass overrides whichever one it needs.
        initEventAndData();
        initEventAndData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
