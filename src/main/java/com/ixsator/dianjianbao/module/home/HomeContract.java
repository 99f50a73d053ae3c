/*
 * Declares the home screen's view/presenter pair: the presenter takes requests for project
 * statistics (keyed by sysComCode) and for the corrective-preventive notice count (keyed by
 * account), and the view receives each result through its matching add method.
 */
package com.ixsator.dianjianbao.module.home;

import com.mivaza.retrofitlib.base.ICoreLoadingView;
import com.mivaza.retrofitlib.base.ICorePresenter;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.home.bean.ProjectStatisticsBean;

/**
 * 首页操作
 */
public class HomeContract {
    /**
     * Extends ICoreLoadingView, so loading-state handling comes from that base rather than being
     * declared here.
     */
    public interface IHomeView extends ICoreLoadingView {
        /**
         * 添加项目统计信息
         *
         * @param projectStatisticsBean
         */
        void addProjectStatistics(ProjectStatisticsBean projectStatisticsBean);

        /**
         * 添加纠正预防通知单数量
         * @param baseBean
         */
        void addPreventInform(BaseBean baseBean);
    }

    public interface IHomePresenter extends ICorePresenter {
        /**
         * 获取项目统计信息
         *
         * @param sysComCode
         */
        void getProjectStatistics(String sysComCode);

        /**
         * 获取纠正预防通知单数量
         *
         * @param account
         */
        void getPreventInform(String account);
    }
}
