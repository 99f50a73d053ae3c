/*
 * Fetches live-stream data by creating a Live_Api from the shared RetrofitClient on every call and
 * returning that call's Observable as is, with no threading or error handling added here.
 */
package com.ixsator.livemodule.video.live_list;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.livemodule.video.live_history.HistoryListBean;

import io.reactivex.Observable;

import java.util.Map;

public class LiveManager {
    
    /**
     * sysComCode goes straight to Live_Api.getLiveList, with no check for null or empty.
     */
    public Observable<LiveListBean> getLiveList(String sysComCode) {
        return RetrofitClient.getInstance().create(Live_Api.class)
                .getLiveList(sysComCode);
    }
    
    /**
     * 获取直播历史列表
     */
    public Observable<HistoryListBean> getHistoryList(Map<String, Object> params) {
        return RetrofitClient.getInstance().create(Live_Api.class)
                .getHistoryList(params);
    }
}
