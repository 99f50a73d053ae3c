/*
 * Retrofit service with one form-encoded POST that submits feedback; each map entry becomes a form
 * field, and the reply is parsed as BaseBean.
 */
package com.ixsator.dianjianbao.module.person.feed_back;

import com.ixsator.dianjianbao.common.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeedbackApi {

    /**
     * 提交意见反馈
     */
    @FormUrlEncoded
    @POST("api/feedback/add.do")
    Observable<BaseBean> sendFeedback(@FieldMap Map<String, Object> params);
}
