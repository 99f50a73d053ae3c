/*
 * Single form-encoded POST that returns ProjectChargerBean. The caller supplies the form fields as
 * a map, and the reply's statusCode and userMsg carry the server outcome.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.rectification_person;

import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.bean.ProjectChargerBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Rectification_Api {
    // 项目负责人
    @FormUrlEncoded
    @POST("api/bsPreventInform/projectCharger.do")
    Observable<ProjectChargerBean> getProjectCharger(@FieldMap Map<String, String> params);
}
