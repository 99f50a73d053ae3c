/*
 * Pairs the view callbacks with the presenter requests: getSelectCheckInProject is answered by
 * addSelectCheckInProject, and getMoreSelectCheckInProject is answered by
 * addMoreSelectCheckInProject or loadMoreError.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

import java.util.List;

public class SelectCheckInProjectContract {

    public interface ISelectCheckInProjectView extends ICoreLoadingView {

        void addSelectCheckInProject(List<FilterProjectBean.DataBean> data);

        void addMoreSelectCheckInProject(List<FilterProjectBean.DataBean> data);

        void loadMoreError(String errorMsg);
    }

    public interface ISelectCheckInProjectPresenter {
        void getSelectCheckInProject(String sysComCode, String keyword, int page,int isWorkPlanList);

        void getMoreSelectCheckInProject(String sysComCode, String keyword, int page,int isWorkPlanList);
    }

}
