/*
 * Retrofit declarations for messages: a GET that lists one account's messages by page and row
 * count, and a form-encoded POST that sends a single id field to mark that message read.
 */
package com.ixsator.dianjianbao.module.person.message;

import com.ixsator.dianjianbao.common.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Message_Api {

    @GET("api/message/list.do")
    Observable<MessageBean> getMessage(@Query("account") String account, @Query("page") int page, @Query("rows") int rows);

    @FormUrlEncoded
    @POST("api/message/read.do")
    Observable<BaseBean> updateMessage(@Field("id") String id);
}
