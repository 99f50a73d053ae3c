/*
 * Declares the contract between the add check-in screen and its presenter. The presenter submits
 * the check-in form as a string map and deletes an uploaded file by URL. It reports the results
 * back through the view's add and delete callbacks, on top of the shared loading-view methods.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.add_gk_check_in;

import com.mivaza.retrofitlib.base.ICoreLoadingView;
import com.ixsator.dianjianbao.common.BaseBean;

import java.util.Map;

public class AddGkCheckInContract {
  public interface IAddGkCheckInView extends ICoreLoadingView {
    void addSuccess(String msg);

    void addFail(String msg);

    void showDeleteLoading();

    void showDeleteContent(BaseBean deleteBean);

    void deleteFail(String errorMsg);

  }

  public interface IAddGkCheckInPresenter {
    void addCheckIn(Map<String,String>map);

    void deleteFile(String url);
  }
}
