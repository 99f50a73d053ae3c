/*
 * Pairs the sign-in screen's view, which receives the fetched rows and loading states, with the
 * presenter call that fetches them by work plan id.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.today_sign_in;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

import java.util.List;

public class TodaySignInContract {
    public interface ITodaySignInView extends ICoreLoadingView {
        void addTodaySignInList(List<TodaySignInBean.RowsBean> rows);
    }

    public interface ITodaySignPresenter {
        void getTodaySignIn(String workPlanId);
    }
}
