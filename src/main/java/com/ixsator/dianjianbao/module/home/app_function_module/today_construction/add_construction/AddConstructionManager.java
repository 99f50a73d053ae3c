/*
 * Sends the serialized work plan list to the add-construction API and returns the server's
 * BaseBean reply as an Observable.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.TodayConstruction_Api;

import io.reactivex.Observable;

public class AddConstructionManager {

    /**
     * 添加项目
     */
    public Observable<BaseBean> addConstruction(String workPlanListString) {
        // The API interface is created from the shared client on every call.
        return RetrofitClient.getInstance().create(TodayConstruction_Api.class)
                .addConstruction(workPlanListString);
    }
}
