/*
 * Sends the project ID as "prjId" and the account as "createBy" to Rectification_Api and returns
 * the observable of ProjectChargerBean without subscribing to it.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.rectification_person;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.bean.ProjectChargerBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class RectificationManager {

    public Observable<ProjectChargerBean> getProjectCharger(String projectId, String account) {
        // Values are put into the map as given, so a null ID or account is stored as null.
        Map<String, String> params = new HashMap<>();
        params.put("prjId", projectId);
        params.put("createBy", account);
        return RetrofitClient.getInstance().create(Rectification_Api.class).getProjectCharger(params);
    }
}
