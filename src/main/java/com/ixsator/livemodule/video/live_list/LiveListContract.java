/*
 * Defines the MVP contract for the live screen. The presenter offers a live-list request and a
 * history-page request. The view gets the results, the errors and, through ICoreLoadingView, the
 * loading, content and error states.
 */
package com.ixsator.livemodule.video.live_list;

import com.mivaza.retrofitlib.base.ICoreLoadingView;
import com.ixsator.livemodule.video.live_history.HistoryListBean;

import java.util.List;
import java.util.Map;

public class LiveListContract {

    public interface LiveListView extends ICoreLoadingView {
        void addLiveAndHistory(LiveListBean liveListBean);

        void addLiveAndHistoryError(String userMsg);

        void addHistoryList(List<HistoryListBean.DataBean> data);

        void addHistoryListError(String message);
    }

    public interface LiveListPresenter {
        void getLiveList(String sysComCode);

        /**
         * params is the query map the activity builds, holding sysCompanyCode, page and rows.
         */
        void getHistoryList(Map<String, Object> params);
    }
}
