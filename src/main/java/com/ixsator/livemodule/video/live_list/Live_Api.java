/*
 * Declares the Retrofit GET endpoints, resolved against the client's base URL: the live list is
 * queried by company code, and history takes any query map. Both return RxJava Observables of the
 * parsed beans.
 */
package com.ixsator.livemodule.video.live_list;

import com.ixsator.livemodule.video.live_history.HistoryListBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface Live_Api {

    @GET("api/live/liveList.do")
    Observable<LiveListBean> getLiveList(@Query("sysCompanyCode") String sysComCode);

    @GET("api/live/historyList.do")
    Observable<HistoryListBean> getHistoryList(@QueryMap Map<String, Object> params);
}
