/*
 * Declares the detail presenter's two requests, loading a project and updating its status,
 * together with the view callbacks they report to.
 */
package com.ixsator.dianjianbao.module.project.project_detail;

import com.mivaza.retrofitlib.base.ICoreLoadingView;
import com.ixsator.dianjianbao.module.project.project_detail.bean.ProjectDataCountBean;
import com.ixsator.dianjianbao.module.project.project_detail.bean.ProjectDetailBean;

public class ProjectDetailContract {
    public interface IProjectDetailPresenter {
        void getProjectDetail(String projectId);

        void updateProject(String projectId, int status);
    }

    public interface IProjectDetailView extends ICoreLoadingView {

        void addProjectDetail(ProjectDetailBean.DataBean data);

        void addProjectDataCount(ProjectDataCountBean.DataBean data);

        void updateSuccess();

        void updateFail(String msg);

        /**
         * A loading state for status updates, separate from the showLoading inherited from
         * ICoreLoadingView.
         */
        void showUpdateLoading();
    }
}
