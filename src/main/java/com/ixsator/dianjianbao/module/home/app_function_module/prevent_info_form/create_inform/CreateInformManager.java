/*
 * Builds the request parameters for deleting an uploaded file and for creating a notice, and
 * returns the CreateInform_Api observables from RetrofitClient without subscribing to them.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.common.BaseBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CreateInformManager {
    //删除文件，含http时根据文件地址删除,否则根据ID删除
    public Observable<BaseBean> deleteFile(String name) {
        HashMap<String, String> params = new HashMap<>();
        if (!name.contains("http")) {
            //代表是根据文件ID删除
            params.put("id", name);
        } else {
            //代表是根据文件地址删除
            params.put("url", name);
        }
        return RetrofitClient.getInstance().create(CreateInform_Api.class).deleteFile(params);
    }

    //新建通知单
    public Observable<BaseBean> createInform(Map<String, String> params) {
        return RetrofitClient.getInstance().create(CreateInform_Api.class).createInform(params);
    }
}
