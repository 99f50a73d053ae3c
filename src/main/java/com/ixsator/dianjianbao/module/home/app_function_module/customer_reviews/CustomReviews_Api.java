/*
 * Single GET endpoint that lists customer reviews. Each entry in the map becomes one URL query
 * parameter.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.customer_reviews;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CustomReviews_Api {

    @GET("api/customerReviews/list.do")
    Observable<CustomerReviewsBean> getCustomerReviews(@QueryMap Map<String, String> params);
}
