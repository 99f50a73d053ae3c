/*
 * Pairs the view and presenter roles for adding construction projects: the presenter takes the
 * list as a string, and the view reports success.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

public class AddConstructionContract {

    public interface IAddConstructionView extends ICoreLoadingView {

        /**
         * 添加成功后...
         */
        void addConstructionSuccess();
    }

    public interface IAddConstructionPresenter {

        /**
         * 添加项目
         */
        void addConstruction(String workPlanListString);
    }
}
