/*
 * Declares the contract between the map screen's presenter and its view: the presenter starts
 * check-in, project, plan and statistics requests, and the view receives each result as a list on
 * success or as a message on failure. The view also has loading callbacks for check-in, project
 * and plan requests, but none for statistics.
 */
package com.ixsator.dianjianbao.module.map;

import com.mivaza.retrofitlib.base.ICoreLoadingView;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.TodayConstructionBean;
import com.ixsator.dianjianbao.module.map.bean.CheckInBean;
import com.ixsator.dianjianbao.module.map.bean.StaticsBean;
import com.ixsator.dianjianbao.module.project.ProjectBean;

import java.util.List;
import java.util.Map;

public class MapContract {
    public interface IMapPresenter {
        void getCheckInData(String tag,Map<String, Object> map);
        void getProjectData(String tag,String sysComCode);
        void getPlan(String tag,String sysComCode,String date);
        /**
         * Takes no tag, unlike the other three requests.
         */
        void getStatics(String sysComCode);
    }
    public interface IMapView extends ICoreLoadingView {
        void addCheckInBean(List<CheckInBean.RowsBean> rows);
        void getCheckInBeanFail(String msg);
        void addProject(List<ProjectBean.DataBean> data);
        void addProjectFail(String msg);
        void addPlan(List<TodayConstructionBean.DataBean> data);
        void addPlanFail(String msg);
        void addStatics(List<StaticsBean.DataBean> data);
        void addStaticsFail(String msg);
        void getProjectLoading();
        void getCheckInLoading();
        void getPlanLoading();
    }
}
