/*
 * Loads one page of the ranking for the view: it shows loading, subscribes to
 * RankManager.getRankList through addSubscribeUntilDestroy, then passes the data list to the view
 * on success or a handled error on failure.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.rank;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RankPresenter extends BaseMVPPresenter<RankContract.IRankView> implements RankContract.IRankPresenter {

    private RankManager mRankManager = new RankManager();

    public RankPresenter(Activity activity, RankContract.IRankView view) {
        super(activity, view);
    }

    @Override
    public void getRankList(String sysComCode,int page) {
        // Loading is shown before subscribing, so showError or showContent below must follow to
        // leave that state.
        mView.showLoading();
        addSubscribeUntilDestroy(mRankManager.getRankList(sysComCode,page).compose(SchedulersCompact.<RankBean>applyIoSchedulers())
                .subscribe(new Consumer<RankBean>() {
                    @Override
                    public void accept(@NonNull RankBean rankBean) throws Exception {
                        mView.addRankList(rankBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.e(throwable.getMessage());
                        // RxJava delivers either an error or completion, never both, so after a
                        // failure the completion action below does not run and the view receives
                        // only showError.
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
