/*
 * Loads a paged list of companies for a system company code and a search keyword through
 * SelectWwCompanyManager, and pushes the results to the view. getWwCompany handles a fresh search
 * with loading, content and error states. getMoreWwCompany appends a further page and reports
 * failures through the load-more error path. Both requests are registered with the base presenter
 * until destroy, and the load-more request carries a tag that a new search uses to remove it.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_ww_company;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class SelectWwCompanyPresenter extends BaseMVPPresenter<SelectWwCompanyContract.IWwCompanyView> implements SelectWwCompanyContract.IWwCompanyPresenter {
    private final SelectWwCompanyManager wwCompanyManager;

    public SelectWwCompanyPresenter(Activity activity, SelectWwCompanyContract.IWwCompanyView view) {
        super(activity, view);
        wwCompanyManager = new SelectWwCompanyManager();
    }

    /**
     * A fresh search passes the page's data to addWwCompany rather than addMoreWwCompany, and
     * switches to content only when the status equals "0000"; any other status or a thrown error
     * ends in showError.
     */
    @Override
    public void getWwCompany(String sysCompanyCode, String keyword, int page) {
        // 重新搜索时丢掉上一个关键字还没回来的加载更多
        removeDisposableByTag("getMoreWwCompany");
        mView.showLoading();
        // This request is registered without a tag, so only the load-more request can be removed
        // by the tag call above.
        addSubscribeUntilDestroy(wwCompanyManager.getWwCompany(sysCompanyCode,keyword,page)
                .compose(SchedulersCompact.<SelectWwCompanyBean>applyIoSchedulers())
                .subscribe(new Consumer<SelectWwCompanyBean>() {
                    @Override
                    public void accept(@NonNull SelectWwCompanyBean bean) throws Exception {
                        if (bean.getStatusCode().equals("0000")) {
                            mView.addWwCompany(bean.getData());
                            mView.showContent();
                        } else {
                            mView.showError(bean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showError(ExceptionHandle.handleException(throwable));
                    }
                }));
    }

    /**
     * Shows no loading state, and sends every failure to loadMoreError instead of showError.
     */
    @Override
    public void getMoreWwCompany(String sysComCode, String keyword, int page) {
        // This tag must match the string removed in getWwCompany; changing one without the other
        // keeps a stale page from being dropped on a new search.
        addSubscribeUntilDestroy("getMoreWwCompany", wwCompanyManager.getWwCompany(sysComCode,keyword,page)
                .compose(SchedulersCompact.<SelectWwCompanyBean>applyIoSchedulers())
                .subscribe(new Consumer<SelectWwCompanyBean>() {
                    @Override
                    public void accept(@NonNull SelectWwCompanyBean bean) throws Exception {
                        if (bean.getStatusCode().equals("0000")) {
                            mView.addMoreWwCompany(bean.getData());
                        } else {
                            mView.loadMoreError(bean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.loadMoreError(ExceptionHandle.handleException(throwable));
                    }
                }));
    }
}
