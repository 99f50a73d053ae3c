/*
 * Wraps two login endpoints through the shared RetrofitClient. login returns the raw ResponseBody
 * for the caller to parse, while getUserInfo yields a typed UserInfoBean from an access token and
 * a user name.
 */
package com.ixsator.dianjianbao.module.login;

import com.mivaza.retrofitlib.net.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class LoginManager {
    public Observable<ResponseBody> login(String userName, String password) {
        return RetrofitClient.getInstance().create(LoginApi.class)
                .login(userName, password);
    }

    public Observable<UserInfoBean> getUserInfo(String accessToken, String userName) {
        return RetrofitClient.getInstance().create(LoginApi.class)
                .getUserData(accessToken, userName);

    }
}
