/*
 * Declares the Retrofit calls for the post feed. The list is a GET with query parameters, while
 * like, delete and comment are form-encoded POSTs whose map entries become body fields. Results
 * come back as RxJava Observables.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai;

import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.bean.SuiShouPaiAddLikesBean;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.bean.SuiShouPaiBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface SuiShouPai_Api {

    /** 随手拍列表: flag "new" 公司最新, "my" 我的 */
    @GET("api/suiShouPai/list.do")
    Observable<SuiShouPaiBean> getSuiShouPai(@QueryMap Map<String, String> params);

    /** 点赞/取消赞, data: 0 已取消, 1 已点赞 */
    @FormUrlEncoded
    @POST("api/suiShouPai/like.do")
    Observable<SuiShouPaiAddLikesBean> addLikes(@FieldMap Map<String, String> params);

    /**
     * Delete and comment reply with the shared BaseBean rather than a dedicated type.
     */
    @FormUrlEncoded
    @POST("api/suiShouPai/delete.do")
    Observable<BaseBean> deleteSuiShouPai(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/suiShouPai/comment.do")
    Observable<BaseBean> addComment(@FieldMap Map<String, String> params);
}
