/*
 * Retrofit endpoint for the monthly daily check-in counts; the caller's map supplies every query
 * parameter, and the reply is wrapped in BaseResult.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.analysis;

import com.ixsator.dianjianbao.common.BaseResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface Analysis_Api {

    /** 月度每日签到数 */
    @GET("api/bsCheckin/monthAnalysis.do")
    Observable<BaseResult<AnalysisBean>> getAnalysis(@QueryMap Map<String, String> params);
}
