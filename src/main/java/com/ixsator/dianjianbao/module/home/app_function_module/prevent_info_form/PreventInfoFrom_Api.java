/*
 * Single form-encoded POST for the notice list. Every map entry is sent as a form field, and the
 * reply is parsed into PreventInfoFormBean.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PreventInfoFrom_Api {
    // 纠正预防通知单列表
    @FormUrlEncoded
    @POST("api/bsPreventInform/list.do")
    Observable<PreventInfoFormBean> getPreventInfoFrom(@FieldMap Map<String, String> params);
}
