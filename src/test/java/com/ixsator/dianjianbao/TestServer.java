package com.ixsator.dianjianbao;

import android.content.Context;
import android.os.Looper;

import com.ixsator.coremodule.net.OkHttpManager;
import com.mivaza.retrofitlib.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests' side of the backend stand-in: one server per test JVM, the server setting pointed at it,
 * a logged-in user, and waiting for requests made on the io scheduler.
 */
public final class TestServer {

    private static BackendServer server;

    private TestServer() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty(OkHttpManager.SERVER_PROPERTY, server.baseUrl());
        // ButterKnife's @OnClick ignores clicks until a runnable it posted runs; a test that ends before the
        // looper runs it would leave every later test's clicks ignored (a phone's looper always runs it)
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        return server;
    }

    /** Stores the seed user with this login name in sp_login, as LoginPresenter does. */
    public static Map<String, Object> login(String userName) {
        Map<String, Object> user = get().store().find("users", "userName", userName);
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.getInstance(context, "sp_login")
                .putString("sysComCode", (String) user.get("sysComCode"))
                .putString("sysOrgCode", (String) user.get("sysOrgCode"))
                .putString("sysOrgName", (String) user.get("sysOrgName"))
                .putString("real_name", (String) user.get("realName"))
                .putString("account", (String) user.get("account"))
                .putString("company", (String) user.get("sysComName"))
                .putString("user_id", (String) user.get("userid"))
                .putString("user_avatar", (String) user.get("avatar"))
                .apply();
        return user;
    }

    /** Runs the main looper until the condition holds (requests answer on io threads), 10 s at most. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
