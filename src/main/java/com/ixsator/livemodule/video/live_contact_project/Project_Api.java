/*
 * Retrofit endpoints for the project list and the push URL requests, each returning an RxJava
 * Observable of the parsed response.
 */
package com.ixsator.livemodule.video.live_contact_project;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface Project_Api {

    /**
     * The map entries become URL query parameters; getRtmpUrl sends them as form fields instead.
     */
    @GET("api/live/projectList.do")
    Observable<ProjectBean> getProject(@QueryMap Map<String, Object> params);

    /**
     * 为项目开启直播, 返回推流地址
     */
    @FormUrlEncoded
    @POST("api/live/getRtmpUrl.do")
    Observable<RtmpBean> getRtmpUrl(@FieldMap Map<String, Object> params);
}
