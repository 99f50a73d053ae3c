/*
 * Tests the settings screen: clearing the image cache, opening the about screen, and logging out.
 * The logout test first sets up a logged-in MainActivity, a local database row and extra
 * preference keys. It then checks that logout erases all of them, finishes both activities and
 * opens the login screen.
 */
package com.ixsator.dianjianbao.module.person.setting;

import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.app.DianJianBaoApp;
import com.ixsator.dianjianbao.module.home.bean.ProjectStatisticsBean;
import com.ixsator.dianjianbao.module.login.LoginActivity;
import com.ixsator.dianjianbao.module.main.MainActivity;
import com.ixsator.dianjianbao.module.person.about.AboutActivity;
import com.ixsator.greendao.gen.DaoSession;
import com.mivaza.retrofitlib.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void aboutAndClearCache() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // An empty file under luban_disk_cache in the cache dir; clearing the cache must delete
        // it.
        File cached = new File(activity.getCacheDir(), "luban_disk_cache/1.jpg");
        // mkdirs returns false if the folder already exists, so this assertion needs a fresh cache
        // directory.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());

        activity.findViewById(R.id.tv_clear_cache).performClick();
        // Idling lets the clear and its toast complete before the checks.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_about).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsUserAndClosesMain() throws Exception {
        TestServer.login("13800000001");
        // MainActivity stays alive so the test can check that logout finishes it too.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        DaoSession dao = ((DianJianBaoApp) DianJianBaoApp.getInstance()).getDaoSession();
        // A statistics row is inserted so the test can check that logout empties this table.
        dao.getProjectStatisticsBeanDao().insert(new ProjectStatisticsBean(null, 7, 3, 2, "42.9%", 2, "28.6%"));

        // Extra keys are set so the loop below can check they are wiped together with the login
        // fields.
        SPUtils.getInstance(main.get(), "sp_login").putString("registrationId", "101").putString("user_tag", "A01").apply();

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.tv_logout).performClick();
        shadowOf(activity.getMainLooper()).idle();

        SPUtils sp = SPUtils.getInstance(activity, "sp_login");
        for (String key : new String[]{"user_id", "real_name", "company", "sysComCode", "user_avatar",
                "registrationId", "user_tag"}) {
            // Each key must read as empty; the key is the failure message and names the one left
            // behind.
            assertEquals(key, "", sp.getString(key, ""));
        }
        assertEquals(0, dao.getProjectStatisticsBeanDao().loadAll().size());
        // Logout must finish the main activity as well as the settings screen.
        assertTrue(main.get().isFinishing());
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Destroyed by hand because this class has no tearDown.
        main.destroy();
    }
}
