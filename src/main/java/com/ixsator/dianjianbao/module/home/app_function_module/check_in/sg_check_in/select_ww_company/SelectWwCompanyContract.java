/*
 * Declares the two presenter requests, first page and further pages, and the view callbacks for
 * results: a replacing list, an appended list, or a load-more error, plus the loading states
 * inherited from ICoreLoadingView.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_ww_company;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

import java.util.List;

public class SelectWwCompanyContract {
    public interface IWwCompanyPresenter {
        void getWwCompany(String sysCompanyCode, String keyword, int page);

        void getMoreWwCompany(String sysComCode, String keyword, int page);
    }

    public interface IWwCompanyView extends ICoreLoadingView {

        void addWwCompany(List<SelectWwCompanyBean.DataBean> data);

        void addMoreWwCompany(List<SelectWwCompanyBean.DataBean> data);

        void loadMoreError(String errorMsg);

    }
}
