/*
 * Wraps the two report endpoints of Report_Api. Each call gets a service proxy from the shared
 * RetrofitClient singleton and hands back the request stream without subscribing to it, leaving
 * execution to the caller.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.report;

import com.mivaza.retrofitlib.net.RetrofitClient;

import io.reactivex.ObservableSource;

import java.util.Map;

public class ReportManager {

    public ObservableSource getReport(Map<String, String> params) {
        return RetrofitClient.getInstance().create(Report_Api.class)
                .getReport(params);
    }

    public ObservableSource getReportList(Map<String, String> params) {
        return RetrofitClient.getInstance().create(Report_Api.class)
                .getReportList(params);
    }
}
