/*
 * Form-encoded POSTs behind InformDetailPresenter: load a notice's detail, delete an attachment,
 * and submit a reply or review. The detail call returns InformDetailBean and the other two return
 * BaseBean. deleteFile requires a HashMap, unlike the Map taken by the other two calls.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.inform_detail;

import com.ixsator.dianjianbao.common.BaseBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface InformDetail_Api {
    // 通知单详情
    @FormUrlEncoded
    @POST("api/bsPreventInform/detail.do")
    Observable<InformDetailBean> getInformDetail(@FieldMap Map<String, String> params);

    // 删除文件 (id 或 url)
    @FormUrlEncoded
    @POST("api/bsPreventInform/deleteFile.do")
    Observable<BaseBean> deleteFile(@FieldMap HashMap<String, String> params);

    // 回复 / 审核通知单
    @FormUrlEncoded
    @POST("api/bsPreventInform/update.do")
    Observable<BaseBean> updateInform(@FieldMap Map<String, String> params);
}
