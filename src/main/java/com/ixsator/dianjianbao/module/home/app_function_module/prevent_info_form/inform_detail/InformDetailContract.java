/*
 * Splits the inform detail screen into a presenter that loads, deletes files from and updates an
 * inform, and a view that gets the loaded data plus separate loading, success and failure
 * callbacks for deletion and updating.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.inform_detail;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

import java.util.Map;

public class InformDetailContract {

    public interface IInformDetailPresenter {
        void getInformDetail(String id, String account);

        void deleteFile(String url);

        void updateInform(Map<String, String> params);
    }

    public interface IInformDetailView extends ICoreLoadingView {
        void deleteSuccess();

        void deleteFail(String msg);

        void showDeleteLoading();

        /**
         * Gets only the data part of the detail response, not the whole bean.
         */
        void addInformDetail(InformDetailBean.DataBean data);

        void updateSuccess();

        void showUpdateLoading();

        void updateFail(String msg);
    }
}
