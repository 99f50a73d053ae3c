/*
 * Loads the list of projects to pick for check-in, page by page, through a manager and hands each
 * result to the view. A fresh search shows a loading state and fills the list from its result,
 * while load-more requests are tagged so that a new search can drop one still pending. Both paths
 * call the same manager request and run it on the schedulers from applyIoSchedulers. A response
 * counts as success only when its status code is "0000"; otherwise the server's user message is
 * shown.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.orhanobut.logger.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class SelectCheckInProjectPresenter extends BaseMVPPresenter<SelectCheckInProjectContract
        .ISelectCheckInProjectView> implements SelectCheckInProjectContract.ISelectCheckInProjectPresenter {

    /**
     * Built once in the constructor and shared by both load paths, so a first page and a later
     * page come from the same request and differ only in the page argument the caller passes.
     */
    private final SelectCheckInProjectManager checkInProjectManager;

    public SelectCheckInProjectPresenter(Activity activity, SelectCheckInProjectContract
            .ISelectCheckInProjectView view) {
        super(activity, view);
        checkInProjectManager = new SelectCheckInProjectManager();
    }


    @Override
    public void getSelectCheckInProject(String sysCompanyCode, String keyword, int page,int isWorkPlanList) {
        // 重新搜索时丢掉上一个关键字还没回来的加载更多
        removeDisposableByTag("getMoreSelectCheckInProject");
        // Only a fresh search shows the loading state; load-more shows none and reports through
        // its own view callbacks.
        mView.showLoading();
        addSubscribeUntilDestroy(checkInProjectManager.getSelectCheckInProject(sysCompanyCode, keyword, page,isWorkPlanList)
                .compose(SchedulersCompact.<FilterProjectBean>applyIoSchedulers())
                .subscribe(new Consumer<FilterProjectBean>() {
                               @Override
                               public void accept(@NonNull FilterProjectBean checkInProjectBean) throws Exception {
                                   // Any status other than "0000" sends the server's user message
                                   // to showError and passes no data to the view.
                                   if (checkInProjectBean.getStatusCode().equals("0000")) {
                                       mView.addSelectCheckInProject(checkInProjectBean.getData());
                                       mView.showContent();
                                   } else {
                                       mView.showError(checkInProjectBean.getUserMsg());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   // ExceptionHandle turns the throwable into a message for the
                                   // view, and the error is also logged; the load-more error
                                   // handler does not log.
                                   mView.showError(ExceptionHandle.handleException(throwable));
                                   Logger.e(throwable.getMessage());
                               }
                           }
                ));
    }

    @Override
    public void getMoreSelectCheckInProject(String sysComCode, String keyword, int page, int isWorkPlanList) {
        // This tag must stay equal to the string passed to removeDisposableByTag in
        // getSelectCheckInProject, or a new search could not drop this request.
        addSubscribeUntilDestroy("getMoreSelectCheckInProject", checkInProjectManager.getSelectCheckInProject(sysComCode, keyword, page,isWorkPlanList)
                .compose(SchedulersCompact.<FilterProjectBean>applyIoSchedulers())
                .subscribe(new Consumer<FilterProjectBean>() {
                               @Override
                               public void accept(@NonNull FilterProjectBean checkInProjectBean) throws Exception {
                                   if (checkInProjectBean.getStatusCode().equals("0000")) {
                                       mView.addMoreSelectCheckInProject(checkInProjectBean.getData());
                                   } else {
                                       // Failures on later pages go to loadMoreError instead of
                                       // showError, keeping them on the view's load-more path.
                                       mView.loadMoreError(checkInProjectBean.getUserMsg());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   mView.loadMoreError(ExceptionHandle.handleException(throwable));
                               }
                           }
                ));
    }
}
