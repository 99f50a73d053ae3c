/*
 * Declares the Retrofit calls for work plans: listing by a date-range query map, deleting by a
 * comma-joined ids form field, listing projects either by fixed paging parameters or by a free
 * query map, and adding plans from one form field that holds a JSON list. Each call returns an
 * RxJava Observable of the parsed body.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction;

import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.select_project.SelectProjectBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The GET calls turn their parameters into URL query parameters, while the form-encoded POSTs send
 * their single field in the request body. Both project-list methods hit the same URL and differ
 * only in how the parameters are supplied.
 */
public interface TodayConstruction_Api {

    //公司的工作计划 (按日期)
    @GET("api/workPlan/list.do")
    Observable<TodayConstructionBean> getTodayConstruction(@QueryMap Map<String, String> params);

    //按id删除工作计划, 多个id用逗号隔开
    @FormUrlEncoded
    @POST("api/workPlan/delete.do")
    Observable<BaseBean> deleteProjectByIds(@Field("ids") String ids);

    //项目列表
    @GET("api/workPlan/projectList.do")
    Observable<SelectProjectBean> getProjectList(@Query("sysCompanyCode") String sysCompanyCode, @Query("page") int page,
                                                 @Query("rows") int rows, @Query("distinct") int distinct);

    //搜索项目
    @GET("api/workPlan/projectList.do")
    Observable<SelectProjectBean> getSearchProjectList(@QueryMap Map<String, String> params);

    //新增工作计划, 参数为计划列表的json
    @FormUrlEncoded
    @POST("api/workPlan/add.do")
    Observable<BaseBean> addConstruction(@Field("workPlanListString") String workPlanListString);
}
