/*
 * Fetches the project statistics and the notice count through HomeManager and passes the results
 * to the view. When HomeManager holds a cached value for a request, the view gets it at subscribe
 * time. If the device is also offline, the request is then disposed, so only the cached value is
 * shown. Both subscriptions go through addSubscribeUntilDestroy, which ties them to the base
 * presenter. Statistics errors reach the view as a message, while notice count errors are only
 * logged.
 */
package com.ixsator.dianjianbao.module.home;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.mivaza.retrofitlib.utils.NetWorkUtil;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.common.BaseResult;
import com.ixsator.dianjianbao.module.home.bean.ProjectStatisticsBean;
import com.orhanobut.logger.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class HomePresenter extends BaseMVPPresenter<HomeContract.IHomeView> implements HomeContract.IHomePresenter {
    /**
     * One manager per presenter, so later calls on this presenter read the caches of this same
     * instance.
     */
    private final HomeManager homeManager = new HomeManager();

    public HomePresenter(Activity activity, HomeContract.IHomeView iView) {
        super(activity, iView);
    }

    @Override
    public void getProjectStatistics(String sysComCode) {
        // This loading call is matched by showContent either in the completion action or in the
        // cached path below.
        mView.showLoading();
        addSubscribeUntilDestroy(homeManager.getProjectStatistics(sysComCode)
                .compose(SchedulersCompact.<BaseResult<ProjectStatisticsBean>>applyIoSchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Shows the cached statistics and ends the loading state right away,
                        // before the network result arrives.
                        if (homeManager.getCacheBean() != null) {
                            mView.addProjectStatistics(homeManager.getCacheBean());
                            mView.showContent();
                            // With a cache and no network the request is dropped; completion then
                            // never fires, which is why showContent is called above. With no cache
                            // the request goes ahead even when offline and may end in the error
                            // callback.
                            if (!NetWorkUtil.isNetworkConnected(mActivity))
                                disposable.dispose();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResult<ProjectStatisticsBean>>() {
                               @Override
                               public void accept(@NonNull BaseResult<ProjectStatisticsBean> projectStatisticsBean) throws Exception {
                                   mView.addProjectStatistics(projectStatisticsBean.getData());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   // ExceptionHandle converts the throwable into the text added
                                   // after the fixed prefix.
                                   mView.showError("获取项目统计失败: " + ExceptionHandle.handleException(throwable));
                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                // Runs only when the request completes normally, not after an
                                // error or a disposal.
                                mView.showContent();
                            }
                        }

                )

        );
    }

    @Override
    public void getPreventInform(String account) {
        addSubscribeUntilDestroy(homeManager.getPreventInform(account)
                .compose(SchedulersCompact.<BaseBean>applyIoSchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Same cache-first pattern as the statistics request, but without any
                        // loading or content calls.
                        if (homeManager.getCacheBaseBean() != null) {
                            mView.addPreventInform(homeManager.getCacheBaseBean());
                            if (!NetWorkUtil.isNetworkConnected(mActivity))
                                disposable.dispose();
                        }
                    }
                })
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        mView.addPreventInform(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The error is only logged, so the view keeps whatever count it last
                        // showed.
                        Logger.e(throwable.getMessage());
                    }
                }));
    }
}
