/*
 * Defines a view and presenter pair for a list of GkCheckInListBean: the presenter takes request
 * parameter maps, and the view receives results through its three callbacks.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.gk_check_in_list;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GkCheckInListContract {

    public interface IGkCheckInListView extends ICoreLoadingView {
        void addGkCheckInList(List<GkCheckInListBean> gkCheckInListList);

        void addMoreGkCheckInList(List<GkCheckInListBean> gkCheckInListList);


        /**
         * 添加更多 失败
         *
         * @param error
         */
        void addMoreFail(String error);

    }

    public interface IGkCheckInListPresenter {

        void getGkCheckInList(Map<String, String> params);

        /**
         * Unlike getGkCheckInList, which accepts any Map, this requires a HashMap.
         */
        void getMoreGkCheckInList(HashMap<String, String> params);
    }
}
