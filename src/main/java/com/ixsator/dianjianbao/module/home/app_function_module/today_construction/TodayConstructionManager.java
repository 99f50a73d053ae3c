/*
 * Builds the Rx requests for today's plans and for plan deletion, creating the Retrofit service
 * from the shared RetrofitClient on each call.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction;

import com.ixsator.dianjianbao.common.BaseBean;
import com.mivaza.retrofitlib.net.RetrofitClient;
import com.mivaza.retrofitlib.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class TodayConstructionManager {

    /**
     * 获取公司今天的工作计划
     */
    public Observable<TodayConstructionBean> getTodayConstruction(String sysComCode) {
        // Computed on every call, so begin and end are both the current date and the query covers
        // a single day, whichever day the reload happens on.
        String today = TimeUtil.dateYMD(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put("sysComCode", sysComCode);
        map.put("workDate_begin", today);
        map.put("workDate_end", today);
        return RetrofitClient.getInstance().create(TodayConstruction_Api.class).getTodayConstruction(map);
    }

    /**
     * 删除工作计划
     */
    public Observable<BaseBean> deleteProjectByIds(String ids) {
        // Passes the comma-joined id string through unchanged as the ids form field.
        return RetrofitClient.getInstance().create(TodayConstruction_Api.class).deleteProjectByIds(ids);
    }
}
