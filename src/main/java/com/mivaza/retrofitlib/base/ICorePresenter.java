package com.mivaza.retrofitlib.base;

/**
 * Presenter 基类接口
 */
public interface ICorePresenter {

    /**
     * 视图销毁时解除所有订阅
     */
    void onDestroy();
}
