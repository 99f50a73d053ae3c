/*
 * Retrofit endpoints for the home screen: a company's project statistics, the count of corrective
 * and preventive notices, and a form POST that submits scanned QR code content. Each returns an
 * RxJava Observable.
 */
package com.ixsator.dianjianbao.module.home;

import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.common.BaseResult;
import com.ixsator.dianjianbao.module.home.bean.ProjectStatisticsBean;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * scan returns the raw ResponseBody rather than an envelope type, so its caller must parse the
 * reply itself.
 */
public interface Home_Api {

    /**
     * 公司的项目统计
     */
    @GET("api/home/projectStatistics.do")
    Observable<BaseResult<ProjectStatisticsBean>> getProjectStatistics(@Query("sysComCode") String sysComCode);

    /**
     * 纠正预防通知单数量 (total), informStatus 1 = 待处理
     */
    @GET("api/home/preventInformCount.do")
    Observable<BaseBean> getPreventInform(@Query("userId") String userId, @Query("informStatus") int informStatus);

    /**
     * 扫一扫: 提交二维码内容
     */
    @FormUrlEncoded
    @POST("api/home/scan.do")
    Observable<ResponseBody> scan(@FieldMap HashMap<String, Object> params);
}
