/*
 * Pairs a view interface, which receives project entries or an error message for an initial and a
 * further load, with a presenter interface that requests a page by company code, page, status and
 * keyword.
 */
package com.ixsator.dianjianbao.module.project;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

import java.util.List;

/**
 *
 * @describe MVP项目列表合约
 *
 */

public class ProjectContract {

    /**
     * UI View
     */
    public interface IProjectView extends ICoreLoadingView {

        void addProject(List<ProjectBean.DataBean> result);

        void addMoreProject(List<ProjectBean.DataBean> result);

        void addProjectFail(String errorMsg);

        void addMoreProjectFail(String errorMsg);

    }

    /**
     * Presenter
     */
    public interface IProjectPresenter {

        void getProject(String sysComCode, int page, int status, String keyword);

        void getMoreProject(String sysComCode, int page, int status, String keyword);

    }
}
