/*
 * Fetches one page of check-in records through the Retrofit-created GkCheckIn_Api, and refreshes
 * the local cache as the page-1 response passes through. The cache is used only for page 1: the
 * previous cached rows are deleted and the new rows inserted before any subscriber sees the
 * response. getCache reads back whatever that last page-1 write left.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.gk_check_in_list;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.app.DianJianBaoApp;
import com.ixsator.dianjianbao.common.BaseRowsBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.GkCheckIn_Api;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class GkCheckInListManager {


    public Observable<BaseRowsBean<GkCheckInListBean>> getGkCheckInList(Map<String, String> params) {
        // The page is read once, when the call is built. Caching happens only when the value is
        // exactly "1": a missing key, "01" or " 1" skips it.
        final String page = params.get("page");
        // Nothing is sent until something subscribes. The doOnNext step runs before downstream
        // consumers, so a page-1 response is in the cache before the view receives it. If
        // deleteAll succeeds and insertInTx then throws, the cache is left empty and RxJava
        // delivers the exception to the subscriber's error callback.
        return RetrofitClient.getInstance().create(GkCheckIn_Api.class)
                .getGkCheckList(params)
                .doOnNext(new Consumer<BaseRowsBean<GkCheckInListBean>>() {
                    @Override
                    public void accept(@NonNull BaseRowsBean<GkCheckInListBean> gkCheckInListBeanBaseRowsBean) throws Exception {
                        // 只缓存第一页
                        if ("1".equals(page)) {
                            ((DianJianBaoApp) DianJianBaoApp.getInstance()).getDaoSession().getGkCheckInListBeanDao().deleteAll();
                            ((DianJianBaoApp) DianJianBaoApp.getInstance()).getDaoSession().getGkCheckInListBeanDao().insertInTx(gkCheckInListBeanBaseRowsBean.getRows());
                        }
                    }
                });
    }

    /**
     * Loads every row the last page-1 refresh stored. This is a database read on the calling
     * thread each time it is called.
     */
    public List<GkCheckInListBean> getCache() {
        return ((DianJianBaoApp) DianJianBaoApp.getInstance()).getDaoSession().getGkCheckInListBeanDao().loadAll();
    }

}
