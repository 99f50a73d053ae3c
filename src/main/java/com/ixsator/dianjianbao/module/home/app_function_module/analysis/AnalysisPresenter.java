/*
 * Connects the analysis screen to AnalysisManager. getAnalysis shows the loading state and
 * subscribes to the network request through the scheduler transformer, tying the subscription to
 * the activity's lifetime. At subscribe time any cached result is shown first, and when offline
 * the request is dropped, leaving the cached chart in place. A later server result either redraws
 * the chart or switches the view to the error state.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.analysis;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.mivaza.retrofitlib.utils.NetWorkUtil;
import com.ixsator.dianjianbao.common.BaseResult;
import com.orhanobut.logger.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AnalysisPresenter extends BaseMVPPresenter<AnalysisContract.IAnalysisView> implements AnalysisContract.IAnalysisPresenter {


    /**
     * One manager per presenter serves both the network request and the cache reads.
     */
    private final AnalysisManager analysisManager;

    public AnalysisPresenter(Activity mActivity, AnalysisContract.IAnalysisView mView) {
        super(mActivity, mView);
        analysisManager = new AnalysisManager();

    }

    @Override
    public void getAnalysis(String sysComCode) {
        // This has no visible effect if content is already shown, because the view ignores
        // showLoading in that state.
        mView.showLoading();
        addSubscribeUntilDestroy(analysisManager.getAnalysis(sysComCode)
                .compose(SchedulersCompact.applyIoSchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // getCache is called twice here, so the stored JSON is read and parsed
                        // once for the null check and again for display.
                        if (analysisManager.getCache() != null) {
                            mView.addAnalysis(analysisManager.getCache());
                            mView.showContent();
                            // Offline with a cache, the request is disposed, so the user sees
                            // cached data and no error; offline without a cache, the request still
                            // runs and its failure goes to the error consumer.
                            if (!NetWorkUtil.isNetworkConnected(mActivity)) {
                                disposable.dispose();
                            }
                        }
                    }
                })
                .subscribe(new Consumer<BaseResult<AnalysisBean>>() {
                    @Override
                    public void accept(@NonNull BaseResult<AnalysisBean> analysisBean) throws Exception {
                        // A non-"0000" status shows the server's user message as an error, which
                        // replaces any cached chart already on screen.
                        if (analysisBean.getStatusCode().equals("0000")) {
                            mView.addAnalysis(analysisBean.getData());
                            mView.showContent();
                        }else {
                            mView.showError("获取数据失败:" + analysisBean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network and parsing failures are turned into a message by
                        // ExceptionHandle for the error view, and the raw message is logged.
                        mView.showError(ExceptionHandle.handleException(throwable));
                        Logger.e(throwable.getMessage());
                    }
                }));


    }
}
