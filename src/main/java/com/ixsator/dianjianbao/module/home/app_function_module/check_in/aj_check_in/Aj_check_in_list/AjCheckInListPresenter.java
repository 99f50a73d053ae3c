/*
 * Loads the AJ check-in list through AjCheckInListManager and pushes the results to the view, with
 * separate paths for a first load and for loading more. Each Rx subscription is handed to
 * addSubscribeUntilDestroy, and the subscribe and error callbacks call back into mView. On a first
 * load, any cached list is shown before the network request, and the request is dropped when the
 * device is offline.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.Aj_check_in_list;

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

public class AjCheckInListPresenter extends BaseMVPPresenter<AjCheckInListContract.IAjCheckInListView> implements AjCheckInListContract.IAjCheckInListPresenter {



    /**
     * Created once per presenter, so both load paths share the same manager and its cache.
     */
    private final AjCheckInListManager ajCheckInListManager;

    public AjCheckInListPresenter(Activity activity, AjCheckInListContract.IAjCheckInListView view) {
        super(activity, view);
        ajCheckInListManager = new AjCheckInListManager();
    }


    /**
     * 获取AJ签到列表
     *
     * @param map
     */
    @Override
    public void getAjCheckInList( Map<String, String> map) {
        // Loading is cleared later by showContent, either from the cache branch or on completion,
        // or it is replaced by showError.
        mView.showLoading();
        addSubscribeUntilDestroy(ajCheckInListManager.getAjCheckInList(map)
                        .compose(SchedulersCompact.applyIoSchedulers())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(@NonNull Disposable disposable) throws Exception {
                                // doOnSubscribe runs before the request is sent, so a non-null
                                // cache reaches the view first. If the device is offline,
                                // disposing here stops the request, so neither the error callback
                                // nor the completion callback fires and the cached content stays
                                // on screen. With no cache, the request goes ahead even when
                                // offline, and its failure reaches showError.
                                if (ajCheckInListManager.getCache() != null) {
                                    mView.addAjCheckInList(ajCheckInListManager.getCache());
                                    mView.showContent();
                                    if (!NetWorkUtil.isNetworkConnected(mActivity)){
                                        disposable.dispose();
                                    }
                                }
                            }
                        })
                        .subscribe(new Consumer<BaseRowsBean<AjCheckInListBean>>() {
                            @Override
                            public void accept(@NonNull BaseRowsBean<AjCheckInListBean> ajCheckInListBean) throws Exception {
                                // When a cache was shown, the view receives addAjCheckInList
                                // twice: first the cached rows, then the fresh rows.
                                mView.addAjCheckInList(ajCheckInListBean.getRows());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                mView.showError(ExceptionHandle.handleException(throwable));
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                mView.showContent();
                            }
                        })
        );
    }

    /**
     * 获取更多AJ签到列表
     *
     * @param map
     */
    @Override
    public void getMoreAjCheckInList(HashMap<String, String> map) {
        // This path has no loading state and no cache. Rows are appended through
        // addMoreAjCheckInList, and failures go to addMoreFail instead of showError, so the list
        // already on screen is kept.
        addSubscribeUntilDestroy(ajCheckInListManager.getAjCheckInList(map)
                        .compose(SchedulersCompact.applyIoSchedulers())
                        .subscribe(new Consumer<BaseRowsBean<AjCheckInListBean>>() {
                            @Override
                            public void accept(@NonNull BaseRowsBean<AjCheckInListBean> ajCheckInListBean) throws Exception {
                                mView.addMoreAjCheckInList(ajCheckInListBean.getRows());

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                mView.addMoreFail(ExceptionHandle.handleException(throwable));
                            }
                        }));
    }

}
