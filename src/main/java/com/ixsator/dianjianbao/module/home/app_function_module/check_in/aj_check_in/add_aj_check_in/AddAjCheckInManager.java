/*
 * Sends the add-check-in request by creating the AjCheckIn_Api service from the shared
 * RetrofitClient and passing the parameter map through; the reply is parsed as AddSgCheckInBean.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.add_aj_check_in;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.AjCheckIn_Api;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.add_sg_check_in.AddSgCheckInBean;

import io.reactivex.Observable;

import java.util.Map;

public class AddAjCheckInManager {

    /**
     * 添加签到
     */
    public Observable<AddSgCheckInBean> addAjCheckIn(Map<String, String> map ) {
        // Retrofit builds a new service proxy on each call.
        return RetrofitClient.getInstance().create(AjCheckIn_Api.class).addAjCheckIn(map);
    }
}
