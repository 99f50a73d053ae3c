/*
 * Wraps the SuiShouPai_Api Retrofit service. Each method builds a map of string parameters,
 * creates the service from the shared RetrofitClient instance on every call and returns that
 * service's Observable unchanged. The class keeps no state between calls.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.bean.SuiShouPaiAddLikesBean;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.bean.SuiShouPaiBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SuiShouPaiManager {

    /**
     * The caller's map is passed through as is, so the caller decides which keys are sent.
     */
    public Observable<SuiShouPaiBean> getSuiShouPai(Map<String, String> params) {
        return RetrofitClient.getInstance().create(SuiShouPai_Api.class).getSuiShouPai(params);
    }

    /**
     * The item id is sent under mainId, the same key addComment uses, while deleteSuiShouPai sends
     * it under id.
     */
    public Observable<SuiShouPaiAddLikesBean> addLikes(String id, String account,String realeName) {
        Map<String, String> params = new HashMap<>();
        params.put("mainId",id);
        params.put("createBy", account);
        params.put("createName", realeName);
        return RetrofitClient.getInstance().create(SuiShouPai_Api.class).addLikes(params);
    }

    /**
     * The account goes under createBy next to the id, so both values reach the service in one map.
     */
    public Observable<BaseBean> deleteSuiShouPai(String id, String account) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("createBy", account);
        return RetrofitClient.getInstance().create(SuiShouPai_Api.class).deleteSuiShouPai(params);
    }

    /**
     * The parameters are mapped as content, mainId for the id, createBy for the account and
     * createName for the real name.
     */
    public Observable<BaseBean> addComment(String id, String content, String account, String realName) {
        Map<String , String> map = new HashMap<String, String>();
        map.put("content", content);
        map.put("mainId", id);
        map.put("createBy", account);
        map.put("createName", realName);
        return RetrofitClient.getInstance().create(SuiShouPai_Api.class).addComment(map);
    }
}
