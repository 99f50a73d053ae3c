/*
 * Retrofit endpoints for check-ins: the paged check-in list, adding a check-in, deleting an
 * attachment, and looking up selectable projects and outsourced companies. Each takes its
 * parameters as a string map, sent as query parameters for the GETs and as form fields for the
 * POSTs.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in;

import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.common.BaseRowsBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project.FilterProjectBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_ww_company.SelectWwCompanyBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.add_sg_check_in.AddSgCheckInBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.sg_check_in_list.SgCheckInListBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Response types differ per call: the list uses BaseRowsBean, deletion uses BaseBean and the
 * others have their own beans, so each caller reads the status code from that call's type.
 */
public interface SgCheckIn_Api {

    //签到列表
    @GET("api/bsCheckin/list.do")
    Observable<BaseRowsBean<SgCheckInListBean>> getSgCheckList(@QueryMap Map<String, String> params);

    //新增签到
    @FormUrlEncoded
    @POST("api/bsCheckin/add.do")
    Observable<AddSgCheckInBean> addSgCheckIn(@FieldMap Map<String, String> params);

    //按id或url删除附件
    @FormUrlEncoded
    @POST("api/attachment/delete.do")
    Observable<BaseBean> deleteFile(@FieldMap Map<String, String> params);

    //签到可选的项目
    @GET("api/workPlan/projectList.do")
    Observable<FilterProjectBean> getSelectCheckInProject(@QueryMap Map<String, String> params);

    //外委单位
    @GET("api/wwCompany/list.do")
    Observable<SelectWwCompanyBean> getWwCompany(@QueryMap Map<String, String> params);
}
