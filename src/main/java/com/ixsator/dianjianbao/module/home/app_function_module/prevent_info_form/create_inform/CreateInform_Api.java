/*
 * Form-encoded POSTs used while drafting a notice: one deletes an uploaded file and one submits
 * the new notice. Both reply with BaseBean, whose status code the caller checks. The delete path
 * is the same endpoint InformDetail_Api.deleteFile calls.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform;

import com.ixsator.dianjianbao.common.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CreateInform_Api {
    // 删除文件 (id 或 url)
    @FormUrlEncoded
    @POST("api/bsPreventInform/deleteFile.do")
    Observable<BaseBean> deleteFile(@FieldMap Map<String, String> params);

    // 新建通知单
    @FormUrlEncoded
    @POST("api/bsPreventInform/add.do")
    Observable<BaseBean> createInform(@FieldMap Map<String, String> params);
}
