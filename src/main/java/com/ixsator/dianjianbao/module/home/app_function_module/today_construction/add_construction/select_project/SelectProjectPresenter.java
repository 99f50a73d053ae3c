/*
 * Turns the activity's four paging requests into SelectProjectManager calls and reports each
 * outcome back through the view interface. Each call composes the manager's Observable with
 * applyIoSchedulers and registers the subscription through addSubscribeUntilDestroy. A response
 * counts as success only when its status code equals 0000. First-page failures go to the
 * full-screen error or a toast. Load-more failures, whether a bad status or a thrown error, go to
 * addMoreFail, so the list stays and only the adapter footer reports the failure. The load-more
 * calls show no loading view and rely on that footer instead.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.select_project;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class SelectProjectPresenter extends BaseMVPPresenter<SelectProjectContract.ISelectProjectView> implements SelectProjectContract.ISelectProjectPresenter {

    /**
     * Created once in the constructor and used for both list and search requests.
     */
    private final SelectProjectManager selectProjectManager;

    public SelectProjectPresenter(Activity activity, SelectProjectContract.ISelectProjectView view) {
        super(activity, view);
        selectProjectManager = new SelectProjectManager();
    }

    @Override
    public void getSelectProject(String sysCompanyCode, int page) {
        // Loading is shown before subscribing; the activity's showLoading skips it when a list is
        // already on screen.
        mView.showLoading();
        addSubscribeUntilDestroy(
                selectProjectManager.getProjectList(sysCompanyCode, page)
                        .compose(SchedulersCompact.<SelectProjectBean>applyIoSchedulers())
                        .subscribe(new Consumer<SelectProjectBean>() {
                            @Override
                            public void accept(@NonNull SelectProjectBean selectProjectBean) throws Exception {
                                // The data is handed over before showContent so the list is filled
                                // when the loader is hidden. Any code other than 0000 shows the
                                // full-screen error with a fixed message.
                                if (selectProjectBean.getStatusCode().equals("0000")) {
                                    mView.addSelectProject(selectProjectBean.getData());
                                    mView.showContent();
                                } else {
                                    mView.showError("获取项目失败");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // ExceptionHandle converts the throwable into the message passed
                                // to the view.
                                mView.showError(ExceptionHandle.handleException(throwable));
                            }
                        })
        );
    }

    @Override
    public void getSearchProject(String sysCompanyCode, String keyword, int page) {
        //开始搜索
        mView.showSearchLoading();
        // Search hides its loader in the completion action rather than the success consumer, so
        // showContent runs after either status branch once the stream completes. A bad status only
        // toasts, while a thrown error switches to the full-screen error.
        addSubscribeUntilDestroy(
                selectProjectManager.searchProject(sysCompanyCode, keyword, page)
                        .compose(SchedulersCompact.<SelectProjectBean>applyIoSchedulers())
                        .subscribe(new Consumer<SelectProjectBean>() {
                            @Override
                            public void accept(@NonNull SelectProjectBean selectProjectBean) throws Exception {
                                if (selectProjectBean.getStatusCode().equals("0000")) {
                                    //将搜索到的结果加载到界面
                                    mView.addSearchResult(selectProjectBean.getData());
                                } else {
                                    mView.addSearchResultError("获取搜索结果失败");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                mView.showError(ExceptionHandle.handleException(throwable));
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                mView.showContent();
                            }
                        })
        );

    }

    @Override
    public void getMoreSelectProject(String sysComCode, int page) {
        // Same list request as getSelectProject but without a loading view; the view appends these
        // results rather than replacing the list.
        addSubscribeUntilDestroy(
                selectProjectManager.getProjectList(sysComCode, page)
                        .compose(SchedulersCompact.<SelectProjectBean>applyIoSchedulers())
                        .subscribe(new Consumer<SelectProjectBean>() {
                            @Override
                            public void accept(@NonNull SelectProjectBean selectProjectBean) throws Exception {
                                if (selectProjectBean.getStatusCode().equals("0000")) {
                                    //将加载的数据添加到界面
                                    mView.addMoreSelectProject(selectProjectBean.getData());
                                } else {
                                    mView.addMoreFail("加载更多失败");
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Network or parsing errors are reported the same way as a bad
                                // status, keeping the shown list.
                                mView.addMoreFail(ExceptionHandle.handleException(throwable));
                            }
                        })
        );
    }

    @Override
    public void getMoreSearchProject(String sysComCode, String keyword, int page) {
        // Search counterpart of getMoreSelectProject; the keyword comes from the caller, so it can
        // differ from the one used for the first page.
        addSubscribeUntilDestroy(
                selectProjectManager.searchProject(sysComCode, keyword, page)
                        .compose(SchedulersCompact.<SelectProjectBean>applyIoSchedulers())
                        .subscribe(new Consumer<SelectProjectBean>() {
                            @Override
                            public void accept(@NonNull SelectProjectBean selectProjectBean) throws Exception {
                                if (selectProjectBean.getStatusCode().equals("0000")) {
                                    //将搜索到的数据添加到界面
                                    mView.addMoreSearchResult(selectProjectBean.getData());
                                } else {
                                    mView.addMoreFail("加载更多失败");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                mView.addMoreFail(ExceptionHandle.handleException(throwable));
                            }
                        })
        );
    }
}
