/*
 * Loads today's construction list for a company code and deletes projects by id, reporting each
 * step to the view. Each method puts the view in a loading state and gets an Observable from the
 * manager. It moves that work onto IO schedulers and registers the subscription with
 * addSubscribeUntilDestroy, so it is tied to the presenter's lifetime. Results come back to the
 * view through mView. Thrown errors are turned into messages by ExceptionHandle.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.ixsator.dianjianbao.common.BaseBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class TodayConstructionPresenter extends BaseMVPPresenter<TodayConstructionContract.ITodayConstructionView> implements TodayConstructionContract.ITodayConstructionPresenter {

    /**
     * One manager per presenter, shared by both the load request and the delete request.
     */
    private final TodayConstructionManager constructionManager = new TodayConstructionManager();


    public TodayConstructionPresenter(Activity activity, TodayConstructionContract.ITodayConstructionView view) {
        super(activity, view);
    }


    @Override
    public void getTodayConstruction(String sysComCode) {
        mView.showLoading();
        addSubscribeUntilDestroy(constructionManager.getTodayConstruction(sysComCode)
                .compose(SchedulersCompact.applyIoSchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<TodayConstructionBean>() {
                    @Override
                    public void accept(@NonNull TodayConstructionBean todayConstructionBean) throws Exception {
                        // Called once for each bean the Observable emits; the view adds it to what
                        // it already shows.
                        mView.addTodayConstruction(todayConstructionBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On error the completion action never runs, so the view shows the error
                        // instead of switching to content.
                        mView.showError(ExceptionHandle.handleException(throwable));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only after the stream completes normally, which moves the view from
                        // loading to content.
                        mView.showContent();
                    }
                })
        );
    }

    @Override
    public void deleteProjectByIds(String ids) {
        // Uses a delete-specific loading state, and no showContent follows, so the success or
        // error call must end it.
        mView.showDeleteLoading();
        addSubscribeUntilDestroy(constructionManager.deleteProjectByIds(ids)
                .compose(SchedulersCompact.applyIoSchedulers())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        // "0000" is the only success code; any other code shows the server's user
                        // message instead.
                        if (baseBean.getStatusCode().equals("0000")){//删除成功
                            mView.showDeleteSuccess();
                        }else {
                            mView.showError(baseBean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures of the request itself, rather than a non-success status code,
                        // go through ExceptionHandle.
                        mView.showError(ExceptionHandle.handleException(throwable));
                    }
                })
        );
    }
}
