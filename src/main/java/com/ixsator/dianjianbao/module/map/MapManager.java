/*
 * Builds the query maps for the map screen's four server calls and returns the Retrofit
 * Observables unsubscribed, leaving threading and subscription to the caller. It holds no state,
 * and each method creates Map_Api from the RetrofitClient singleton on every call.
 */
package com.ixsator.dianjianbao.module.map;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.mivaza.retrofitlib.utils.TimeUtil;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.TodayConstructionBean;
import com.ixsator.dianjianbao.module.map.bean.CheckInBean;
import com.ixsator.dianjianbao.module.map.bean.StaticsBean;
import com.ixsator.dianjianbao.module.project.ProjectBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class MapManager {
    /**
     * The caller's map is used directly as the query, with no keys added or renamed.
     */
    public Observable<CheckInBean> getCheckInBean(Map<String, Object> map){
        return RetrofitClient.getInstance()
                .create(Map_Api.class)
                .getCheckInBean(map);
    }

    public Observable<StaticsBean> getStatics(String sysComCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("sysComCode",sysComCode);
        // Limits statistics to today: begin and end are today's start and end times, each
        // formatted by dateYMDHM.
        map.put("checkTime_begin", TimeUtil.dateYMDHM(TimeUtil.getTodayStartTime()));
        map.put("checkTime_end", TimeUtil.dateYMDHM(TimeUtil.getTodayEndTime()));
        return RetrofitClient.getInstance().create(Map_Api.class).getStatics(map);
    }

    public Observable<ProjectBean> getProject(String sysComCode) {
        Map<String,String> map = new HashMap<>();
        // This endpoint takes the code under sysCompanyCode, not the sysComCode key the other
        // requests use.
        map.put("sysCompanyCode",sysComCode);
        return RetrofitClient.getInstance()
                .create(Map_Api.class).getProject(map);
    }

    public Observable<TodayConstructionBean> getPlan(String sysComCode,String getDate) {
        Map<String,Object> map = new HashMap<>();
        map.put("sysComCode",sysComCode);
        // Begin and end are the same value, so the query covers that single work day; the date
        // string is sent exactly as given.
        map.put("workDate_begin",getDate);
        map.put("workDate_end",getDate);
        return RetrofitClient.getInstance()
                .create(Map_Api.class).getTodayConstruction(map);
    }
}
