package com.mivaza.retrofitlib.base;

/**
 * 加载状态视图: 加载中 / 内容 / 错误
 */
public interface ICoreLoadingView {

    void showLoading();

    void showContent();

    void showError(String errorMsg);
}
