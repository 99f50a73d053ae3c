/*
 * Turns view requests into subscriptions on ProjectListManager's Observables and sends each result
 * to the matching view callback. A response counts as success only when its status code equals
 * "0000". Any other code passes the response's user message to the failure callback, and a thrown
 * error goes to an error path. First-page loads drive the loading, error and content states.
 * Next-page loads report only through the more-project callbacks. RTMP requests are registered
 * under a tag the caller supplies.
 */
package com.ixsator.livemodule.video.live_contact_project;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class ProjectListPresenter extends BaseMVPPresenter<ProjectListContract.ProjectListView> implements ProjectListContract.ProjectListPresenter {

    /**
     * One manager serves every request, and it has no fields to share between calls.
     */
    private final ProjectListManager projectManager = new ProjectListManager();

    public ProjectListPresenter(Activity activity, ProjectListContract.ProjectListView mView) {
        super(activity, mView);
    }


    @Override
    public void getProjectList(String sysComCode, int page, String keyword) {
        // showContent runs only from the completion action. After an error, RxJava skips that
        // action, so only showError is called.
        mView.showLoading();
        addSubscribeUntilDestroy(projectManager.getProject(sysComCode, page, keyword)
                .compose(SchedulersCompact.<ProjectBean>applyIoSchedulers())
                .subscribe(new Consumer<ProjectBean>() {
                    @Override
                    public void accept(@NonNull ProjectBean projectBean) throws Exception {
                        // Example: a statusCode of "0000" sends getData() to addProjectList, while
                        // any other code sends getUserMsg() to addProjectFail instead.
                        if (projectBean.getStatusCode().equals("0000")) {
                            mView.addProjectList(projectBean.getData());
                        } else {
                            mView.addProjectFail(projectBean.getUserMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // ExceptionHandle turns the throwable into a message for the view, unlike
                        // getRtmpUrl, which passes the raw message.
                        mView.showError(ExceptionHandle.handleException(throwable));

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        mView.showContent();
                    }
                }));


    }

    @Override
    public void getMoreProjectList(String sysComCode, int page, String keyword) {
        // There is no showLoading call and no completion action, so paging never changes the
        // loading or content states. Network errors also go to addMoreProjectFail rather than
        // showError.
        addSubscribeUntilDestroy(projectManager.getProject(sysComCode, page, keyword)
                .compose(SchedulersCompact.<ProjectBean>applyIoSchedulers())
                .subscribe(new Consumer<ProjectBean>() {
                    @Override
                    public void accept(@NonNull ProjectBean projectBean) throws Exception {
                        if (projectBean.getStatusCode().equals("0000")) {
                            mView.addMoreProject(projectBean.getData());
                        } else {
                            mView.addMoreProjectFail(projectBean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.addMoreProjectFail(ExceptionHandle.handleException(throwable));

                    }
                }));
    }

    @Override
    public void getRtmpUrl(String tag, Map<String, Object> params) {
        // The subscription is registered under the caller's tag. params reach the manager
        // unchanged, with no defaults added the way getProject adds them.
        addSubscribeUntilDestroy(tag, projectManager.getRtmpUrl(params)
                .compose(SchedulersCompact.<RtmpBean>applyIoSchedulers())
                .subscribe(new Consumer<RtmpBean>() {
                    @Override
                    public void accept(@NonNull RtmpBean rtmpBean) throws Exception {
                        if (rtmpBean.getStatusCode().equals("0000")) {
                            mView.addRtmpUrl(rtmpBean);
                        } else {
                            mView.getRtmpUrlError(rtmpBean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Passes Throwable.getMessage() directly, which can be null, instead of
                        // going through ExceptionHandle.
                        mView.getRtmpUrlError(throwable.getMessage());
                    }
                }));
    }

}
