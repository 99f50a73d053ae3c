/*
 * Builds the company-list request as string form fields and returns it as an Observable from the
 * API interface for the caller to subscribe to.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_ww_company;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.SgCheckIn_Api;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SelectWwCompanyManager {

    public Observable<SelectWwCompanyBean> getWwCompany(String sysComCode, String keyword, int page) {
        Map<String,String> map = new HashMap<>();
        map.put("sysCompanyCode",sysComCode);
        map.put("keyword",keyword);
        map.put("page",String.valueOf(page));
        // Page size is fixed at 10 rows, and page counts from 1 as the activity sends it.
        map.put("rows",String.valueOf(10));
        return RetrofitClient.getInstance().create(SgCheckIn_Api.class)
                .getWwCompany(map);
    }
}
