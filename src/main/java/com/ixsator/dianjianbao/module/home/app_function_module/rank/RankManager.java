/*
 * Builds the query map for one page of the ranking and returns the observable from
 * Rank_Api.getRankList; the request runs only when a caller subscribes.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.rank;

import com.mivaza.retrofitlib.net.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class RankManager {

    public Observable<RankBean> getRankList(String sysComCode, int page) {
        HashMap<String,Object> params  = new HashMap<>();
        params.put("sysComCode",sysComCode);
        params.put("page",page);
        // Page size is fixed at 30, and page is sent exactly as the caller gives it.
        params.put("rows",30);
        return RetrofitClient.getInstance().create(Rank_Api.class)
                .getRankList(params)
                .doOnNext(new Consumer<RankBean>() {
                    @Override
                    public void accept(@NonNull RankBean rankBean) throws Exception {

                    }
                });
    }
}
