/*
 * Submits a work plan list string to add construction entries and reports the outcome to the
 * add-construction view. The call shows loading and runs the manager's Observable on IO
 * schedulers. The subscription is registered with addSubscribeUntilDestroy. A "0000" status code
 * counts as success; any other code is logged and shown as a fixed failure text.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.ixsator.dianjianbao.common.BaseBean;
import com.orhanobut.logger.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class AddConstructionPresenter extends BaseMVPPresenter<AddConstructionContract.IAddConstructionView> implements AddConstructionContract.IAddConstructionPresenter {

    private final AddConstructionManager constructionManager = new AddConstructionManager();


    public AddConstructionPresenter(Activity activity, AddConstructionContract.IAddConstructionView view) {
        super(activity, view);
    }


    @Override
    public void addConstruction(String workPlanListString) {
        // Nothing here clears the loading state, so addConstructionSuccess or showError is what
        // follows it.
        mView.showLoading();
        addSubscribeUntilDestroy(constructionManager.addConstruction(workPlanListString)
                .compose(SchedulersCompact.applyIoSchedulers())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        if (baseBean.getStatusCode().equals("0000")){
                            //添加成功
                            mView.addConstructionSuccess();
                        }else {
                            // The server's status message only goes to the log; the user sees the
                            // fixed text on the next line instead.
                            Logger.e(baseBean.getStatusMsg());
                            mView.showError("添加失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable errorThrowable) throws Exception {
                        // Failures of the request itself are turned into a readable message by
                        // ExceptionHandle.
                        mView.showError(ExceptionHandle.handleException(errorThrowable));
                    }
                })
        );
    }
}
