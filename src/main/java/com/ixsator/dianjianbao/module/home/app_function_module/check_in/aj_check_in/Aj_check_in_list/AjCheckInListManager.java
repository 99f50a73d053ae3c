/*
 * Fetches the check-in list through a Retrofit-created API and mirrors the first page into the
 * local database. getAjCheckInList passes each response on unchanged, replacing the stored rows
 * only when its "page" parameter is "1"; getCache reads back whatever rows that step last stored.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.Aj_check_in_list;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.app.DianJianBaoApp;
import com.ixsator.dianjianbao.common.BaseRowsBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.AjCheckIn_Api;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class AjCheckInListManager {

    public Observable<BaseRowsBean<AjCheckInListBean>> getAjCheckInList(Map<String, String> params) {
        // Read before the request and captured for the callback; the match is an exact string, so
        // a missing page or "01" skips caching.
        final String page = params.get("page");
        return RetrofitClient.getInstance().create(AjCheckIn_Api.class)
                .getAjCheckInList(params)
                .doOnNext(new Consumer<BaseRowsBean<AjCheckInListBean>>() {
                    // Deleting before inserting keeps earlier rows from mixing with the new page;
                    // the two calls are separate, so an insert failure leaves the table empty and
                    // reaches the subscriber as an error.
                    @Override
                    public void accept(@NonNull BaseRowsBean<AjCheckInListBean> ajCheckInListBeanBaseRowsBean) throws Exception {
                        // 只缓存第一页
                        if ("1".equals(page)) {
                            ((DianJianBaoApp) DianJianBaoApp.getInstance()).getDaoSession().getAjCheckInListBeanDao()
                                    .deleteAll();
                            ((DianJianBaoApp) DianJianBaoApp.getInstance()).getDaoSession().getAjCheckInListBeanDao()
                                    .insertInTx(ajCheckInListBeanBaseRowsBean.getRows());
                        }
                    }
                });
    }

    /**
     * Loads synchronously on the calling thread.
     */
    public List<AjCheckInListBean> getCache() {
        return ((DianJianBaoApp) DianJianBaoApp.getInstance()).getDaoSession().getAjCheckInListBeanDao()
                .loadAll();
    }
}
