/*
 * Fetches project pages from ProjectManager for the project list view and turns each response into
 * view callbacks. getProject serves first-page loads and drives the loading and content states,
 * while getMoreProject serves load-more and reports only through addMoreProject and
 * addMoreProjectFail. Both treat a response as successful only when its status code equals "0000",
 * and both register their subscription through addSubscribeUntilDestroy.
 */
package com.ixsator.dianjianbao.module.project;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class ProjectPresenter extends BaseMVPPresenter<ProjectContract.IProjectView>
        implements ProjectContract.IProjectPresenter {
    /**
     * Builds the project-list request for both getProject and getMoreProject.
     */
    private final ProjectManager projectManager = new ProjectManager();

    public ProjectPresenter(Activity activity, ProjectContract.IProjectView view) {
        super(activity, view);
    }

    @Override
    public void getProject(String sysComCode, int page, int status, String keyword) {
        // Called before subscribing so the view shows progress while the request runs.
        mView.showLoading();
        addSubscribeUntilDestroy(projectManager.getProject(sysComCode, page, status, keyword)
                                               .compose(SchedulersCompact.applyIoSchedulers())
                                               .subscribe(new Consumer<ProjectBean>() {
                                                              @Override
                                                              public void accept(@NonNull ProjectBean projectBean) throws Exception {
                                                                  // A response with any other status code still
                                                                  // completes normally: the view shows its user
                                                                  // message through addProjectFail, and then
                                                                  // showContent runs.
                                                                  if (projectBean.getStatusCode()
                                                                                 .equals("0000")) {
                                                                      mView.addProject(projectBean.getData());
                                                                  } else {
                                                                      mView.addProjectFail(projectBean.getUserMsg());
                                                                  }
                                                              }
                                                          }, new Consumer<Throwable>() {
                                                              @Override
                                                              public void accept(@NonNull Throwable throwable) throws Exception {
                                                                  // ExceptionHandle turns network or parsing
                                                                  // exceptions into a display message; an RxJava
                                                                  // stream ends with either an error or a completion,
                                                                  // so showContent does not follow this and the error
                                                                  // layout stays.
                                                                  mView.showError(ExceptionHandle.handleException(throwable));
                                                              }
                                                          }, new Action() {
                                                              @Override
                                                              public void run() throws Exception {
                                                                  // Runs on normal completion, after the data or
                                                                  // failure callback, to clear the spinner and show
                                                                  // the list.
                                                                  mView.showContent();
                                                              }
                                                          }));
    }

    @Override
    public void getMoreProject(String sysComCode, int page, int status, String keyword) {
        // No showLoading or showContent here, so the adapter's load-more footer is the only
        // progress indicator for this request.
        addSubscribeUntilDestroy(projectManager.getProject(sysComCode, page, status, keyword)
                                               .compose(SchedulersCompact.applyIoSchedulers())
                                               .subscribe(new Consumer<ProjectBean>() {
                                                              @Override
                                                              public void accept(@NonNull ProjectBean projectBean) throws Exception {
                                                                  if (projectBean.getStatusCode()
                                                                                 .equals("0000")) {
                                                                      mView.addMoreProject(projectBean.getData());
                                                                  } else {
                                                                      // Server failures and exceptions both reach
                                                                      // addMoreProjectFail, so the view treats them alike
                                                                      // and leaves its page counter unchanged.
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
}
