/*
 * Creates a PreventInfoFrom_Api service from the shared RetrofitClient on every call and returns
 * its Observable, passing params through unchanged.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form;

import com.mivaza.retrofitlib.net.RetrofitClient;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;

public class PreventInfoFormManager {

    public Observable<PreventInfoFormBean> getPreventInfoForm(@FieldMap Map<String, String> params) {
        return RetrofitClient.getInstance().create(PreventInfoFrom_Api.class).getPreventInfoFrom(params);
    }

}
