/*
 * Declares the Retrofit endpoints for the check-out screen. One GET loads a record by id, one
 * form-encoded POST saves the check-out, and another deletes an attachment. Each returns a cold
 * RxJava Observable, so no request is sent until the caller subscribes.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out;

import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.CheckOutDetailBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CheckOutDetail_Api {
    @GET("api/checkOut/detail.do")
    Observable<CheckOutDetailBean> getCheckOutDetail(@Query("id") String id);

    /**
     * Each map entry is sent as a form field. Values are Objects, so the converter turns each one
     * into its string form.
     */
    @FormUrlEncoded
    @POST("api/checkOut/save.do")
    Observable<BaseBean> saveCheckOut(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/attachment/delete.do")
    Observable<BaseBean> deleteFile(@FieldMap Map<String, String> params);
}
