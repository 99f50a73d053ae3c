/*
 * Runs the two department queries from CompanyManager and routes the results to the view.
 * getCompany browses under an optional id and drives the loading, error and content states. getOne
 * searches by user name and has its own loading and failure callbacks. Both compose
 * SchedulersCompact.applyIoSchedulers, register with addSubscribeUntilDestroy and treat statusCode
 * "0000" as success. On success they pass the response's data object to the view, not the whole
 * bean.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.contact;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class CompanyPresenter extends BaseMVPPresenter<CompanyContract.ICompanyView> implements CompanyContract.ICompanyPresenter {

    private final CompanyManager companyManager = new CompanyManager();

    public CompanyPresenter(Activity context, CompanyContract.ICompanyView view) {
        super(context, view);
    }

    @Override
    public void getCompany(String sysComCode, String id) {
        mView.showLoading();
        addSubscribeUntilDestroy(companyManager.getCompany(sysComCode, id)
                .compose(SchedulersCompact.<ConstactBean>applyIoSchedulers())
                .subscribe(new Consumer<ConstactBean>() {
                    @Override
                    public void accept(@NonNull ConstactBean constactBean) throws Exception {
                        if (constactBean.getStatusCode().equals("0000")) {
                            mView.addData(constactBean.getData());
                        } else {
                            // A failure reported by the server goes to addCompanyError; only
                            // network or parse errors reach showError.
                            mView.addCompanyError(constactBean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // onError ends the stream, so showContent is not called on this path.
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

    @Override
    public void getOne(String sysComCode, String name) {
        // Search uses its own loading state and has no completion action, so the view must leave
        // that state in addSearchResult or searchFail.
        mView.showSearchLoading();
        addSubscribeUntilDestroy(companyManager.getOne(sysComCode, name)
                .compose(SchedulersCompact.<ConstactBean>applyIoSchedulers())
                .subscribe(new Consumer<ConstactBean>() {
                    @Override
                    public void accept(@NonNull ConstactBean constactBean) throws Exception {
                        if (constactBean.getStatusCode().equals("0000")) {
                            mView.addSearchResult(constactBean.getData());
                        } else {
                            mView.searchFail(constactBean.getUserMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network or parse errors share the searchFail path with failures reported
                        // by the server.
                        mView.searchFail(ExceptionHandle.handleException(throwable));

                    }
                })
        );
    }
}
