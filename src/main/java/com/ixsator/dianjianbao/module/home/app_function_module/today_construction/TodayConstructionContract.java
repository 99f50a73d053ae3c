/*
 * Connects the today-construction screen with its presenter. The presenter loads plans by company
 * code and deletes plans by comma-joined ids. Besides the inherited loading callbacks, the view
 * receives the loaded bean and the delete progress and success signals.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

public class TodayConstructionContract {

    public interface ITodayConstructionView extends ICoreLoadingView {

        //加载今日施工
        void addTodayConstruction(TodayConstructionBean todayConstructionBean);

        //正在删除
        void showDeleteLoading();

        //删除成功
        void showDeleteSuccess();
    }

    public interface ITodayConstructionPresenter {

        void getTodayConstruction(String sysComCode);

        void deleteProjectByIds(String ids);
    }
}
