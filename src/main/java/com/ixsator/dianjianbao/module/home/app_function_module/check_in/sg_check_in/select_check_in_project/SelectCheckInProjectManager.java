/*
 * Builds the query map for one page of projects and returns the Observable from SgCheckIn_Api's
 * getSelectCheckInProject. The company code, keyword and page are passed through as strings.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.SgCheckIn_Api;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SelectCheckInProjectManager {



    /**
     * 获取签到项目，iwWorkPlanList为1时只查工作计划内的项目
     */
    public Observable<FilterProjectBean> getSelectCheckInProject(String sysCompanyCode, String keyword, int page,int iwWorkPlanList) {
        Map<String, String> map = new HashMap<>();
        map.put("sysCompanyCode", sysCompanyCode);
        map.put("keyword", keyword);
        map.put("page", String.valueOf(page));
        // Asks for 5 rows per page.
        map.put("rows", String.valueOf(5));
        // Any value other than 1, such as the 2 the activity sends after a search, leaves
        // isWorkPlanList out of the map entirely.
        if(iwWorkPlanList ==1){
            map.put("isWorkPlanList",String.valueOf(iwWorkPlanList));
        }
        return RetrofitClient.getInstance().create(SgCheckIn_Api.class).getSelectCheckInProject(map);
    }

}
