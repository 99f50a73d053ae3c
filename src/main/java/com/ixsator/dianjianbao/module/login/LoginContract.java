/*
 * Defines the login view's success callback and the presenter's login call, whose tag the activity
 * later uses to drop the request.
 */
package com.ixsator.dianjianbao.module.login;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

public class LoginContract {
    public interface ILoginView extends ICoreLoadingView {
        void loginResult();
    }

    public interface ILoginPresenter {
        void login(String tag, String userName, String password);
    }
}
