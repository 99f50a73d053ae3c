/*
 * Retrofit endpoints for this check-in kind: a GET list call built from query parameters and a
 * form-encoded POST add call. Each returns an RxJava Observable that carries the parsed reply.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in;

import com.ixsator.dianjianbao.common.BaseRowsBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.Aj_check_in_list.AjCheckInListBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.add_sg_check_in.AddSgCheckInBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface AjCheckIn_Api {

    /**
     * Same path as the other check-in list call, so which records come back depends only on the
     * params sent.
     */
    @GET("api/bsCheckin/list.do")
    Observable<BaseRowsBean<AjCheckInListBean>> getAjCheckInList(@QueryMap Map<String, String> params);

    /**
     * Each map entry is sent as one form field. The reply type is shared with the add call of the
     * other check-in kind.
     */
    @FormUrlEncoded
    @POST("api/bsCheckin/add.do")
    Observable<AddSgCheckInBean> addAjCheckIn(@FieldMap Map<String, String> params);
}
