/*
 * Declares the view and presenter contract for adding an AJ check-in, where the view reports
 * success or failure of the submission as a message.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.add_aj_check_in;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

import java.util.Map;

public class AddAjCheckInContract {

    public interface IAddAjCheckInView extends ICoreLoadingView {
        void addSuccess(String msg);

        void addFail(String msg);
    }

    public interface IAddAjCheckInPresenter {


        /**
         * Field names and values in the map are passed through unchanged.
         */
        void addCheckIn(Map<String, String> map);

    }
}
