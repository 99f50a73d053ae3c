/*
 * Presenter for the SuiShouPai screen: it loads the first page and later pages of posts, changes
 * likes, deletes posts and adds comments. Each public method asks the view to show a loading state
 * (paging does not), gets an observable from its SuiShouPaiManager, composes the shared scheduler
 * transformer and subscribes with a result consumer and an error consumer. A response whose status
 * code equals "0000" goes to the view's success callback, and any other code goes to the matching
 * failure callback. Thrown errors are turned into text by ExceptionHandle.handleException. The
 * methods share only the manager and the view held by the base presenter.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.bean.SuiShouPaiAddLikesBean;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.bean.SuiShouPaiBean;
import com.orhanobut.logger.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class SuiShouPaiPresenter extends BaseMVPPresenter<SuiShouPaiContract.ISuiShouPaiView> implements SuiShouPaiContract.ISuiShouPaiPresenter {

    /**
     * Created once in the constructor, so every request from this presenter goes through the same
     * manager instance.
     */
    private final SuiShouPaiManager suiShouPaiManager;

    /**
     * The activity and view go to BaseMVPPresenter, which supplies the mView field used by every
     * callback below.
     */
    public SuiShouPaiPresenter(Activity context, SuiShouPaiContract.ISuiShouPaiView mView) {
        super(context, mView);
        suiShouPaiManager = new SuiShouPaiManager();
    }


    @Override
    public void getSuiShouPai(Map<String, String> parameters) {
        mView.showLoading();
        // The subscription is handed to the base presenter through addSubscribeUntilDestroy rather
        // than kept here, so no request method stores its own disposable.
        addSubscribeUntilDestroy(suiShouPaiManager.getSuiShouPai(parameters)
                .compose(SchedulersCompact.<SuiShouPaiBean>applyIoSchedulers())
                .subscribe(new Consumer<SuiShouPaiBean>() {
                    @Override
                    public void accept(@NonNull SuiShouPaiBean suiShouPaiBean) throws Exception {
                        // Only the exact string "0000" counts as success. If getStatusCode()
                        // returned null, equals would throw inside this consumer, and RxJava's
                        // lambda observer passes such an exception to the error consumer instead.
                        if (suiShouPaiBean.getStatusCode().equals("0000")) {
                            mView.addSuiShouPai(suiShouPaiBean.getData());
                            // showContent runs after the data is added, so the view leaves the
                            // loading state that was started above.
                            mView.showContent();
                        } else {
                            // The failed first load reports the server's user message through the
                            // same showError used for thrown errors.
                            mView.showError(suiShouPaiBean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showError(ExceptionHandle.handleException(throwable));
                    }
                }));
    }

    @Override
    public void getMoreSuiShouPai(Map<String, String> parameters) {
        // Unlike getSuiShouPai this path shows no loading state, and its results go to the
        // separate add-more callbacks.
        addSubscribeUntilDestroy(suiShouPaiManager.getSuiShouPai(parameters)
                .compose(SchedulersCompact.<SuiShouPaiBean>applyIoSchedulers())
                .subscribe(new Consumer<SuiShouPaiBean>() {
                    @Override
                    public void accept(@NonNull SuiShouPaiBean suiShouPaiBean) throws Exception {
                        if (suiShouPaiBean.getStatusCode().equals("0000")) {
                            mView.addMoreSuiShouPai(suiShouPaiBean.getData());
                        } else {
                            // The failure text for paging comes from getStatusMsg, while the first
                            // load uses getUserMsg.
                            mView.addMoreSuiShouPaiError(suiShouPaiBean.getStatusMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.addMoreSuiShouPaiError(ExceptionHandle.handleException(throwable));
                    }
                }));
    }

    @Override
    public void changeLikes(String id, String account, String realName) {
        // The view gets id, account and realName only through the manager's addLikes request, and
        // the result body is passed straight back to it.
        mView.showChangeLikesLoading();
        addSubscribeUntilDestroy(suiShouPaiManager.addLikes(id, account, realName)
                .compose(SchedulersCompact.<SuiShouPaiAddLikesBean>applyIoSchedulers())
                .subscribe(new Consumer<SuiShouPaiAddLikesBean>() {
                    @Override
                    public void accept(@NonNull SuiShouPaiAddLikesBean suiShouPaiAddLikesBean) throws Exception {
                        if (suiShouPaiAddLikesBean.getStatusCode().equals("0000")) {
                            mView.changeLikesSuccess(suiShouPaiAddLikesBean.getData());
                        } else {
                            mView.changeLikeFail(suiShouPaiAddLikesBean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.changeLikeFail(ExceptionHandle.handleException(throwable));
                        // Besides telling the view, a like failure also logs the raw exception
                        // message through Logger.
                        Logger.e(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void deleteSuiShouPai(String id, String account) {
        mView.showDeleteLoading();
        // The delete request sends only the post id and account, and the reply is read as a plain
        // BaseBean status.
        addSubscribeUntilDestroy(suiShouPaiManager.deleteSuiShouPai(id,account)
                .compose(SchedulersCompact.<BaseBean>applyIoSchedulers())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        if (baseBean.getStatusCode().equals("0000")) {
                            // On success the server's user message goes to the view, so the
                            // confirmation text comes from the response.
                            mView.delteSuccess(baseBean.getUserMsg());
                        }else {
                            mView.showDeleteFail(baseBean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The handled error text gets a fixed prefix, which the non-"0000" branch
                        // above does not add.
                        mView.showDeleteFail("删除随手拍失败: "+ExceptionHandle.handleException(throwable));
                    }
                }));
    }

    @Override
    public void addComment(String id,String content,String account,String realName) {
        mView.showAddCommentLoading();
        addSubscribeUntilDestroy(suiShouPaiManager.addComment(id,content,account,realName)
                .compose(SchedulersCompact.<BaseBean>applyIoSchedulers())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        if (baseBean.getStatusCode().equals("0000")) {
                            // Comment success carries no data, so the view has to refresh or
                            // update its list itself.
                            mView.addCommentSuccess();
                        }else {
                            // The failure text is the same fixed prefix followed by the server
                            // status message, which matches the format of the thrown-error branch
                            // below.
                            mView.addCommentFail("添加评论失败: "+ baseBean.getStatusMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.addCommentFail("添加评论失败: "+ExceptionHandle.handleException(throwable));
                    }
                }));
    }
}
