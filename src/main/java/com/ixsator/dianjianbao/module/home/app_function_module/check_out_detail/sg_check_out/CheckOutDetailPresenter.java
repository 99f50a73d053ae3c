/*
 * Presenter for the check-out detail screen that turns CheckOutDetailManager's Observables into
 * view callbacks. Each request first shows its own loading state, is composed with
 * SchedulersCompact's IO schedulers and is registered through addSubscribeUntilDestroy. Transport
 * failures go through ExceptionHandle to become a message, while server replies are judged by the
 * status code "0000".
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.CheckOutDetailBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class CheckOutDetailPresenter extends BaseMVPPresenter<CheckOutDetailContract.ICheckOutDetailView> implements CheckOutDetailContract.ICheckOutDetailPresenter {
    /**
     * One manager per presenter; it keeps no state, so requests may overlap.
     */
    private final CheckOutDetailManager checkOutDetailManager = new CheckOutDetailManager();

    public CheckOutDetailPresenter(Activity activity, CheckOutDetailContract.ICheckOutDetailView iView) {
        super(activity, iView);
    }

    @Override
    public void getCheckOutDetail(String id) {
        // Shown before subscribing, so the view is already in its loading state even if the
        // request fails at once.
        mView.showLoading();
        addSubscribeUntilDestroy(checkOutDetailManager.getCheckOutDetail(id)
                .compose(SchedulersCompact.<CheckOutDetailBean>applyIoSchedulers())
                .subscribe(new Consumer<CheckOutDetailBean>() {
                    @Override
                    public void accept(@NonNull CheckOutDetailBean checkOutDetailBean) throws Exception {
                        // A code other than "0000" is a refusal from the server, reported with its
                        // user message rather than through showError.
                        if (checkOutDetailBean.getStatusCode().equals("0000")) {
                            mView.addCheckOutDetail(checkOutDetailBean.getData());
                        } else {
                            mView.getCheckOutDetailFail(checkOutDetailBean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Transport or parsing failures become a message through ExceptionHandle
                        // and go to the generic error state.
                        mView.showError(ExceptionHandle.handleException(throwable));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // The completion action runs after onNext for both success and refusal, so
                        // showContent replaces the loading state either way; after an error it
                        // does not run.
                        mView.showContent();
                    }
                }));
    }

    @Override
    public void deleteFile(String filePath) {
        mView.showDeleteLoading();
        addSubscribeUntilDestroy(checkOutDetailManager.deleteFile(filePath)
                .compose(SchedulersCompact.<BaseBean>applyIoSchedulers())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        // No status check here: the whole BaseBean goes to the view, which decides
                        // whether the deletion worked.
                        mView.showDeleteContent(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.deleteFail(ExceptionHandle.handleException(throwable));
                    }
                }));
    }

    @Override
    public void saveSgCheckOut(Map<String, Object> params) {
        mView.showSaveLoading();
        addSubscribeUntilDestroy(checkOutDetailManager.saveCheckOut(params)
                .compose(SchedulersCompact.<BaseBean>applyIoSchedulers())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        // Saving a draft and checking out share this path; only "0000" counts as
                        // success, and other codes show the server's user message.
                        if (baseBean.getStatusCode().equals("0000")) {
                            mView.showSaveSuccess();
                        } else {
                            mView.showSaveFail(baseBean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Transport failures also use showSaveFail, so the view has one failure
                        // callback for both kinds of error.
                        mView.showSaveFail(ExceptionHandle.handleException(throwable));
                    }
                }));
    }
}
