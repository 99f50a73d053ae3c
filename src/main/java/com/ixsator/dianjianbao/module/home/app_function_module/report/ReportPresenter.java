/*
 * Loads a report screen by sending both report requests with the same parameters together and
 * passing each response to the view according to its type. The view shows loading before the
 * requests. It shows content only after both succeed, and an error if either fails.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.report;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.ixsator.dianjianbao.module.home.app_function_module.report.bean.ReportBean;
import com.ixsator.dianjianbao.module.home.app_function_module.report.bean.ReportListBean;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class ReportPresenter extends BaseMVPPresenter<ReportContract.IReportView> implements ReportContract.IReportPresenter {

    private final ReportManager dynamicManager = new ReportManager();

    public ReportPresenter(Activity activity, ReportContract.IReportView view) {
        super(activity, view);
    }

    @Override
    public void getReport(Map<String, String> params) {
        mView.showLoading();
        // merge subscribes to both requests at once and emits results in arrival order, so
        // addReport and addReportList may reach the view in either order.
        addSubscribeUntilDestroy(Observable.merge(dynamicManager.getReport(params),
                dynamicManager.getReportList(params)).compose(SchedulersCompact.applyIoSchedulers())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // The merged stream is untyped, so results are told apart by runtime
                        // class, and any other object is silently ignored.
                        if (o instanceof ReportBean) {
                            mView.addReport(((ReportBean) o).getRows());
                        } else if (o instanceof ReportListBean) {
                            mView.addReportList(((ReportListBean) o).getRows());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // An error from either source ends the merged stream, so the completion
                        // action below never runs and showContent is skipped.
                        Logger.e(throwable.getMessage());
                        mView.showError(ExceptionHandle.handleException(throwable));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // This is reached only when both requests have finished without error.
                        mView.showContent();
                    }
                })
        );
    }
}
