/*
 * Builds two project-list requests through the shared Retrofit client, one with fixed positional
 * arguments and one with a keyword sent in a string map.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.select_project;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.TodayConstruction_Api;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 请求项目的数据层
 */

public class SelectProjectManager {

    public Observable<SelectProjectBean> getProjectList(String sysCompanyCode, int page){
        // The search map below sends rows as 15 and distinct as 1, and this call passes the same
        // two numbers after the page.
        return RetrofitClient.getInstance().create(TodayConstruction_Api.class).getProjectList(sysCompanyCode, page, 15, 1);
    }

    public Observable<SelectProjectBean> searchProject(String sysComCode, String keyword, int page) {
        HashMap<String,String> map = new HashMap<>();
        map.put("sysCompanyCode", sysComCode);
        map.put("page", String.valueOf(page));
        map.put("rows", String.valueOf(15));
        map.put("keyword", keyword);
        map.put("distinct", "1");
        return RetrofitClient.getInstance().create(TodayConstruction_Api.class).getSearchProjectList(map);
    }
}
