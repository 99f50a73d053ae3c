/*
 * Declares the GET request for the sign-in list. The server receives the key workplanId exactly as
 * written in @Query, not the Java parameter name.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.today_sign_in;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TodaySignIn_Api {
    @GET("api/bsCheckin/checkinPersonList.do")
    Observable<TodaySignInBean> getTodaySignIn(@Query("workplanId") String workPlanId);
}
