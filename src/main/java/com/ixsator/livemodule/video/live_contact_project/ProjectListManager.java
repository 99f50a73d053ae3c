/*
 * Builds the request maps for the project list and the RTMP address, and returns each call as an
 * RxJava Observable from the Project_Api service created through RetrofitClient.
 */
package com.ixsator.livemodule.video.live_contact_project;

import com.mivaza.retrofitlib.net.RetrofitClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ProjectListManager {


    /***
     * 获取项目列表
     * @param page      页码
     * @param keyword   关键字
     */
    public Observable<ProjectBean> getProject(String sysComCode, int page, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", 1);
        params.put("page", String.valueOf(page));
        // Page size is fixed at eight rows. Page and rows are sent as strings, while status is
        // sent as the integer 1.
        params.put("rows", "8");
        params.put("sysCompanyCode", sysComCode);
        // A null or empty keyword leaves the key out of the map, so no keyword parameter is sent
        // at all.
        if (keyword != null && !keyword.isEmpty()) {
            params.put("keyword", keyword);
        }
        return RetrofitClient.getInstance().create(Project_Api.class).getProject(params);
    }

    public Observable<RtmpBean> getRtmpUrl(Map<String, Object> parmas) {
        return RetrofitClient.getInstance().create(Project_Api.class).getRtmpUrl(parmas);
    }


}
