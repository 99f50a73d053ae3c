/*
 * Declares the two Retrofit GET calls behind the check-in report, one for the summary rows and one
 * for the itemised list; both send their string map as URL query parameters and deliver the parsed
 * body through an RxJava Observable.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.report;

import com.ixsator.dianjianbao.module.home.app_function_module.report.bean.ReportBean;
import com.ixsator.dianjianbao.module.home.app_function_module.report.bean.ReportListBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface Report_Api {

    /** 今日签到统计: 表头行, 公司行 */
    @GET("api/bsCheckin/report.do")
    Observable<ReportBean> getReport(@QueryMap Map<String, String> params);

    /** 今日签到列表 */
    @GET("api/bsCheckin/reportList.do")
    Observable<ReportListBean> getReportList(@QueryMap Map<String, String> params);
}
