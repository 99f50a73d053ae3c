/*
 * Fetches month-to-date sign-in statistics from the server and keeps the most recent successful
 * result as JSON in a local table. getAnalysis builds the request parameters and returns an
 * Observable that writes the cache as a side effect of each emitted result. getCache reads that
 * table back for display before or without a network reply.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.analysis;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.mivaza.retrofitlib.utils.TimeUtil;
import com.google.gson.Gson;
import com.ixsator.dianjianbao.app.DianJianBaoApp;
import com.ixsator.dianjianbao.common.BaseResult;
import com.ixsator.dianjianbao.db.bean.AnalysisDb;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalysisManager {


    public Observable<BaseResult<AnalysisBean>> getAnalysis(String sysComCode) {
        Map<String, String> params = new HashMap<>();

        // The begin and end dates come from TimeUtil and are sent in the form produced by dateYMD,
        // together with the company code.
        String beginDate = TimeUtil.dateYMD(TimeUtil.getCurrentMonth());

        String endDate = TimeUtil.dateYMD(TimeUtil.getTodayStartTime());
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        params.put("sysComCode", sysComCode);

        // The cache is written in doOnNext, so it happens only when the caller subscribes and a
        // result arrives.
        return RetrofitClient.getInstance().create(Analysis_Api.class).getAnalysis(params)
                .doOnNext(new Consumer<BaseResult<AnalysisBean>>() {
                    @Override
                    public void accept(@NonNull BaseResult<AnalysisBean> result) throws Exception {
                        // Only status "0000" counts as success; the table is cleared first, so
                        // after this write it holds only the new row.
                        if (result.getStatusCode().equals("0000")) {
                            ((DianJianBaoApp) DianJianBaoApp.getInstance()).getDaoSession().getAnalysisDbDao().deleteAll();

                            AnalysisDb analysisDb = new AnalysisDb();
                            analysisDb.setContent(new Gson().toJson(result.getData()));
                            ((DianJianBaoApp) DianJianBaoApp.getInstance()).getDaoSession().getAnalysisDbDao().insert(analysisDb);
                        }

                    }
                });
    }


    public AnalysisBean getCache() {
        List<AnalysisDb> list = ((DianJianBaoApp) DianJianBaoApp.getInstance()).getDaoSession().getAnalysisDbDao().loadAll();

        AnalysisBean analysisBean = null;

        // This returns null when nothing is cached, and only the first row is read, which is the
        // one the fetch leaves behind.
        if (list.size() > 0) {
            Gson gson = new Gson();
            analysisBean = gson.fromJson(list.get(0).getContent(), AnalysisBean.class);
        }

        return analysisBean;
    }

}
