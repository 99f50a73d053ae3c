/*
 * Pairs the view callbacks and presenter requests of the customer reviews list: a first-page load
 * reports through addCustomerReviews or getCustomerReviewsError, and a next-page load reports
 * through showLoadMoreLoading, addMoreCustomerReviews or loadMoreFailed.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.customer_reviews;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

import java.util.List;

public class CustomerContract {
    public interface ICustomerView extends ICoreLoadingView {
        void addCustomerReviews(List<CustomerReviewsBean.DataBean> dataBeans);

        void getCustomerReviewsError(String s);

        void showLoadMoreLoading();

        void addMoreCustomerReviews(List<CustomerReviewsBean.DataBean> dataBeans);

        void loadMoreFailed(String loadMoreFailedMsg);
    }

    public interface  ICustomerPresenter {
        void getCustomerReviews(String sysComCode, int page);

        void getMoreCustomerReviews(String sysComCode, int page);
    }
}
