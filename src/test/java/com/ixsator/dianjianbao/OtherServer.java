package com.ixsator.dianjianbao;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixsator.coremodule.net.OkHttpManager;
import com.ixsator.coremodule.view.ProgressLayout;

import org.junit.function.ThrowingRunnable;

import backend.BackendServer;
import backend.Handler;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A second backend stand-in for one case: one route answers as the case says (e.g. a refusal, or a field left
 * out), the others as seeded; the app is pointed at it while the case runs, then back at the shared one.
 */
public final class OtherServer {

    private OtherServer() {
    }

    public static void with(String path, Handler answer, ThrowingRunnable body) throws Throwable {
        // Port 0 lets the system pick a free port, so it does not clash with the shared server.
        BackendServer other = BackendServer.start(0);
        other.route(path, answer);
        System.setProperty(OkHttpManager.SERVER_PROPERTY, other.baseUrl());
        try {
            body.run();
        } finally {
            // Points the app back at the shared server even if the body throws; this is done
            // before stopping this server.
            TestServer.get();
            other.stop();
        }
    }

    /** Waits for the error view ("加载失败,点击重试"), lets the rest of the request's callbacks arrive, checks it stayed. */
    public static void assertStaysOnError(ProgressLayout progress) throws Exception {
        TestServer.idleUntil(() -> {
            View last = progress.getChildAt(progress.getChildCount() - 1);
            // The error view is recognised as a last child that is a TextView without an id.
            return last instanceof TextView && last.getId() == View.NO_ID;
        });
        // Real time for io-thread callbacks to post, then idle runs them, so a late success would
        // show up before the check.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isContent());
    }
}
