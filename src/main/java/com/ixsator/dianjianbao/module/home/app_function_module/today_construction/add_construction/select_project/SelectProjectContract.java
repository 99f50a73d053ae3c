/*
 * Pairs the select-project view callbacks with the presenter requests they answer:
 * getSelectProject and getSearchProject fill the first page through addSelectProject and
 * addSearchResult. The two getMore requests append through addMoreSelectProject and
 * addMoreSearchResult, and addMoreFail reports failure for both load-more paths.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.select_project;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

import java.util.List;

public class SelectProjectContract {
    /**
     * Extends the shared loading view, whose showLoading, showContent and showError the presenter
     * also calls.
     */
    public interface ISelectProjectView extends ICoreLoadingView {
        //加载已选择项目结果
        void addSelectProject(List<SelectProjectBean.DataBean> data);

        //加载搜索结果
        void addSearchResult(List<SelectProjectBean.DataBean> data);

        //正在搜索时的界面
        void showSearchLoading();

        //加载搜索失败后的界面
        void addSearchResultError(String msg);

        //加载更多后的已选项目结果
        void addMoreSelectProject(List<SelectProjectBean.DataBean> data);

        //加载失败
        void addMoreFail(String s);

        //加载更多后的搜索结果
        void addMoreSearchResult(List<SelectProjectBean.DataBean> data);

    }

    public interface ISelectProjectPresenter {
        //加载已选项目
        void getSelectProject(String sysCompanyCode, int page);

        //搜索项目
        void getSearchProject(String sysCompanyCode, String keyword, int page);

        //加载更多已选项目
        void getMoreSelectProject(String sysComCode, int page);

        //加载更多搜索结果
        void getMoreSearchProject(String sysComCode, String keyword, int page);
    }
}
