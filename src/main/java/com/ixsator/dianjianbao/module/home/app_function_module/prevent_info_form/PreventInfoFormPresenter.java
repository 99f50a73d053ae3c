/*
 * Loads the report list in two modes through PreventInfoFormManager. getInfoForm loads a first or
 * refreshed page and drives the loading, error and content states. getMoreInfoForm fetches one
 * more page and reports only to addMorePreventInfoForm or addMoreFail. Each request is composed
 * with SchedulersCompact.applyIoSchedulers and passed to addSubscribeUntilDestroy. A response
 * counts as success only when statusCode equals "0000"; otherwise the server's userMsg goes to the
 * view.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.orhanobut.logger.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class PreventInfoFormPresenter extends BaseMVPPresenter<PreventInfoFormContract.IPreventInfoFormView> implements PreventInfoFormContract.IPreventInfoFormPresenter {

    private final PreventInfoFormManager formManager = new PreventInfoFormManager();

    public PreventInfoFormPresenter(Activity context, PreventInfoFormContract.IPreventInfoFormView view) {
        super(context, view);
    }

    @Override
    public void getInfoForm(Map<String, String> params) {
        // Loading is shown before the request starts, so the view stays in the loading state until
        // showError or showContent is called.
        mView.showLoading();
        addSubscribeUntilDestroy(formManager.getPreventInfoForm(params)
                .compose(SchedulersCompact.<PreventInfoFormBean>applyIoSchedulers())
                .subscribe(new Consumer<PreventInfoFormBean>() {
                    @Override
                    public void accept(@NonNull PreventInfoFormBean preventInfoFormBean) throws Exception {
                        // A failure reported by the server arrives as a normal item, not as an
                        // error, so it has to be checked here.
                        if (preventInfoFormBean.getStatusCode().equals("0000")) {
                            mView.addPreventInfoForm(preventInfoFormBean);
                        } else {
                            mView.showError(preventInfoFormBean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Logs the raw message before ExceptionHandle turns the error into
                        // user-facing text.
                        Logger.d(throwable.getMessage());
                        // onError ends the stream, so the completion action below does not run and
                        // the view stays in its error state.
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
    public void getMoreInfoForm(Map<String, String> params) {
        // Shows no loading state, so the current list stays visible, and has no completion action,
        // so the view learns the outcome only through addMorePreventInfoForm or addMoreFail.
        addSubscribeUntilDestroy(formManager.getPreventInfoForm(params)
                .compose(SchedulersCompact.<PreventInfoFormBean>applyIoSchedulers())
                .subscribe(new Consumer<PreventInfoFormBean>() {
                    @Override
                    public void accept(@NonNull PreventInfoFormBean preventInfoFormBean) throws Exception {
                        if (preventInfoFormBean.getStatusCode().equals("0000")) {
                            mView.addMorePreventInfoForm(preventInfoFormBean);
                        } else {
                            mView.addMoreFail(preventInfoFormBean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network or parse errors and server failures both end here, giving the
                        // view a single path for a failed page.
                        mView.addMoreFail(ExceptionHandle.handleException(throwable));
                    }
                })
        );
    }

}
