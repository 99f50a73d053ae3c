/*
 * Runs sign-in as two chained requests and reports each outcome to the view. The credential check
 * returns raw JSON, and only on statusCode "0000" is its data.accessToken passed on to fetch user
 * info. The user info is then saved to the "sp_login" preferences. Any failure along the chain
 * reaches showError, and a finished chain calls loginResult.
 */
package com.ixsator.dianjianbao.module.login;

import android.app.Activity;

import com.mivaza.retrofitlib.base.BaseMVPPresenter;
import com.mivaza.retrofitlib.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class LoginPresenter extends BaseMVPPresenter<LoginContract.ILoginView>
        implements LoginContract.ILoginPresenter {
    /**
     * Created once per presenter in the constructor and used for both requests of the chain.
     */
    private final LoginManager loginManager;

    public LoginPresenter(Activity activity, LoginContract.ILoginView view) {
        super(activity, view);
        loginManager = new LoginManager();
    }

    @Override
    public void login(final String tag, final String userName, final String password) {
        mView.showLoading();
        // The subscription is registered under the caller's tag. Requests run on the io scheduler.
        // throttleFirst passes only the first credential response in each 2-second window.
        addSubscribeUntilDestroy(tag,
                loginManager.login(userName, password)
                        .subscribeOn(Schedulers.io())
                        .throttleFirst(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .flatMap(new Function<ResponseBody, ObservableSource<UserInfoBean>>() {
                            @Override
                            public ObservableSource<UserInfoBean> apply(@NonNull ResponseBody responseBody) throws Exception {
                                // string() reads the whole body into memory, so the body can be
                                // read only once here.
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                // getString and getJSONObject throw JSONException when a key is
                                // missing; the throw inside flatMap becomes an error that reaches
                                // the error consumer.
                                if (jsonObject.getString("statusCode").equals("0000")) {
                                    jsonObject.getString("userMsg");
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    String token = data.getString("accessToken");
                                    // The token from the first response and the typed userName
                                    // become the second request, whose emission replaces the
                                    // credential response in the chain.
                                    return loginManager.getUserInfo(token, userName);
                                } else {
                                    // Any other status code ends the chain with an error whose
                                    // message is the server's userMsg, so the view shows that
                                    // text.
                                    return Observable
                                            .error(new Exception(String.format("%s",
                                                    jsonObject.getString("userMsg"))));
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<UserInfoBean>() {
                            @Override
                            public void accept(@NonNull UserInfoBean userInfoBean) throws Exception {
                                // Each value is copied from the response's data object, except
                                // "username", which stores the name the user typed rather than one
                                // returned by the server.
                                SPUtils.getInstance(mActivity, "sp_login")
                                        .putString("sysComCode", userInfoBean.getData()
                                                .getSysComCode())
                                        .putString("sysOrgCode", userInfoBean.getData()
                                                .getSysOrgCode())
                                        .putString("sysOrgName", userInfoBean.getData()
                                                .getSysOrgName())
                                        .putString("real_name", userInfoBean.getData()
                                                .getRealName())
                                        .putString("account", userInfoBean.getData()
                                                .getAccount())
                                        .putString("company", userInfoBean.getData()
                                                .getSysComName())
                                        .putString("user_id", userInfoBean.getData()
                                                .getUserid())
                                        .putString("user_avatar", userInfoBean.getData()
                                                .getAvatar())
                                        .putString("username", userName)
                                        .apply();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Covers network failures, JSON parse errors and the userMsg error
                                // built above alike.
                                mView.showError(throwable.getMessage());
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                // Runs only after the chain completes without error, so the
                                // success consumer has already run by then; it never follows an
                                // error.
                                mView.loginResult();
                            }
                        })
        );
    }
}
