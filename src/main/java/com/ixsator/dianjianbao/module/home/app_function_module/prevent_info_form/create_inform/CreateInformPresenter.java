/*
 * Drives the create-notice view. Each call first shows the view's loading state, then subscribes
 * to the matching CreateInformManager request and reports the outcome back through the view. A
 * response counts as a success only when its status code is "0000"; any other code, or a thrown
 * error, goes to the fail callback. Subscriptions are passed to the base class through
 * addSubscribeUntilDestroy, and the view is reached through BaseMVPPresenter's mView.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.ixsator.dianjianbao.common.BaseBean;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class CreateInformPresenter extends BaseMVPPresenter<CreateInformContract.ICreateInformView> implements CreateInformContract.ICreateInformPresenter {

    /**
     * Created once in the constructor and reused for every request this presenter makes.
     */
    private final CreateInformManager informManager;

    public CreateInformPresenter(Activity activity, CreateInformContract.ICreateInformView view) {
        super(activity, view);
        informManager = new CreateInformManager();
    }

    @Override
    public void deleteFile(String fileID) {
        // Loading is shown before subscribing, so the view must be ready to receive deleteSuccess
        // or deleteFail at any point after showDeleteLoading.
        mView.showDeleteLoading();
        addSubscribeUntilDestroy(
                informManager.deleteFile(fileID)
                        .compose(SchedulersCompact.<BaseBean>applyIoSchedulers())
                        .subscribe(new Consumer<BaseBean>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull BaseBean baseBean) throws Exception {
                                if (baseBean.getStatusCode().equals("0000")) {
                                    mView.deleteSuccess();
                                } else {
                                    // On a status code other than "0000", the server's own user
                                    // message is shown, unlike createInForm, which always shows a
                                    // fixed text.
                                    mView.deleteFail(baseBean.getUserMsg());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                // The error is logged first, then turned into display text by
                                // ExceptionHandle for the view.
                                Logger.e(throwable.getMessage());
                                mView.deleteFail(ExceptionHandle.handleException(throwable));
                            }
                        })
        );
    }

    @Override
    public void createInForm(String checkNo, Map<String, String> params) {
        mView.showCreateLoading();
        // Unlike deleteFile, this passes checkNo to addSubscribeUntilDestroy along with the
        // subscription.
        addSubscribeUntilDestroy(
                checkNo,
                informManager.createInform(params)
                        .compose(SchedulersCompact.<BaseBean>applyIoSchedulers())
                        .subscribe(new Consumer<BaseBean>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull BaseBean baseBean) throws Exception {
                                if (baseBean.getStatusCode().equals("0000")) {
                                    mView.createSuccess();
                                } else {
                                    mView.createFail("新增失败");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                // Errors are not logged here; the text from ExceptionHandle is
                                // prefixed with a fixed label saying the notice could not be
                                // started.
                                mView.createFail("发起通知单失败:" + ExceptionHandle.handleException(throwable));
                            }
                        })
        );
    }


}
