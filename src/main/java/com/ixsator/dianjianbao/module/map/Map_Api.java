/*
 * Retrofit service for the map screen: four GET endpoints, each returning an RxJava Observable of
 * its response model. Query parameters arrive as a map, so callers choose the keys. The project
 * list takes String values; the other three accept any object, which Retrofit turns into text.
 */
package com.ixsator.dianjianbao.module.map;

import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.TodayConstructionBean;
import com.ixsator.dianjianbao.module.map.bean.CheckInBean;
import com.ixsator.dianjianbao.module.map.bean.StaticsBean;
import com.ixsator.dianjianbao.module.project.ProjectBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface Map_Api {
    // 某日单位签到(含签出)打点
    @GET("api/map/checkInList.do")
    Observable<CheckInBean> getCheckInBean(@QueryMap Map<String, Object> params);

    // 今日签到统计
    @GET("api/map/statics.do")
    Observable<StaticsBean> getStatics(@QueryMap Map<String, Object> params);

    // 单位全部项目
    @GET("api/map/projectList.do")
    Observable<ProjectBean> getProject(@QueryMap Map<String, String> params);

    // 某日计划(今日施工的接口)
    @GET("api/workPlan/list.do")
    Observable<TodayConstructionBean> getTodayConstruction(@QueryMap Map<String, Object> params);
}
