/*
 * Drives the add check-in screen by passing request parameters or a file reference to
 * AddGkCheckInManager. It runs the resulting Observable through
 * SchedulersCompact.applyIoSchedulers and reports the outcome back to the view. Each request first
 * shows a loading state on the view, and every result or error path ends in a view callback, so
 * hiding that state is left to the view. Subscriptions are registered through
 * addSubscribeUntilDestroy from the base presenter.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.add_gk_check_in;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.add_gk_check_in.AddGkCheckInContract.IAddGkCheckInPresenter;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.add_gk_check_in.AddGkCheckInContract.IAddGkCheckInView;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.add_sg_check_in.AddSgCheckInBean;
import com.orhanobut.logger.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class AddGkCheckInPresenter extends BaseMVPPresenter<IAddGkCheckInView> implements IAddGkCheckInPresenter {
  /**
   * Created once in the constructor and reused for every request.
   */
  private final AddGkCheckInManager addGkCheckInManager;

  public AddGkCheckInPresenter(Activity mContext, IAddGkCheckInView mView) {
    super(mContext, mView);
    addGkCheckInManager = new AddGkCheckInManager();
  }

  /**
   * Only the status code "0000" counts as success, and then the server's user message is shown.
   * Any other code yields a fixed failure text. Transport or parsing errors are converted by
   * ExceptionHandle before they reach showError.
   */
  @Override
  public void addCheckIn(Map<String, String> params) {
    mView.showLoading();
    addSubscribeUntilDestroy(addGkCheckInManager.addGkCheckIn(params)
                                                .compose(SchedulersCompact.<AddSgCheckInBean>applyIoSchedulers())
                                                .subscribe(new Consumer<AddSgCheckInBean>() {
                                                  @Override
                                                  public void accept(@NonNull AddSgCheckInBean addSgCheckInBean) throws Exception {
                                                    if (addSgCheckInBean.getStatusCode().equals("0000")) {
                                                      mView.addSuccess(addSgCheckInBean.getUserMsg());
                                                    } else {
                                                      mView.addFail("添加签到失败");
                                                    }
                                                  }
                                                }, new Consumer<Throwable>() {
                                                  @Override
                                                  public void accept(@NonNull Throwable throwable) throws Exception {
                                                    mView.showError(ExceptionHandle.handleException(throwable));
                                                  }
                                                }));
  }

  /**
   * Unlike addCheckIn, the whole response goes to the view with no status-code check, so the view
   * decides whether the deletion worked. Errors are logged and then converted for deleteFail.
   */
  @Override
  public void deleteFile(String url) {
    mView.showDeleteLoading();
    addSubscribeUntilDestroy(addGkCheckInManager.deleteFile(url)
                                                .compose(SchedulersCompact.<BaseBean>applyIoSchedulers())
                                                .subscribe(new Consumer<BaseBean>() {
                                                  @Override
                                                  public void accept(@NonNull BaseBean responseBody) throws Exception {
                                                    mView.showDeleteContent(responseBody);
                                                  }
                                                }, new Consumer<Throwable>() {
                                                  @Override
                                                  public void accept(@NonNull Throwable throwable) throws Exception {
                                                    // The raw message is logged before conversion,
                                                    // because only the converted result reaches the
                                                    // view.
                                                    Logger.e(throwable.getMessage());
                                                    mView.deleteFail(ExceptionHandle.handleException(throwable));
                                                  }
                                                }));
  }
}
