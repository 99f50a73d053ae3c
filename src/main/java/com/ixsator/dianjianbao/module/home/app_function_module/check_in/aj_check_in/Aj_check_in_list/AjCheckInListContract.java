/*
 * Declares both sides of the check-in list screen: the presenter loads a first or a further page
 * from a parameter map, and the view receives the rows or a load-more failure message.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.Aj_check_in_list;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AjCheckInListContract {
    public interface IAjCheckInListPresenter {
        void getAjCheckInList(Map<String, String> params);

        void getMoreAjCheckInList(HashMap<String, String> params);
    }

    /**
     * Also extends ICoreLoadingView, which supplies the loading, content and error callbacks the
     * activity implements.
     */
    public interface IAjCheckInListView extends ICoreLoadingView {
        void addAjCheckInList(List<AjCheckInListBean> data);

        void addMoreAjCheckInList(List<AjCheckInListBean> rows);

        void addMoreFail(String msg);
    }
}
