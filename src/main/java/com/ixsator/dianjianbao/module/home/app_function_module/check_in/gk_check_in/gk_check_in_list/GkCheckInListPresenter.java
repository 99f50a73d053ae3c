/*
 * Connects the check-in list view to GkCheckInListManager for the first load and for further
 * pages, tying each subscription to the activity's lifetime through addSubscribeUntilDestroy. The
 * first load shows loading, pushes any cached rows to the view as soon as it subscribes, and stops
 * there when there is no network. Otherwise it adds the fetched rows, reports errors through
 * showError, and shows content on completion. Loading more pages skips both the loading state and
 * the cache, and routes failures to addMoreFail instead.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.gk_check_in_list;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.mivaza.retrofitlib.utils.NetWorkUtil;
import com.ixsator.dianjianbao.common.BaseRowsBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class GkCheckInListPresenter extends BaseMVPPresenter<GkCheckInListContract.IGkCheckInListView> implements GkCheckInListContract.IGkCheckInListPresenter {


    private final GkCheckInListManager gkCheckInListManager;

    public GkCheckInListPresenter(Activity activity, GkCheckInListContract.IGkCheckInListView view) {
        super(activity, view);
        gkCheckInListManager = new GkCheckInListManager();
    }


    @Override
    public void getGkCheckInList(Map<String, String> params) {
        mView.showLoading();

        addSubscribeUntilDestroy(gkCheckInListManager.getGkCheckInList(params).compose(SchedulersCompact.<BaseRowsBean<GkCheckInListBean>>applyIoSchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // This reads the database twice, once for the check and once for the view.
                        // Any non-null result, including an empty list, is handed over and shows
                        // content before the network answers.
                        if (gkCheckInListManager.getCache() != null) {
                            mView.addGkCheckInList(gkCheckInListManager.getCache());
                            mView.showContent();

                            // Disposing inside doOnSubscribe cancels the request, so no onNext,
                            // error or completion callback runs. The cached rows stay on screen.
                            // When the cache read returns null, this branch is skipped entirely,
                            // and an offline request goes ahead and ends in showError.
                            if (!NetWorkUtil.isNetworkConnected(mActivity)) {
                                disposable.dispose();
                            }
                        }
                    }
                })
                .subscribe(new Consumer<BaseRowsBean<GkCheckInListBean>>() {
                    @Override
                    public void accept(@NonNull BaseRowsBean<GkCheckInListBean> gkCheckInListBean) throws Exception {
                        // Cached rows and fresh rows both arrive through addGkCheckInList, so
                        // whether the second call replaces or appends is up to the view.
                        mView.addGkCheckInList(gkCheckInListBean.getRows());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The throwable is converted by ExceptionHandle before it reaches the
                        // view.
                        mView.showError(ExceptionHandle.handleException(throwable));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // This runs on completion only, so it is the step that clears the loading
                        // state after a successful fetch.
                        mView.showContent();
                    }
                })
        );

    }

    @Override
    public void getMoreGkCheckInList(HashMap<String, String> params) {
        // There is no showLoading call and no cache read here. The manager still rewrites the
        // cache if these params carry page "1".
        addSubscribeUntilDestroy(gkCheckInListManager.getGkCheckInList(params).compose(SchedulersCompact.<BaseRowsBean<GkCheckInListBean>>applyIoSchedulers()).subscribe(new Consumer<BaseRowsBean<GkCheckInListBean>>() {
                    @Override
                    public void accept(@NonNull BaseRowsBean<GkCheckInListBean> gkCheckInListBean) throws Exception {
                        mView.addMoreGkCheckInList(gkCheckInListBean.getRows());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failed page goes to addMoreFail, so the list already shown stays in
                        // place.
                        mView.addMoreFail(ExceptionHandle.handleException(throwable));
                    }
                }
        ));

    }
}
