/*
 * Fetches home-screen data over Retrofit and keeps the latest matching response in the local
 * database session so it can be read back later. Each fetch returns the network Observable with a
 * side effect: when the status code equals "0000", it replaces the whole cached table with the new
 * record. The two getCache methods then read that table and return its last row, or null if
 * nothing was stored. Caching happens only when a subscriber drives the returned Observable.
 */
package com.ixsator.dianjianbao.module.home;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.common.BaseManager;
import com.ixsator.dianjianbao.common.BaseResult;
import com.ixsator.dianjianbao.module.home.bean.ProjectStatisticsBean;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 首页管理类
 */
public class HomeManager extends BaseManager<ProjectStatisticsBean> {

    /**
     * 获取项目统计信息
     *
     * @param sysComCode
     * @return
     */
    public Observable<BaseResult<ProjectStatisticsBean>> getProjectStatistics(String sysComCode) {
        return RetrofitClient.getInstance().create(Home_Api.class).getProjectStatistics(sysComCode)
                .doOnNext(new Consumer<BaseResult<ProjectStatisticsBean>>() {
                    @Override
                    public void accept(@NonNull BaseResult<ProjectStatisticsBean> projectStatisticsBeanBaseResult) throws Exception {
                        // Clearing the table first means that, after the insert, it holds just
                        // this response, which getCacheBean later reads back.
                        if (projectStatisticsBeanBaseResult.getStatusCode().equals("0000")) {
                            getSession().getProjectStatisticsBeanDao().deleteAll();
                            getSession().getProjectStatisticsBeanDao().insert(projectStatisticsBeanBaseResult.getData());
                        }
                    }
                });
    }

    /**
     * 获取纠正预防通知单数量
     *
     * @param userId
     * @return
     */
    public Observable<BaseBean> getPreventInform(String userId) {
        // The second argument is fixed at 1 for every request.
        return RetrofitClient.getInstance().create(Home_Api.class).getPreventInform(userId, 1)
                .doOnNext(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        if (baseBean.getStatusCode().equals("0000")) {
                            // Same replace-then-insert pattern as the statistics cache, so
                            // getCacheBaseBean returns this bean.
                            getSession().getBaseBeanDao().deleteAll();
                            getSession().getBaseBeanDao().insert(baseBean);
                        }
                    }
                });
    }

    /**
     * 获取缓存项目统计信息
     *
     * @return
     */
    @Override
    public ProjectStatisticsBean getCacheBean() {
        List<ProjectStatisticsBean> projectStatisticsBeanList = getSession().getProjectStatisticsBeanDao().loadAll();
        // Takes the last loaded row. An empty table yields null, so callers must handle the case
        // where nothing is cached yet.
        return projectStatisticsBeanList.size() > 0 ? projectStatisticsBeanList.get(projectStatisticsBeanList.size() - 1) : null;
    }

    /**
     * 获取缓存的纠正预防通知单
     *
     * @return
     */
    public BaseBean getCacheBaseBean() {
        List<BaseBean> baseBeanList = getSession().getBaseBeanDao().loadAll();
        // Same rule as getCacheBean: the last row wins, and an empty table gives null.
        return baseBeanList.size() > 0 ? baseBeanList.get(baseBeanList.size() - 1) : null;
    }
}
