/*
 * Subscribes to the manager's page request on the schedulers from SchedulersCompact and sends the
 * outcome to the view. getSgCheckInList serves the first load, refresh and retry. It shows the
 * loading state, passes rows to addSgCheckInList, sends errors to showError and calls showContent
 * on completion. getMoreSgCheckInList serves load-more, shows no loading state, and reports only
 * through addMoreSgCheckInList or addMoreError. Both subscriptions are registered with
 * addSubscribeUntilDestroy.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.sg_check_in_list;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.ixsator.dianjianbao.common.BaseRowsBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class SgCheckInPresenter extends BaseMVPPresenter<SgCheckInContract.ISgCheckInView> implements SgCheckInContract.ISgCheckInPresenter {
    private final SgCheckInManager sgCheckInManager;

    public SgCheckInPresenter(Activity mContext, SgCheckInContract.ISgCheckInView view) {
        super(mContext, view);
        sgCheckInManager = new SgCheckInManager();
    }

    @Override
    public void getSgCheckInList(String account, int page) {
        // Loading is shown before subscribing, so the view is already in its loading state when
        // the request starts.
        mView.showLoading();
        addSubscribeUntilDestroy(
                sgCheckInManager.getSgCheckInList(account, page).compose(SchedulersCompact.<BaseRowsBean<SgCheckInListBean>>applyIoSchedulers())
                        .subscribe(new Consumer<BaseRowsBean<SgCheckInListBean>>() {
                                       @Override
                                       public void accept(@NonNull BaseRowsBean<SgCheckInListBean> response) throws Exception {
                                           mView.addSgCheckInList(response.getRows());
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(@NonNull Throwable throwable) throws Exception {
                                           // ExceptionHandle turns the throwable into a message
                                           // string, which the view receives through showError.
                                           mView.showError(ExceptionHandle.handleException(throwable));
                                       }
                                   }, new Action() {
                                       @Override
                                       public void run() throws Exception {
                                           // In RxJava, completion never follows an error. So
                                           // showContent runs only after a successful response,
                                           // and on failure the error view stays.
                                           mView.showContent();
                                       }
                                   }
                        )
        );
    }

    @Override
    public void getMoreSgCheckInList(String account, int page) {

        // There are no loading or completion callbacks here. The list's load-more state changes
        // only through addMoreSgCheckInList and addMoreError.
        addSubscribeUntilDestroy(
                sgCheckInManager.getSgCheckInList(account, page).compose(SchedulersCompact.<BaseRowsBean<SgCheckInListBean>>applyIoSchedulers())
                        .subscribe(new Consumer<BaseRowsBean<SgCheckInListBean>>() {
                                       @Override
                                       public void accept(@NonNull BaseRowsBean<SgCheckInListBean> response) throws Exception {
                                           mView.addMoreSgCheckInList(response.getRows());
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(@NonNull Throwable throwable) throws Exception {
                                           // A failed page goes to addMoreError rather than
                                           // showError, so the rows already shown stay on screen.
                                           mView.addMoreError(ExceptionHandle.handleException(throwable));
                                       }
                                   }
                        )
        );
    }

}
