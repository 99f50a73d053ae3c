/*
 * Declares the Retrofit call for the rank list; every map entry becomes a URL query parameter and
 * the parsed body arrives through an RxJava Observable.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.rank;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface Rank_Api {

    @GET("api/rank/list.do")
    Observable<RankBean> getRankList(@QueryMap Map<String, Object> params);
}
