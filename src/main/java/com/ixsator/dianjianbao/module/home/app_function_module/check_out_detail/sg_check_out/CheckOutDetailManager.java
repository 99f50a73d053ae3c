/*
 * Builds the Retrofit calls for loading check-out details, saving, and deleting attachments,
 * creating the CheckOutDetail_Api service from the shared RetrofitClient on every call.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.CheckOutDetailBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CheckOutDetailManager {

    public Observable<CheckOutDetailBean> getCheckOutDetail(String id) {
        return RetrofitClient.getInstance()
                .create(CheckOutDetail_Api.class)
                .getCheckOutDetail(id);
    }

    /**
     * 保存草稿与签出共用: 签出时多了 outTime 等签出信息
     */
    public Observable<BaseBean> saveCheckOut(Map<String, Object> params) {
        return RetrofitClient.getInstance()
                .create(CheckOutDetail_Api.class)
                .saveCheckOut(params);
    }

    public Observable<BaseBean> deleteFile(String filePath) {
        HashMap<String, String> pram = new HashMap<>();
        // A path that contains "http" is sent as url, and anything else as an attachment id; for
        // example "42" becomes id=42 while a remote address goes as url. A null path throws here.
        if (!filePath.contains("http")) {
            pram.put("id", filePath);
        } else {
            pram.put("url", filePath);
        }
        return RetrofitClient.getInstance()
                .create(CheckOutDetail_Api.class)
                .deleteFile(pram);
    }
}
