/*
 * Fetches a work plan's sign-in list and drives the view. It calls showLoading, subscribes to the
 * manager's Observable, and routes the rows, a converted error message or completion to the
 * matching view method. The subscription is handed to addSubscribeUntilDestroy rather than kept in
 * this class.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.today_sign_in;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class TodaySignInPresenter extends BaseMVPPresenter<TodaySignInContract.ITodaySignInView> implements TodaySignInContract.ITodaySignPresenter {
    private final TodaySignInManager todaySignInManager;

    public TodaySignInPresenter(Activity activity, TodaySignInContract.ITodaySignInView view) {
        super(activity, view);
        todaySignInManager = new TodaySignInManager();
    }

    @Override
    public void getTodaySignIn(String workPlanId) {
        mView.showLoading();
        addSubscribeUntilDestroy(todaySignInManager
                .getTodaySignIn(workPlanId)
                .compose(SchedulersCompact.<TodaySignInBean>applyIoSchedulers())
                .subscribe(new Consumer<TodaySignInBean>() {
                    @Override
                    public void accept(@NonNull TodaySignInBean todaySignInBean) throws Exception {
                        // Rows are passed on as received; the adapter then replaces its data with
                        // them.
                        mView.addTodaySignInList(todaySignInBean.getRows());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // ExceptionHandle turns the throwable into the message the view shows in a
                        // toast. An RxJava stream ends with either an error or a completion, so
                        // showContent is not called after this.
                        mView.showError(ExceptionHandle.handleException(throwable));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        mView.showContent();
                    }
                }));
    }
}
