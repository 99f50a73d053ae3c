/*
 * Robolectric tests of MainActivity's bottom bar. The activity holds four fragments under the tags
 * in TAGS, in bar order, and assertShown checks that only the fragment at the selected index is
 * visible. The tests switch tabs, recreate the activity, and press back twice. setUp logs in and
 * builds the activity, and tearDown destroys it through the same controller.
 */
package com.ixsator.dianjianbao.module.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The order must match bar positions 0 to 3, because assertShown treats the array index as the
     * tab index.
     */
    private static final String[] TAGS = {"homeFragment", "projectFragment", "myMapFragment", "personFragment"};

    /**
     * Kept so that recreate() and destroy() act on the same activity lifecycle.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.login("13800000001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void bottomBarSwitchesTheFourTabs() {
        assertShown(0);
        BottomNavigationBar bar = main.findViewById(R.id.bottom_bar);
        // The sequence ends on tab 0, so returning to the first tab after leaving it is checked as
        // well.
        for (int tab : new int[]{1, 2, 3, 0}) {
            bar.selectTab(tab);
            // Idles so the fragment transaction started by selectTab is committed before the
            // check.
            shadowOf(main.getMainLooper()).idle();
            assertShown(tab);
        }
    }

    /** 在项目页旋转屏幕 (重建两次): 仍显示并选中项目页. */
    @Test
    public void recreatedKeepsTheSelectedTab() {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_bar)).selectTab(1);
        for (int i = 0; i < 2; i++) {
            // Recreating twice checks that the selection also survives a restore that itself
            // started from restored state.
            main = controller.recreate().get();
            shadowOf(main.getMainLooper()).idle();
            assertShown(1);
            assertEquals(1, ((BottomNavigationBar) main.findViewById(R.id.bottom_bar)).getCurrentSelectedPosition());
        }
    }

    @Test
    public void backTwiceLeaves() {
        // The first back press only shows a toast. The second one finishes the activity.
        main.onBackPressed();
        assertEquals("再次点击返回退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private void assertShown(int index) {
        FragmentManager fm = main.getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAGS[i]);
            // isHidden must be false at the selected index and true at every other index. The tag
            // serves as the failure message.
            assertEquals(TAGS[i], i != index, fragment.isHidden());
        }
    }
}
