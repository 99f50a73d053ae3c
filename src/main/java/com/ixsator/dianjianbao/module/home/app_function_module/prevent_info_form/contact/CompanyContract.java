/*
 * Declares the two department lookups and the view callbacks they feed. getCompany ends in addData
 * or addCompanyError, and getOne starts with showSearchLoading, then ends in addSearchResult or
 * searchFail.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.contact;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

public class CompanyContract {

    public interface ICompanyPresenter {

        void getCompany(String sysComCode, String id);

        void getOne(String sysComCode, String name);

    }

    public interface ICompanyView extends ICoreLoadingView {
        void addData(ConstactBean.DataBean dataBean);

        void addPeople();

        void addCompanyError(String err);

        void showSearchLoading();

        void addSearchResult(ConstactBean.DataBean dataBean);

        void searchFail(String err);

    }

}
