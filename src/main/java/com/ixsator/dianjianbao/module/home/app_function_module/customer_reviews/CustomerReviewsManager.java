/*
 * Builds the query map for one page of customer reviews and returns the Retrofit call as an
 * Observable. The page size is fixed at five, so page 2 sends page="2" and rows="5".
 */
package com.ixsator.dianjianbao.module.home.app_function_module.customer_reviews;

import com.mivaza.retrofitlib.net.RetrofitClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CustomerReviewsManager {

    public Observable<CustomerReviewsBean> getCustomerReviews(String sysComCode , int page) {
        Map<String, String> map = new HashMap<>();
        map.put("sysCompanyCode" , sysComCode);
        map.put("page" , Integer.toString(page));
        map.put("rows" , Integer.toString(5));
        return RetrofitClient.getInstance().create(CustomReviews_Api.class).getCustomerReviews(map);
    }
}
