/*
 * Turns review requests into view updates. Both methods fetch one page through
 * CustomerReviewsManager, switch threads with applyIoSchedulers, and register the subscription
 * with the base presenter. The first-page path drives the view's loading, content and error
 * states. The load-more path reports only through its own callbacks, so a failure there does not
 * replace the list already on screen.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.customer_reviews;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class CustomerPresenter extends BaseMVPPresenter<CustomerContract.ICustomerView> implements CustomerContract.ICustomerPresenter {
    /**
     * Created once per presenter and shared by both request paths.
     */
    private final CustomerReviewsManager customerReviewsManager;

    public CustomerPresenter(Activity activity, CustomerContract.ICustomerView iCustomerView) {
        super(activity, iCustomerView);
        customerReviewsManager = new CustomerReviewsManager();
    }

    @Override
    public void getCustomerReviews(String sysComCode, int page) {
        mView.showLoading();
        addSubscribeUntilDestroy(customerReviewsManager.getCustomerReviews(sysComCode, page)
                .compose(SchedulersCompact.<CustomerReviewsBean>applyIoSchedulers())
                .subscribe(new Consumer<CustomerReviewsBean>() {
                    @Override
                    public void accept(@NonNull CustomerReviewsBean customerReviewsBean) throws Exception {
                        // Only a status code of "0000" counts as success; any other code gives the
                        // view a fixed failure message instead of the data list.
                        if (customerReviewsBean.getStatusCode().equals("0000")) {
                            mView.addCustomerReviews(customerReviewsBean.getData());
                        } else {
                            mView.getCustomerReviewsError("获取客户评价失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // An error ends the stream without onComplete, so showContent below is not
                        // reached on this path and the view keeps its error state.
                        mView.showError(ExceptionHandle.handleException(throwable));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        mView.showContent();
                    }
                }));
    }

    @Override
    public void getMoreCustomerReviews(String sysComCode, int page) {
        // No completion action is passed here, so only addMoreCustomerReviews or loadMoreFailed
        // tell the view that this request has ended.
        mView.showLoadMoreLoading();
        addSubscribeUntilDestroy(customerReviewsManager.getCustomerReviews(sysComCode, page)
                .compose(SchedulersCompact.<CustomerReviewsBean>applyIoSchedulers())
                .subscribe(new Consumer<CustomerReviewsBean>() {
                    @Override
                    public void accept(@NonNull CustomerReviewsBean customerReviewsBean) throws Exception {
                        if (customerReviewsBean.getStatusCode().equals("0000")) {
                            mView.addMoreCustomerReviews(customerReviewsBean.getData());
                        } else {
                            mView.loadMoreFailed("获取更多失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // ExceptionHandle turns any thrown error into a message that goes to
                        // loadMoreFailed, the same callback used for a non-success status.
                        mView.loadMoreFailed(ExceptionHandle.handleException(throwable));
                    }
                }));
    }
}
