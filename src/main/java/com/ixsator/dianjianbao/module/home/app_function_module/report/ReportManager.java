package com.ixsator.dianjianbao.module.home.app_function_module.report;

import com.mivaza.retrofitlib.net.RetrofitClient;

import io.reactivex.ObservableSource;

import java.util.Map;

public class ReportManager {

    public ObservableSource getReport(Map<String, String> tenantCode) {
        return RetrofitClient.getInstance().create(Report_Api.class)
                .getReport(tenantCode);
    }

    public ObservableSource getReportList(Map<String, String> tenantCode) {
        return RetrofitClient.getInstance().create(Report_Api.class)
                .getReportList(tenantCode);
    }
}
