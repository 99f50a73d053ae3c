/*
 * Builds the network calls for adding a check-in and deleting an attached file, each time getting
 * the shared Retrofit client and creating the SgCheckIn_Api service; no request runs until the
 * returned Observable is subscribed.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.add_sg_check_in;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.SgCheckIn_Api;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class AddSgCheckInManager {

    public Observable<AddSgCheckInBean> addSgCheckIn(Map<String, String> pram) {
        return RetrofitClient.getInstance()
                .create(SgCheckIn_Api.class)
                .addSgCheckIn(pram);
    }

    public Observable<BaseBean> deleteFile(String filePath) {

        HashMap<String, String> pram = new HashMap<>();
        // A path containing "http" is sent under the url key and anything else under id; a null
        // path throws NullPointerException here, before any request is built.
        if(!filePath.contains("http")){
            pram.put("id",filePath);
        }else{
            pram.put("url",filePath);
        }
        return RetrofitClient.getInstance()
                .create(SgCheckIn_Api.class)
                .deleteFile(pram);

    }
}
