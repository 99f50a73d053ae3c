/*
 * Presenter between the project detail view and ProjectDetailManager. getProjectDetail runs the
 * detail and data-count requests together and sends each result to the matching view method by its
 * runtime type. updateProject sends a status change and reports success or failure to the view.
 * Both subscriptions are registered with addSubscribeUntilDestroy, and both call the view's
 * loading method first.
 */
package com.ixsator.dianjianbao.module.project.project_detail;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.project.project_detail.bean.ProjectDataCountBean;
import com.ixsator.dianjianbao.module.project.project_detail.bean.ProjectDetailBean;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class ProjectDetailPresenter extends BaseMVPPresenter<ProjectDetailContract.IProjectDetailView> implements
        ProjectDetailContract.IProjectDetailPresenter {
    /**
     * Created once in the constructor and shared by both request methods.
     */
    private final ProjectDetailManager projectDetailManager;

    public ProjectDetailPresenter(Activity activity, ProjectDetailContract.IProjectDetailView view) {
        super(activity, view);
        projectDetailManager = new ProjectDetailManager();
    }

    @Override
    public void getProjectDetail(String id) {
        mView.showLoading();
        // merge subscribes to both sources and emits items in arrival order, so either bean may
        // arrive first; the combined type is Object, which is why the consumer dispatches with
        // instanceof.
        Observable<Object> merge = Observable.merge(projectDetailManager.getProjectDetail(id), projectDetailManager
                .getProjectDataCount(id));

        addSubscribeUntilDestroy(merge
                .compose(SchedulersCompact.applyIoSchedulers())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // Any item that is neither bean type is silently ignored.
                        if (o instanceof ProjectDetailBean) {
                            ProjectDetailBean projectDetailBean = (ProjectDetailBean) o;
                            mView.addProjectDetail(projectDetailBean.getData());
                        } else if (o instanceof ProjectDataCountBean) {
                            ProjectDataCountBean projectDataCountBean = (ProjectDataCountBean) o;
                            mView.addProjectDataCount(projectDataCountBean.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // If either request fails, merge ends the whole stream. Content from the
                        // other request may already have been delivered, and showContent is never
                        // called.
                        mView.showError(ExceptionHandle.handleException(throwable));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only after both sources have completed without error.
                        mView.showContent();
                    }
                }));
    }

    @Override
    public void updateProject(String id, int status) {
        mView.showUpdateLoading();
        addSubscribeUntilDestroy(projectDetailManager.updateProject(id, status)
                .compose(SchedulersCompact.applyIoSchedulers())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        // A status code of "0000" counts as success; any other code passes the
                        // server's user message to the view.
                        if (baseBean.getStatusCode().equals("0000")) {
                            mView.updateSuccess();
                        } else {
                            mView.updateFail(baseBean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network or parsing failures get a fixed prefix followed by the text
                        // ExceptionHandle derives from the throwable.
                        mView.updateFail("更新项目失败: " + ExceptionHandle.handleException(throwable));
                    }
                }));

    }
}
