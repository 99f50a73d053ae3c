/*
 * Retrofit endpoints for projects: a paged list, detail and check-in statistics by id, a
 * form-encoded update, and a per-type check-in list. Each call returns an RxJava Observable of its
 * reply bean.
 */
package com.ixsator.dianjianbao.module.project;

import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.project.project_detail.bean.ProjectCheckInListBean;
import com.ixsator.dianjianbao.module.project.project_detail.bean.ProjectDataCountBean;
import com.ixsator.dianjianbao.module.project.project_detail.bean.ProjectDetailBean;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.HashMap;
import java.util.Map;

public interface Project_Api {
    // 项目列表(单位, 状态, 关键字, 分页)
    @GET("api/project/list.do")
    Observable<ProjectBean> getProject(@QueryMap Map<String, Object> params);

    /**
     * The id is sent as the query parameter id. Retrofit leaves the parameter out when the value
     * is null.
     */
    @GET("api/project/detail.do")
    Observable<ProjectDetailBean> getProjectDetail(@Query("id") String id);

    // 项目签到统计
    @GET("api/project/dataCount.do")
    Observable<ProjectDataCountBean> getProjectDataCount(@Query("id") String id);

    /**
     * Each map entry becomes one form field. Values are typed Object, so numbers and strings can
     * be mixed and are sent as text.
     */
    @FormUrlEncoded
    @POST("api/project/update.do")
    Observable<BaseBean> updateProject(@FieldMap HashMap<String, Object> params);

    // 项目某类签到列表
    @GET("api/project/checkInList.do")
    Observable<ProjectCheckInListBean> getProjectCheckInList(@QueryMap HashMap<String, String> params);
}
