/*
 * Exercises MainActivity's home tab under Robolectric against the test server. Each test logs a
 * user in, builds the activity through setup(), and waits on the server with TestServer.idleUntil.
 * It then checks view texts, the greenDAO statistics cache or rows in the server's store. Rows of
 * the function grid and the sign-in list are addressed by adapter position: position 0 of the grid
 * is the scan tile, and positions 1 to 8 are the screens listed in tilesOpenTheirScreens. Every
 * test must assign controller, because tearDown destroys it unconditionally.
 */
package com.ixsator.dianjianbao.module.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixsator.coremodule.net.OkHttpManager;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.app.DianJianBaoApp;
import com.ixsator.dianjianbao.module.home.app_function_module.analysis.AnalysisActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.Aj_check_in_list.AjCheckInListActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.gk_check_in_list.GkCheckInListActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.sg_check_in_list.SgCheckInListActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.customer_reviews.CustomerReviewsActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.PreventInfoFormActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.rank.RankActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.report.ReportActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.SuiShouPaiActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.TodayConstructionActivity;
import com.ixsator.dianjianbao.module.home.bean.ProjectStatisticsBean;
import com.ixsator.dianjianbao.module.main.MainActivity;
import com.ixsator.livemodule.video.live_list.LiveListActivity;
import com.ixsator.greendao.gen.ProjectStatisticsBeanDao;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so tearDown can destroy whatever activity the test built.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private void open(String user) {
        // The login comes before building the activity, so whatever the activity loads during
        // setup() already runs as this user.
        TestServer.login(user);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // Ends the activity so its views and pending callbacks do not carry into the next test.
        controller.destroy();
    }

    @Test
    public void statisticsComputedByServerAndCached() throws Exception {
        open("13800000001");
        // The complete rate is the value the test waits on; the other fields are then read without
        // further idling.
        TestServer.idleUntil(() -> !text(R.id.tv_project_complete_rate).isEmpty());
        assertEquals("7", text(R.id.tv_all_project_count));
        assertEquals("3", text(R.id.tv_ww_person_count));
        assertEquals("2", text(R.id.tv_complete_project_count));
        // The rates follow from the counts to one decimal place: 3 of 7 is 42.86%, shown as 42.9%,
        // and 2 of 7 is 28.57%, shown as 28.6%.
        assertEquals("42.9%", text(R.id.tv_project_construction_rate));
        assertEquals("28.6%", text(R.id.tv_project_complete_rate));
        // The statistics response is expected to be stored as exactly one cached row.
        List<ProjectStatisticsBean> cached = dao().loadAll();
        assertEquals(1, cached.size());
        assertEquals(7, cached.get(0).getAllCnt());
    }

    @Test
    public void cacheShownWhenServerUnreachable() throws Exception {
        // The cache is seeded before the activity exists, so the 9 and the 44.4% can only reach
        // the views from this row once the request fails.
        dao().insert(new ProjectStatisticsBean(null, 9, 4, 2, "44.4%", 3, "33.3%"));
        TestServer.login("13800000001");
        // Points the client at port 1 on localhost, where this test expects the connection to fail
        // and produce the network-failure toast.
        System.setProperty(OkHttpManager.SERVER_PROPERTY, "http://127.0.0.1:1/");
        try {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            main = controller.get();
            // Waits for any toast at all; the assertion below then pins its exact text.
            TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("获取项目统计失败: 网络连接失败,请检查网络", ShadowToast.getTextOfLatestToast());
            assertEquals("9", text(R.id.tv_all_project_count));
            assertEquals("44.4%", text(R.id.tv_project_construction_rate));
        } finally {
            TestServer.get();
        }
    }

    @Test
    public void noticeTileShowsPendingCount() throws Exception {
        // Three informs are inserted, and only two of them have status 1; the expected badge "2"
        // counts those two.
        for (int status : new int[]{1, 1, 2}) {
            Map<String, Object> inform = new LinkedHashMap<>();
            inform.put("inform_to", "102");
            inform.put("inform_status", status);
            TestServer.get().store().insert("preventInforms", inform);
        }
        open("13800000002");
        // Position 6 is the PreventInfoFormActivity tile in the grid order used by
        // tilesOpenTheirScreens. Position 5 must stay without a visible badge.
        TestServer.idleUntil(() -> badge(6).getVisibility() == View.VISIBLE);
        assertEquals("2", badge(6).getText().toString());
        assertNotEquals(View.VISIBLE, badge(5).getVisibility());
    }

    @Test
    public void tilesOpenTheirScreens() {
        open("13800000001");
        // Index 0 is null because the scan tile starts CaptureActivity for a result; the scan
        // tests cover it instead.
        Class<?>[] functions = {null, TodayConstructionActivity.class, ReportActivity.class, AnalysisActivity.class,
                CustomerReviewsActivity.class, SuiShouPaiActivity.class, PreventInfoFormActivity.class,
                RankActivity.class, LiveListActivity.class};
        for (int i = 1; i < functions.length; i++) {
            click(R.id.rv_app_function, i);
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // the activity started by its own click.
            assertEquals(functions[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        Class<?>[] signIns = {SgCheckInListActivity.class, GkCheckInListActivity.class, AjCheckInListActivity.class};
        for (int i = 0; i < signIns.length; i++) {
            click(R.id.rv_sign_in_type, i);
            assertEquals(signIns[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void scanPostsCodeWithUser() throws Exception {
        // The camera permission is granted first so the click goes straight to the scanner.
        // scanRefusedCameraIsToasted leaves it ungranted, so that click asks for permission
        // instead.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        open("13800000001");
        click(R.id.rv_app_function, 0);
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        // Feeds the scanned code back under the "result" extra, as the scanner activity would.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("result", "DJB-PRJ-0001"));
        TestServer.idleUntil(() -> !TestServer.get().store().where("scans", "qrCodeInfo", "DJB-PRJ-0001").isEmpty());
        // The stored scan must carry userid "101" for the user logged in as 13800000001.
        assertEquals("101", TestServer.get().store().where("scans", "qrCodeInfo", "DJB-PRJ-0001").get(0).get("userid"));
    }

    @Test
    public void scanRefusedCameraIsToasted() {
        open("13800000001");
        click(R.id.rv_app_function, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Answers the recorded request with its own code and permissions, denying the single
        // permission asked for.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Runs the main looper so the toast posted by the permission handler is shown before the
        // assertion.
        shadowOf(main.getMainLooper()).idle();
        assertEquals("您拒绝了摄像头使用权限，无法使用扫一扫功能", ShadowToast.getTextOfLatestToast());
    }

    private ProjectStatisticsBeanDao dao() {
        return ((DianJianBaoApp) DianJianBaoApp.getInstance()).getDaoSession().getProjectStatisticsBeanDao();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private TextView badge(int position) {
        RecyclerView functions = main.findViewById(R.id.rv_app_function);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. Only rows
        // placed on screen by setup() can be read this way.
        return functions.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_inform_num);
    }

    private void click(int list, int position) {
        RecyclerView rv = main.findViewById(list);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling lets the click's handlers finish, so any started activity or permission request
        // is recorded before the caller inspects it.
        shadowOf(main.getMainLooper()).idle();
    }
}
