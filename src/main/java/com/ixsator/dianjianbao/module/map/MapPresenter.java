/*
 * Drives the map screen. Each request method asks the view to show loading (except statistics),
 * fetches through MapManager, applies applyIoSchedulers, and reports back to the view as a success
 * list or a failure message. A status code of "0000" marks success for projects, statistics and
 * plans, while check-in results are passed on without that check. Errors thrown by a request are
 * turned into text by ExceptionHandle. Each subscription is handed to the base presenter through
 * addSubscribeUntilDestroy, keyed by the caller's tag except for statistics.
 */
package com.ixsator.dianjianbao.module.map;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.TodayConstructionBean;
import com.ixsator.dianjianbao.module.map.bean.CheckInBean;
import com.ixsator.dianjianbao.module.map.bean.StaticsBean;
import com.ixsator.dianjianbao.module.project.ProjectBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class MapPresenter extends BaseMVPPresenter<MapContract.IMapView> implements MapContract.IMapPresenter {
    /**
     * MapManager has no fields, so one shared instance is enough and every call builds a fresh
     * request.
     */
    private final MapManager mapManager = new MapManager();

    public MapPresenter(Activity mActivity, MapContract.IMapView mView) {
        super(mActivity, mView);
    }

    @Override
    public void getCheckInData(String tag, Map<String, Object> map) {
        // Runs before the subscription is made, so the loading state is set before any success or
        // failure callback can reach the view.
        mView.getCheckInLoading();
        addSubscribeUntilDestroy(tag, mapManager.getCheckInBean(map)
                .compose(SchedulersCompact.applyIoSchedulers())
                .subscribe(new Consumer<CheckInBean>() {
                    @Override
                    public void accept(@NonNull CheckInBean checkInBean) throws Exception {
                        // Rows are forwarded as they are; with no status check here, any response
                        // body counts as success.
                        mView.addCheckInBean(checkInBean.getRows());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.getCheckInBeanFail(ExceptionHandle.handleException(throwable));
                    }
                }));
    }

    @Override
    public void getProjectData(String tag, String sysComCode) {
        mView.getProjectLoading();
        addSubscribeUntilDestroy(tag, mapManager.getProject(sysComCode)
                .compose(SchedulersCompact.applyIoSchedulers())
                .subscribe(new Consumer<ProjectBean>() {
                    @Override
                    public void accept(@NonNull ProjectBean projectBean) throws Exception {
                        if (projectBean.getStatusCode().equals("0000")) {
                            mView.addProject(projectBean.getData());
                        } else {
                            // Project failures show the response's user message, whereas plans
                            // show the status message and statistics show fixed text.
                            mView.addProjectFail(projectBean.getUserMsg());

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.addProjectFail(ExceptionHandle.handleException(throwable));
                    }
                }));
    }

    @Override
    public void getStatics(String sysComCode) {
        // No tag and no loading call: the view has no loading callback for statistics, and the
        // untagged overload registers the subscription.
        addSubscribeUntilDestroy(mapManager.getStatics(sysComCode)
                .compose(SchedulersCompact.applyIoSchedulers())
                .subscribe(new Consumer<StaticsBean>() {
                    @Override
                    public void accept(@NonNull StaticsBean staticsBean) throws Exception {
                        if (staticsBean.getStatusCode().equals("0000")) {
                            mView.addStatics(staticsBean.getData());
                        } else {
                            // Any message the server sent is ignored; this same fixed text is also
                            // appended to the error message below.
                            mView.addStaticsFail("获取今日签到统计失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Example: if ExceptionHandle returns "timeout", the view receives
                        // "timeout: " followed by the fixed text.
                        mView.addStaticsFail(ExceptionHandle.handleException(throwable)+": 获取今日签到统计失败");
                    }
                }));
    }

    @Override
    public void getPlan(String tag, String sysComCode, String date) {
        mView.getPlanLoading();
        addSubscribeUntilDestroy(tag, mapManager.getPlan(sysComCode,date)
                .compose(SchedulersCompact.applyIoSchedulers())
                .subscribe(new Consumer<TodayConstructionBean>() {
                    @Override
                    public void accept(@NonNull TodayConstructionBean todayConstructionBean) throws Exception {
                        if (todayConstructionBean.getStatusCode().equals("0000")) {
                            mView.addPlan(todayConstructionBean.getData());
                        } else {
                            mView.addPlanFail(todayConstructionBean.getStatusMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.addPlanFail(ExceptionHandle.handleException(throwable));
                    }
                }));
    }
}
