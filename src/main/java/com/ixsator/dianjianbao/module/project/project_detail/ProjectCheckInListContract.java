/*
 * Pairs the check-in list presenter, which loads one project's check-ins of a given type, with a
 * loading-capable view that receives the returned rows.
 */
package com.ixsator.dianjianbao.module.project.project_detail;

import com.mivaza.retrofitlib.base.ICoreLoadingView;
import com.ixsator.dianjianbao.module.project.project_detail.bean.ProjectCheckInListBean;

import java.util.List;

public class ProjectCheckInListContract {
    public interface IProjectCheckInPresenter {
        void getProjectCheckInList(String projectId, int type);
    }

    public interface IProjectCheckInListView extends ICoreLoadingView {

        void addCheckInList(List<ProjectCheckInListBean.RowsBean> rows);
    }
}
