/*
 * Builds form-parameter maps for the two department endpoints of Company_Api. It returns the
 * Observables from a service created on the shared RetrofitClient each time it is called.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.contact;

import com.mivaza.retrofitlib.net.RetrofitClient;

import io.reactivex.Observable;

import java.util.HashMap;

public class CompanyManager {

    public Observable<ConstactBean> getCompany(String sysComCode, String id) {
        HashMap<String, String> params = new HashMap<>();
        // id is optional: getCompany(code, null) sends a map holding only sysComCode.
        if (id != null) {
            params.put("id", id);
        }
        params.put("sysComCode", sysComCode);
        return RetrofitClient.getInstance().create(Company_Api.class).getCompany(params);
    }

    public Observable<ConstactBean> getOne(String sysComCode, String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sysComCode", sysComCode);
        // The search name is sent under the key "userName".
        params.put("userName", name);
        return RetrofitClient.getInstance().create(Company_Api.class).getOne(params);
    }

}
