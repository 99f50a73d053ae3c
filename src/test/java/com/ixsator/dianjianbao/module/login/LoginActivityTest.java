/*
 * Robolectric tests of LoginActivity against TestServer. login() fills in phone and password and
 * taps the button, and each test then waits for the asynchronous request. A success finishes the
 * activity, starts MainActivity, hides the progress dialog, and stores the user's ids, names and
 * codes in the "sp_login" preferences. A wrong password leaves the activity open with the server's
 * message, and cancelling the progress dialog stops the login.
 */
package com.ixsator.dianjianbao.module.login;

import android.app.Dialog;
import android.widget.EditText;

import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.main.MainActivity;
import com.mivaza.retrofitlib.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        // Only obtains the server. Unlike the other tests, no login is made in advance, because
        // the login is what is under test.
        TestServer.get();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void loginStoresUserAndOpensMain() throws Exception {
        login("13800000001", "123456");
        // Success is signalled by the activity finishing, so the wait is on isFinishing rather
        // than on a fixed delay.
        TestServer.idleUntil(() -> activity.isFinishing());
        SPUtils sp = SPUtils.getInstance(activity, "sp_login");
        assertEquals("101", sp.getString("user_id", ""));
        assertEquals("张建国", sp.getString("real_name", ""));
        assertEquals("江城电力建设工程有限公司", sp.getString("company", ""));
        assertEquals("A01", sp.getString("sysComCode", ""));
        assertEquals("A01A01", sp.getString("sysOrgCode", ""));
        assertEquals("工程管理部", sp.getString("sysOrgName", ""));
        // The password key reads as the empty default, so no password value is stored under it.
        assertEquals("", sp.getString("pwd", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndSecondTryWorks() throws Exception {
        login("13900000001", "123456");
        // The error text comes from the server's response and is shown as a toast.
        TestServer.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failed attempt must leave the screen open so that the second try can reuse it.
        assertFalse(activity.isFinishing());

        login("13900000001", "888888");
        TestServer.idleUntil(() -> activity.isFinishing());
        // A different account logs in here, so the stored user id becomes "201".
        assertEquals("201", SPUtils.getInstance(activity, "sp_login").getString("user_id", ""));
    }

    @Test
    public void cancellingTheDialogCancelsTheLogin() throws Exception {
        login("13800000001", "123456");
        Dialog progress = ShadowDialog.getLatestDialog();
        // Cancelling the progress dialog aborts the request. The looper is drained so that the
        // cancel toast appears.
        progress.cancel();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("登录请求取消", ShadowToast.getTextOfLatestToast());
        // Sleeps one second of real time and then drains the looper again, so a late response
        // would still be delivered. It must neither finish the activity nor start another.
        Thread.sleep(1000);
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void login(String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }
}
