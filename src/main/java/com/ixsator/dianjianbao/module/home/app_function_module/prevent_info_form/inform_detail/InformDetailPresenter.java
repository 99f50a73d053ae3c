/*
 * Drives the notice detail screen. It loads the detail, deletes an attachment by URL, and submits
 * a reply or review. Each method puts the view into its own loading state and asks
 * InformDetailManager for an Observable. It runs the request on IO threads, delivers the result to
 * the main thread, and registers the subscription with addSubscribeUntilDestroy so it ends with
 * the screen. A response counts as success only when statusCode equals "0000"; otherwise the
 * server's userMsg goes to the matching fail callback. Network errors are turned into text by
 * ExceptionHandle.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.inform_detail;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.ixsator.dianjianbao.common.BaseBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class InformDetailPresenter extends BaseMVPPresenter<InformDetailContract.IInformDetailView> implements InformDetailContract.IInformDetailPresenter {

    /**
     * One manager per presenter, shared by all three requests.
     */
    private final InformDetailManager informDetailManager = new InformDetailManager();

    public InformDetailPresenter(Activity context, InformDetailContract.IInformDetailView view) {
        super(context, view);
    }

    @Override
    public void getInformDetail(String id, String account) {
        // Shown before subscribing, so the view has a loading state even if the reply comes back
        // fast.
        mView.showLoading();
        // Registering the subscription lets it be disposed when the screen is destroyed, so
        // callbacks do not reach a dead view.
        addSubscribeUntilDestroy(informDetailManager.getInformDetail(id, account)
                .compose(SchedulersCompact.<InformDetailBean>applyIoSchedulers())
                .subscribe(new Consumer<InformDetailBean>() {
                    @Override
                    public void accept(@NonNull InformDetailBean informDetailBean) throws Exception {
                        // If statusCode is null, equals throws. RxJava passes that throw to the
                        // error consumer below, so the view still gets showError.
                        if (informDetailBean.getStatusCode().equals("0000")) {
                            mView.addInformDetail(informDetailBean.getData());
                            // 显示内容时按权限隐藏回复/审核栏
                            mView.showContent();
                        } else {
                            mView.showError(informDetailBean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network or parse failures arrive here and are shown through the same
                        // error state as server-side failures.
                        mView.showError(ExceptionHandle.handleException(throwable));
                    }
                })
        );
    }

    @Override
    public void deleteFile(String url) {
        // Uses its own loading callback so deleting a file does not replace the page's content
        // state.
        mView.showDeleteLoading();
        addSubscribeUntilDestroy(informDetailManager.deleteFile(url)
                .compose(SchedulersCompact.<BaseBean>applyIoSchedulers())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        // On success the view only hears deleteSuccess. Removing the attachment
                        // from the screen is left to the view.
                        if (baseBean.getStatusCode().equals("0000")) {
                            mView.deleteSuccess();
                        } else {
                            mView.deleteFail(baseBean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.deleteFail(ExceptionHandle.handleException(throwable));
                    }
                })
        );
    }

    @Override
    public void updateInform(Map<String, String> params) {
        mView.showUpdateLoading();
        addSubscribeUntilDestroy(informDetailManager.updateInform(params)
                .compose(SchedulersCompact.<BaseBean>applyIoSchedulers())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        if (baseBean.getStatusCode().equals("0000")) {
                            mView.updateSuccess();
                        } else {
                            mView.updateFail(baseBean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Only network or parse failures get this prefix. Server-reported failures
                        // show userMsg unchanged.
                        mView.updateFail("修改通知单失败:" + ExceptionHandle.handleException(throwable));
                    }
                })
        );
    }
}
