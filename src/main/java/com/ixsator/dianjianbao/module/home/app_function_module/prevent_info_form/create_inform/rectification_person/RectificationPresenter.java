/*
 * Fetches the people that can be selected for a project and reports them to the view. It first
 * calls getChargerLoading, then subscribes to RectificationManager.getProjectCharger. A "0000"
 * status code hands the people list from the response data to addChargerList. Any other code
 * passes the server's user message to addChargerFail, and a thrown error passes a fixed prefix
 * followed by ExceptionHandle's text. The subscription is passed to addSubscribeUntilDestroy.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.rectification_person;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.bean.ProjectChargerBean;

import io.reactivex.functions.Consumer;

public class RectificationPresenter extends BaseMVPPresenter<RectificationContract.IRectificationView> implements RectificationContract.IRectificationPresenter {
    private final RectificationManager rectificationManager;


    public RectificationPresenter(Activity activity, RectificationContract.IRectificationView view) {
        super(activity, view);
        rectificationManager = new RectificationManager();
    }

    @Override
    public void getProjectCharger(String prjId, String account) {
        // The loading call must come first, because the view creates its dialog there and both
        // result callbacks dismiss that dialog.
        mView.getChargerLoading();
        addSubscribeUntilDestroy(rectificationManager.getProjectCharger(prjId, account)
                .compose(SchedulersCompact.<ProjectChargerBean>applyIoSchedulers())
                .subscribe(new Consumer<ProjectChargerBean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ProjectChargerBean projectChargerBean) throws Exception {
                        if (projectChargerBean.getStatusCode().equals("0000")) {
                            mView.addChargerList(projectChargerBean.getData().getPeopleList());
                        } else {
                            mView.addChargerFail(projectChargerBean.getUserMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        mView.addChargerFail("获取负责人失败" + ExceptionHandle.handleException(throwable));
                    }
                }));
    }
}
