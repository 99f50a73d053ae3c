/*
 * Pairs the view and presenter interfaces for the check-out detail screen. The presenter's
 * operations load the details, delete an attachment and save the check-out. Each one drives
 * matching view callbacks for loading, success and failure, and loading the details also uses the
 * inherited showLoading, showContent and showError.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out;

import com.mivaza.retrofitlib.base.ICoreLoadingView;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.CheckOutDetailBean;

import java.util.Map;

public class CheckOutDetailContract {
    public interface ICheckOutDetailView extends ICoreLoadingView {

        void addCheckOutDetail(CheckOutDetailBean.DataBean data);

        void getCheckOutDetailFail(String msg);

        void showDeleteLoading();

        void showDeleteContent(BaseBean baseBean);

        void deleteFail(String errMsg);

        void showSaveSuccess();

        void showSaveFail(String msg);

        void showSaveLoading();
    }

    public interface ICheckOutDetailPresenter {

        void getCheckOutDetail(String id);

        void deleteFile(String filePath);

        void saveSgCheckOut(Map<String, Object> params);
    }
}
