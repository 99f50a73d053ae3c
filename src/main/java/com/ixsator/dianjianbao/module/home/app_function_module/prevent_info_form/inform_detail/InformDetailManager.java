/*
 * Turns arguments into request parameter maps and returns Retrofit observables from
 * InformDetail_Api for loading, deleting and updating an inform. Each method makes the API through
 * RetrofitClient.getInstance() and leaves subscribing and threading to the caller.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.inform_detail;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.common.BaseBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class InformDetailManager {
    public Observable<InformDetailBean> getInformDetail(String id, String account) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // The account argument goes to the server under the key userId, not account.
        params.put("userId", account);

        return RetrofitClient.getInstance().create(InformDetail_Api.class).getInformDetail(params);
    }

    public Observable<BaseBean> deleteFile(String id) {
        HashMap<String, String> params = new HashMap<>();
        // Any value containing "http" is sent as url, anything else as id, so "123" becomes
        // id=123; a null value throws at contains.
        if (!id.contains("http")) {
            params.put("id", id);
        } else {
            params.put("url", id);
        }

        return RetrofitClient.getInstance().create(InformDetail_Api.class).deleteFile(params);
    }

    public Observable<BaseBean> updateInform(Map<String, String> params) {
        // The caller's map is passed on as it is, with no keys added.
        return RetrofitClient.getInstance().create(InformDetail_Api.class).updateInform(params);
    }
}
