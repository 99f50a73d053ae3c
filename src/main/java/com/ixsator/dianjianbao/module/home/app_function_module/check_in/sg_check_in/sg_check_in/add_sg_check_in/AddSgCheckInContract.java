/*
 * Defines the two sides of the add check-in screen: the view receives add and delete outcomes plus
 * a delete loading state, and the presenter accepts a request map for adding and a path for
 * deleting a file.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.add_sg_check_in;

import com.mivaza.retrofitlib.base.ICoreLoadingView;
import com.ixsator.dianjianbao.common.BaseBean;

import java.util.Map;

public class AddSgCheckInContract {
    public interface IAddCheckInView extends ICoreLoadingView{

        void addSuccess(String msg);

        void addFail(String errMsg);

        void showDeleteLoading();

        void showDeleteContent(BaseBean respounse);

        void deleteFail(String errMsg);
    }

    public interface IAddCheckInPresenter{

        void addCheckIn(Map<String,String> pram);

        void deleteFile(String filePath);
    }
}
