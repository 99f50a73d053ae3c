/*
 * Runs the add-check-in request for the view. addCheckIn shows the loading dialog, subscribes to
 * the manager's observable with the schedulers from SchedulersCompact, and maps the reply to one
 * of the view callbacks. The subscription is registered through addSubscribeUntilDestroy on the
 * base presenter.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.add_aj_check_in;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.add_sg_check_in.AddSgCheckInBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class AddAjCheckInPresenter extends BaseMVPPresenter<AddAjCheckInContract.IAddAjCheckInView> implements AddAjCheckInContract.IAddAjCheckInPresenter {

    private final AddAjCheckInManager addAjCheckInManager;

    public AddAjCheckInPresenter(Activity activity, AddAjCheckInContract.IAddAjCheckInView view) {
        super(activity, view);
        this.addAjCheckInManager = new AddAjCheckInManager();
    }


    @Override
    public void addCheckIn(Map<String, String> map) {
        // showLoading must come first because every outcome below dismisses the dialog that it
        // creates.
        mView.showLoading();
        addSubscribeUntilDestroy(addAjCheckInManager.addAjCheckIn(map)
                .compose(SchedulersCompact.applyIoSchedulers())
                .subscribe(new Consumer<AddSgCheckInBean>() {
                    @Override
                    public void accept(@NonNull AddSgCheckInBean addSgCheckInBean) throws Exception {
                        // Status code 0000 counts as success, and the server's user message is
                        // shown. Any other code shows a fixed failure text instead of the server
                        // message.
                        if (addSgCheckInBean.getStatusCode().equals("0000")) {
                            mView.addSuccess(addSgCheckInBean.getUserMsg());
                        } else {
                            mView.addFail( "添加签到失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network or parsing errors first pass the handled message to showError
                        // and then call addFail so that the user sees the failure toast. This
                        // activity's showError does not display the handled message.
                        mView.showError(ExceptionHandle.handleException(throwable));
                        mView.addFail("添加签到失败");
                    }
                }));

    }


}
