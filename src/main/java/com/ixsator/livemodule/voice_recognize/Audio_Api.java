/*
 * Retrofit interface that posts the given map as form-encoded fields to a fixed absolute
 * recognition URL and returns the raw body.
 */
package com.ixsator.livemodule.voice_recognize;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Audio_Api {
    
    
    
    @FormUrlEncoded
    @POST("https://api.ai.qq.com/fcgi-bin/aai/aai_asr")
    Observable<ResponseBody> recognize(@FieldMap Map<String, Object> params);
}
