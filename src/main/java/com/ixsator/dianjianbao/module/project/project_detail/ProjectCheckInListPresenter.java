/*
 * Loads one project's check-in records of a given type and feeds them to its view.
 * getProjectCheckInList shows loading, subscribes to the manager's request and hands the rows to
 * addCheckInList, then either reports an error through showError or finishes with showContent.
 */
package com.ixsator.dianjianbao.module.project.project_detail;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.ixsator.dianjianbao.module.project.project_detail.bean.ProjectCheckInListBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class ProjectCheckInListPresenter extends BaseMVPPresenter<ProjectCheckInListContract.IProjectCheckInListView>
        implements ProjectCheckInListContract.IProjectCheckInPresenter {
    /**
     * Creates a fresh request for each getProjectCheckInList call.
     */
    private final ProjectCheckInListManager checkInListManager = new ProjectCheckInListManager();

    public ProjectCheckInListPresenter(Activity activity, ProjectCheckInListContract.IProjectCheckInListView view) {
        super(activity, view);
    }

    @Override
    public void getProjectCheckInList(String projectId, int type) {
        // Shown before subscribing so the view displays progress until showContent or showError is
        // called.
        mView.showLoading();
        addSubscribeUntilDestroy(checkInListManager.getProjectCheckInList(projectId, type)
                                                   .compose(SchedulersCompact.applyIoSchedulers())
                                                   .subscribe(new Consumer<ProjectCheckInListBean>() {
                                                                  @Override
                                                                  public void accept(@NonNull ProjectCheckInListBean projectCheckInListBean) throws Exception {
                                                                      // Unlike the project list presenter, no status code
                                                                      // is checked here; the rows are passed to the view
                                                                      // whatever the response's status.
                                                                      mView.addCheckInList(projectCheckInListBean.getRows());
                                                                  }
                                                              }, new Consumer<Throwable>() {
                                                                  @Override
                                                                  public void accept(@NonNull Throwable throwable) throws Exception {
                                                                      // ExceptionHandle turns the exception into a
                                                                      // message; showContent does not follow an error, so
                                                                      // the view's error state stays.
                                                                      mView.showError(ExceptionHandle.handleException(throwable));
                                                                  }
                                                              }, new Action() {
                                                                  @Override
                                                                  public void run() throws Exception {
                                                                      // Called only after normal completion, after
                                                                      // addCheckInList has run.
                                                                      mView.showContent();
                                                                  }
                                                              }));
    }
}
