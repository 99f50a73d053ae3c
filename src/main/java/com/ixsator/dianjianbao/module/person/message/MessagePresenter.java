/*
 * Loads a paged message list and marks single messages as updated, connecting a MessageManager's
 * requests to the MessageContract view. Each of the three operations composes the manager's
 * observable with SchedulersCompact's IO schedulers and registers the subscription through
 * addSubscribeUntilDestroy. getMessage drives the first load through loading, content and error
 * states, while getMoreMessage appends further pages. A response reaches the view as data only
 * when its status code equals "0000"; other codes or thrown errors take each operation's own
 * failure path.
 */
package com.ixsator.dianjianbao.module.person.message;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.ixsator.dianjianbao.common.BaseBean;
import com.orhanobut.logger.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class MessagePresenter extends BaseMVPPresenter<MessageContract.IMessageView> implements MessageContract.IMessagePresenter {


    /**
     * Created once in the constructor and shared by all three requests.
     */
    private MessageManager messageManager;

    public MessagePresenter(Activity activity, MessageContract.IMessageView view) {
        super(activity, view);
        messageManager = new MessageManager();
    }

    @Override
    public void getMessage(String account, int page) {

        // Only the first load shows the loading state; getMoreMessage skips it so the shown list
        // is left alone while the next page loads.
        mView.showLoading();

        addSubscribeUntilDestroy(
                messageManager.getMessage(account, page)
                        .compose(SchedulersCompact.<MessageBean>applyIoSchedulers())
                        .subscribe(new Consumer<MessageBean>() {
                            @Override
                            public void accept(@NonNull MessageBean messageBean) throws Exception {

                                // The view gets the data before showContent is called, so the list
                                // is filled when it becomes visible.
                                if (messageBean.getStatusCode().equals("0000")) {


                                    mView.addMessage(messageBean.getData());
                                    mView.showContent();

                                } else {

                                    // A non-success status shows the response's user message
                                    // rather than a generic error.
                                    mView.showError(messageBean.getUserMsg());
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {

                                // Errors thrown during the request are converted by
                                // ExceptionHandle into the value showError accepts.
                                mView.showError(ExceptionHandle.handleException(throwable));

                            }
                        })
        );
    }

    @Override
    public void getMoreMessage(String account, int page) {
        addSubscribeUntilDestroy(
                messageManager.getMessage(account, page)
                        .compose(SchedulersCompact.<MessageBean>applyIoSchedulers())
                        .subscribe(new Consumer<MessageBean>() {
                            @Override
                            public void accept(@NonNull MessageBean messageBean) throws Exception {

                                if (messageBean.getStatusCode().equals("0000")) {


                                    // Appends the page to the existing list instead of replacing
                                    // it as addMessage does in getMessage.
                                    mView.addMoreMessage(messageBean.getData());

                                } else {

                                    // A non-success status and a thrown error both end in
                                    // addMoreMessageFail, so the view receives the same signal for
                                    // either kind of failure.
                                    mView.addMoreMessageFail();
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {

                                mView.addMoreMessageFail();

                            }
                        })
        );

    }

    @Override
    public void updateMessage(String id) {

        addSubscribeUntilDestroy(
                messageManager.updateMessage(id)
                        .compose(SchedulersCompact.<BaseBean>applyIoSchedulers())
                        .subscribe(new Consumer<BaseBean>() {
                            @Override
                            public void accept(@NonNull BaseBean baseBean) throws Exception {


                                // Only the success status notifies the view; any other code gives
                                // no callback at all.
                                if (baseBean.getStatusCode().equals("0000")) {
                                    mView.updateMessageSuccess();
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {

                                // A failed update is only logged, and the view is never told about
                                // it.
                                Logger.e(throwable.getMessage());
                            }
                        })
        );


    }
}
