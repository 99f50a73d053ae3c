/*
 * Drives the project picker that starts a live broadcast under Robolectric, against TestServer,
 * after logging in with a fixed account and granting both location permissions. Each test builds
 * the activity through startAndLoad, which waits for three project rows and lays the list out so
 * that row can reach their views. The first test feeds a GPS fix, a geocoder address and a Wi‑Fi
 * network, picks a project, and checks the LiveActivity intent and the live record the server
 * stored. The others check that a pick still works after a refresh, and that a mobile network
 * brings up a confirmation dialog before anything is stored.
 */
package com.ixsator.livemodule.video.live_contact_project;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.livemodule.R;
import com.ixsator.livemodule.video.LiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProjectListActivityTest {

    private Application app;

    @Before
    public void setUp() {
        TestServer.get();
        TestServer.login("13800000001");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private ProjectListActivity startAndLoad() throws Exception {
        ProjectListActivity activity = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_project_list);
        // Returns only once the adapter holds three projects. The list is then measured and laid
        // out on a 1080 by 4000 area so that its rows get bound, since
        // findViewHolderForAdapterPosition gives null for a position with no bound view holder.
        TestServer.idleUntil(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 3);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return activity;
    }

    /**
     * Relies on an earlier layout: for a position without a bound view holder the lookup gives
     * null, and reading itemView then throws a NullPointerException.
     */
    private static View row(ProjectListActivity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rv_project_list);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickAProject_theServerAnswersAPushUrl_andTheLiveStarts() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.55354);
        fix.setLongitude(114.21851);
        // The AMapLocationClient stub asks for the last known GPS location first, so this fix is
        // what the screen receives; its latitude reappears in the stored record checked below.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "湖北省武汉市汉阳区龙阳大道70号");
        // getGeocoder hands out one Geocoder per application, the same instance the location stub
        // asks for an address, so this answer becomes the fix's address.
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
        // A connected Wi‑Fi network. In the last test no network is set, Robolectric's default
        // connected mobile network applies, and create shows a confirmation dialog instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));

        ProjectListActivity activity = startAndLoad();
        // 只有开工中的本公司项目
        assertEquals("1\t110kV光谷变电站扩建工程",
                ((TextView) row(activity, 0).findViewById(R.id.tv_project_name)).getText().toString());

        // With no row picked, create only shows a toast and starts nothing.
        activity.findViewById(R.id.tv_create).performClick();
        assertEquals("还未选择关联的项目", ShadowToast.getTextOfLatestToast());

        row(activity, 2).performClick();
        // Idling the main looper lets work posted by the click run before the check mark is read.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(activity, 2).findViewById(R.id.iv_check).getVisibility());
        activity.findViewById(R.id.tv_create).performClick();
        // Waits until the activity is finishing; the started LiveActivity intent is read only
        // after that.
        TestServer.idleUntil(activity::isFinishing);

        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("rtmp://127.0.0.1/live/prj_3", live.getStringExtra("url"));
        assertEquals("汉阳35kV线路迁改工程", live.getStringExtra("title"));
        assertEquals("3", live.getStringExtra("prjId"));

        // The record is read and deleted before any assertion, so a failing check still leaves the
        // store without it for later tests.
        Map<String, Object> stored = TestServer.get().store().find("lives", "refId", "3");
        TestServer.get().store().delete("lives", "refId", "3");
        assertEquals("101", stored.get("createBy"));
        assertEquals("张建国", stored.get("createName"));
        assertEquals("A01", stored.get("sysCompanyCode"));
        // Stored as a string; it matches the latitude given to the simulated fix.
        assertEquals("30.55354", stored.get("latitude"));
        assertEquals("湖北省武汉市汉阳区龙阳大道70号", stored.get("address"));
    }

    /**
     * Picks row 1, refreshes, then picks row 1 again and expects its check mark to show.
     */
    @Test
    public void afterARefresh_thePreviouslyPickedRowCanBePickedAgain() throws Exception {
        ProjectListActivity activity = startAndLoad();
        RecyclerView rv = activity.findViewById(R.id.rv_project_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        row(activity, 1).performClick();
        shadowOf(activity.getMainLooper()).idle();

        List<?> before = adapter.getData();
        // The swipe gesture is skipped: the layout's private listener is read by reflection and
        // called directly, as a pull would call it.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(activity.findViewById(R.id.swipe), "mListener");
        refresh.onRefresh();
        // Compares references, so the condition holds once the refresh has put a new list object
        // into the adapter, not when content changes in place.
        TestServer.idleUntil(() -> adapter.getData() != before);
        // The new data needs another layout before row can find view holders.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        row(activity, 1).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.iv_check).getVisibility());
    }

    /**
     * No location or network is simulated here. After the user confirms, the screen only asks to
     * wait for a location fix, and the store gets no live with refId 1.
     */
    @Test
    public void onAMobileNetwork_asksFirst_andWaitsForTheLocation() throws Exception {
        ProjectListActivity activity = startAndLoad();
        row(activity, 0).performClick();
        activity.findViewById(R.id.tv_create).performClick();

        // The latest dialog is the mobile-data warning shown on create.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您正在使用的是移动网络,开启直播将会消耗较多流量,请确认是否继续",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("请等待定位完成", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.get().store().find("lives", "refId", "1"));
    }
}
