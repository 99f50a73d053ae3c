// Stand-in for the JPush SDK (push service, not served on Maven Central): called members only.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Plain push-service stand-in, no network, so no push ever arrives: it accepts every alias and
 * tag set. The broadcast actions and extras are the names the app's receiver listens for.
 */
public final class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private JPushInterface() {
    }

    /** Nothing to log: the stand-in has no connection. */
    public static void setDebugMode(boolean debug) {
    }

    /** Nothing to start: the stand-in has no connection to open. */
    public static void init(Context context) {
    }

    /**
     * Accepts the alias and tags; answers {@code callback} with code 0 on a background thread,
     * as the push service does.
     */
    public static void setAliasAndTags(Context context, final String alias, Set<String> tags,
                                       final TagAliasCallback callback) {
        final Set<String> accepted = tags == null ? null : new LinkedHashSet<>(tags);
        if (callback == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, accepted);
            }
        }, "JPush-stand-in").start();
    }
}
