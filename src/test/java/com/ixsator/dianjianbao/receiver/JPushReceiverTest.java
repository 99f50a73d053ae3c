/*
 * Checks push broadcasts and alias registration with a logged-in user and a running MainActivity.
 * setUp logs in and brings MainActivity up, and tearDown destroys the current controller. Push
 * intents come from push, which sets the action, the package category and a JSON payload.
 * Depending on the payload, the receiver opens the inform list and refreshes the home badge, shows
 * a system notice over the front screen, or starts MainActivity to show the notice when no screen
 * is in front.
 */
package com.ixsator.dianjianbao.receiver;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.app.DianJianBaoApp;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.PreventInfoFormActivity;
import com.ixsator.dianjianbao.module.main.MainActivity;
import com.ixsator.dianjianbao.service.SetAliasService;
import com.ixsator.dianjianbao.view.SystemDialog;
import com.ixsator.greendao.gen.DaoSession;
import com.mivaza.retrofitlib.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    private Application app;
    /**
     * Reassigned in systemNoticeWithNoScreenInFrontIsShownByMain to the relaunched MainActivity,
     * so tearDown destroys whichever controller is current.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestServer.login("13800000001");
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void mainRegistersUserAsAliasAndCompanyAsTag() throws Exception {
        // MainActivity starts the alias service during setup. The test reads that intent and runs
        // the service itself, because Robolectric only records started services.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SetAliasService.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("userName"));
        Robolectric.buildIntentService(SetAliasService.class, started).create().startCommand(0, 1);
        SPUtils sp = SPUtils.getInstance(app, "sp_login");
        // The stored registrationId is awaited. After that, the company tag is expected to be
        // saved already.
        TestServer.idleUntil(() -> "101".equals(sp.getString("registrationId", "")));
        assertEquals("A01", sp.getString("user_tag", ""));
    }

    @Test
    public void openedNoticeOpensListAndRefreshesHomeBadge() throws Exception {
        RecyclerView functions = controller.get().findViewById(R.id.rv_app_function);
        // 首页先拿到了服务端的数量 (缓存里有了)
        DaoSession dao = ((DianJianBaoApp) DianJianBaoApp.getInstance()).getDaoSession();
        // Waiting for the cache makes sure the badge value asserted later comes from a refresh,
        // not from the first load.
        TestServer.idleUntil(() -> dao.getBaseBeanDao().loadAll().size() > 0);
        for (int i = 0; i < 2; i++) {
            Map<String, Object> inform = new LinkedHashMap<>();
            inform.put("inform_to", "101");
            inform.put("inform_status", 1);
            TestServer.get().store().insert("preventInforms", inform);
        }
        // Counts every unread inform for user 101: the two just added plus any seeded ones.
        // String.valueOf lets a status stored as either a number or a string match 1.
        long expected = TestServer.get().store().where("preventInforms", "inform_to", "101").stream()
                .filter(r -> "1".equals(String.valueOf(r.get("inform_status")))).count();

        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":2}"));
        TestServer.idleUntil(() -> {
            // Adapter position 6 is the home function whose badge shows the inform count.
            TextView badge = functions.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.tv_inform_num);
            return badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals(String.valueOf(expected));
        });
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PreventInfoFormActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void systemNoticeShowsDialogOverCurrentActivity() {
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":4,\"content\":\"今晚停机维护\"}"));
        // Runs the queued main-thread work so the receiver's dialog exists before the assertions.
        shadowOf(app.getMainLooper()).idle();
        assertEquals(SystemDialog.class,
                controller.get().getSupportFragmentManager().findFragmentByTag("systemDialog").getClass());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("今晚停机维护", message.getText().toString());
    }

    @Test
    public void systemNoticeWithNoScreenInFrontIsShownByMain() {
        // With MainActivity stopped there is no screen in front, so the notice is carried in the
        // started intent's notice extra.
        controller.pause().stop();
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":4,\"content\":\"今晚停机维护\"}"));
        shadowOf(app.getMainLooper()).idle();
        assertEquals("今晚停机维护", shadowOf(app).getNextStartedActivity().getStringExtra("notice"));

        // After destroy, a second notice must start exactly one activity. Relaunching MainActivity
        // with that intent shows its notice as a dialog.
        controller.destroy();
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":4,\"content\":\"明早复工\"}"));
        shadowOf(app.getMainLooper()).idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertNull(shadowOf(app).getNextStartedActivity());
        controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("明早复工", message.getText().toString());
    }

    @Test
    public void noticeWithoutPayloadIsIgnored() {
        // Same shape as push but without the payload extra, so the missing payload is the only
        // thing that decides the outcome.
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        intent.addCategory(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        app.sendBroadcast(intent);
        shadowOf(app.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("systemDialog"));
    }

    /**
     * Adds the app package as a category, as on every push intent in these tests.
     */
    private Intent push(String action, String extra) {
        Intent intent = new Intent(action);
        intent.addCategory(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        return intent;
    }
}
