/*
 * Defines both sides of the project-list screen. The presenter interface asks for a project page,
 * the next page or an RTMP address. The view interface gets each outcome through a success
 * callback and a failure callback.
 */
package com.ixsator.livemodule.video.live_contact_project;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

import java.util.List;
import java.util.Map;

public class ProjectListContract {


    public interface ProjectListView extends ICoreLoadingView {
        void addProjectList(List<ProjectBean.DataBean> data);

        void addMoreProject(List<ProjectBean.DataBean> data);

        void addMoreProjectFail(String userMsg);

        void addProjectFail(String userMsg);

        void addRtmpUrl(RtmpBean rtmpBean);

        void getRtmpUrlError(String message);
    }

    public interface ProjectListPresenter {
        void getProjectList(String sysComCode, int page, String keyword);

        void getMoreProjectList(String sysComCode, int page, String keyword);

        void getRtmpUrl(String tag, Map<String, Object> params);
    }

}
