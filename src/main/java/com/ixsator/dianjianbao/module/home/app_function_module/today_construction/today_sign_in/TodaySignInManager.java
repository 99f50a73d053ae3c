/*
 * Creates the sign-in API from the shared RetrofitClient on each call and returns its Observable;
 * the request runs only when the caller subscribes.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.today_sign_in;

import com.mivaza.retrofitlib.net.RetrofitClient;

import io.reactivex.Observable;

public class TodaySignInManager {
    public Observable<TodaySignInBean> getTodaySignIn(String workPlanId) {
        return RetrofitClient.getInstance().create(TodaySignIn_Api.class)
                .getTodaySignIn(workPlanId);
    }
}
