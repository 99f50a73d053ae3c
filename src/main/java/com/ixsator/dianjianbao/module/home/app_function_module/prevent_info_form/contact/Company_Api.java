/*
 * Two form-encoded POSTs against the contact book, both answering with ConstactBean, so one
 * parsing path serves browsing and searching. Both take a HashMap instead of a Map, so callers
 * must pass that concrete type.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.contact;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Company_Api {
    // 公司 (或部门) 下的部门和人员
    @FormUrlEncoded
    @POST("api/bsPreventInform/companyContact.do")
    Observable<ConstactBean> getCompany(@FieldMap HashMap<String, String> params);

    // 按姓名搜索联系人
    @FormUrlEncoded
    @POST("api/bsPreventInform/searchContact.do")
    Observable<ConstactBean> getOne(@FieldMap HashMap<String, String> params);
}
