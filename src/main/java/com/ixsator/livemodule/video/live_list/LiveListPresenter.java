/*
 * Fetches the live list and the history list through LiveManager, runs each request with the IO
 * schedulers from SchedulersCompact, and hands the results to the view. A response counts as
 * success only when its status code is "0000". Otherwise its user message goes to the view's
 * matching error method. Both subscriptions are passed to addSubscribeUntilDestroy.
 */
package com.ixsator.livemodule.video.live_list;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.ixsator.livemodule.video.live_history.HistoryListBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class LiveListPresenter extends BaseMVPPresenter<LiveListContract.LiveListView> implements LiveListContract.LiveListPresenter {
    
    
    /**
     * Created once in the constructor and shared by both requests.
     */
    private final LiveManager liveManager;
    
    public LiveListPresenter(Activity context, LiveListContract.LiveListView mView) {
        super(context, mView);
        liveManager = new LiveManager();
    }
    
    
    @Override
    public void getLiveList(String sysComCode) {
        // Loading is shown before subscribing and cleared only by the completion action, so a
        // failed request ends in showError instead of showContent.
        mView.showLoading();
        addSubscribeUntilDestroy(liveManager.getLiveList(sysComCode)
                .compose(SchedulersCompact.<LiveListBean>applyIoSchedulers())
                .subscribe(new Consumer<LiveListBean>() {
                    @Override
                    public void accept(@NonNull LiveListBean liveListBean) throws Exception {
                        // Any status other than "0000", including an empty string, takes the error
                        // branch even though the request itself succeeded.
                        if (liveListBean.getStatusCode().equals("0000")) {
                            mView.addLiveAndHistory(liveListBean); //成功
                        } else {
                            mView.addLiveAndHistoryError(liveListBean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        
                        // Network and parsing failures are turned by
                        // ExceptionHandle.handleException into the value that showError takes.
                        mView.showError(ExceptionHandle.handleException(throwable));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        
                        // Runs only when the source completes, after the success consumer.
                        mView.showContent();
                    }
                }));
    }
    
    
    @Override
    public void getHistoryList(Map<String, Object> params) {
        // Unlike getLiveList, this shows no loading state and has no completion action.
        addSubscribeUntilDestroy(liveManager.getHistoryList(params)
                .compose(SchedulersCompact.<HistoryListBean>applyIoSchedulers())
                .subscribe(new Consumer<HistoryListBean>() {
                    @Override
                    public void accept(@NonNull HistoryListBean historyListBean) throws Exception {
                        if (historyListBean.getStatusCode().equals("0000")) {
                            mView.addHistoryList(historyListBean.getData());
                        } else {
                            mView.addHistoryListError(historyListBean.getUserMsg());
                        }
                        
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        
                        // Request failures go to the same addHistoryListError as non-"0000"
                        // responses, so the view gets one error path for both.
                        mView.addHistoryListError(ExceptionHandle.handleException(throwable));
                        
                    }
                }));
        
    }
}
