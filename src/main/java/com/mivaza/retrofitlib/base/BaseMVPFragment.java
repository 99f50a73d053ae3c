/*
 * Fragment counterpart of the activity base. onAttach keeps the host as mContext, and onCreateView
 * inflates the layout and binds views. onViewCreated builds a fresh presenter and calls
 * initEventAndData. Views are unbound in onDestroyView, but the presenter is released only in
 * onDestroy, or when a new view replaces it.
 */
package com.mivaza.retrofitlib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类: 布局, 视图绑定, Presenter
 */
public abstract class BaseMVPFragment<T extends ICorePresenter> extends Fragment {

    protected Activity mContext;
    protected T mPresenter;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected T getCorePresenter() {
        return null;
    }

    protected void initEventAndData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts must be Activities; any other Context makes this cast throw ClassCastException.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be recreated while the fragment lives, for example when returning from the
        // back stack. The old presenter is released before a new one is built, so only the latest
        // stays live.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = getCorePresenter();
        initEventAndData();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
