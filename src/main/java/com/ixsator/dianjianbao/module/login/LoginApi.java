/*
 * Declares the two Retrofit calls used to sign in: a form-encoded POST that checks credentials and
 * returns the raw body, and a GET that returns parsed user data.
 */
package com.ixsator.dianjianbao.module.login;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {
  String BASE_URL = "https://test.service.example/";
  String UPLOAD_FILE = BASE_URL + "api/attachment/upload.do";

  @FormUrlEncoded
  @POST("api/app/checkUser.do")
  Observable<ResponseBody> login(@Field("userName") String userName, @Field("password") String
      password);

  /**
   * Both values go as URL query parameters, not form fields.
   */
  @GET("api/app/login.do")
  Observable<UserInfoBean> getUserData(@Query("accessToken") String accessToken, @Query("code") String code);
}
