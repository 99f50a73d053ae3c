/*
 * Retrofit service with a single form-encoded POST that updates the user's profile; each map entry
 * is sent as a form field.
 */
package com.ixsator.dianjianbao.module.person;

import com.ixsator.dianjianbao.common.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Person_Api {

    /**
     * 更新用户信息 (头像)
     */
    @FormUrlEncoded
    @POST("api/app/updatePersonInfo.do")
    Observable<BaseBean> updatePersonInfo(@FieldMap Map<String, Object> params);
}
