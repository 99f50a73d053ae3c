/*
 * Requests one page of check-in records for an account from SgCheckIn_Api, with type "1" and five
 * rows per page. It also mirrors the first page into the local DAO, which getCacheBean reads back.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.sg_check_in_list;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.common.BaseManager;
import com.ixsator.dianjianbao.common.BaseRowsBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.SgCheckIn_Api;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SgCheckInManager extends BaseManager<List<SgCheckInListBean>> {

    public Observable<BaseRowsBean<SgCheckInListBean>> getSgCheckInList(String account, final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("createBy", account);
        params.put("checkin_type", "1");
        params.put("page", String.valueOf(page));
        // The page size is fixed at five rows, and page selects which block of rows the server
        // returns.
        params.put("rows", "5");

        return RetrofitClient.getInstance().create(SgCheckIn_Api.class)
                .getSgCheckList(params).doOnNext(new Consumer<BaseRowsBean<SgCheckInListBean>>() {
                    @Override
                    public void accept(@NonNull BaseRowsBean<SgCheckInListBean> response) throws Exception {
                        // Only a page-1 response replaces the cache. It deletes all rows, then
                        // inserts the new rows in one transaction. The cache therefore holds the
                        // latest first page only. This runs in doOnNext, before the subscriber
                        // receives the response.
                        if (page == 1) {
                            getSession().getSgCheckInListBeanDao().deleteAll();
                            getSession().getSgCheckInListBeanDao().insertInTx(response.getRows());
                        }
                    }
                });
    }

    @Override
    public List<SgCheckInListBean> getCacheBean() {
        // Returns whatever page 1 was last stored, and is empty before any page-1 response has
        // been saved.
        return getSession().getSgCheckInListBeanDao().loadAll();
    }

}
