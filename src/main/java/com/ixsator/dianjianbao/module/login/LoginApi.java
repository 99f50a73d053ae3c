package com.ixsator.dianjianbao.module.login;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginApi {
  String BASE_URL = "http://test.service.example/";
  String UPLOAD_FILE = BASE_URL + "api/attachment/upload.do";

  @GET("api/app/checkUser.do")
  Observable<ResponseBody> login(@Query("userName") String userName, @Query("password") String
      password);

  @GET("api/app/login.do")
  Observable<UserInfoBean> getUserData(@Query("accessToken") String accessToken, @Query("code") String code);
}
