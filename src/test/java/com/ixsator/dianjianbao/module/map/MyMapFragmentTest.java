/*
 * Robolectric tests of the map tab hosted in MainActivity, run against the TestServer store. setUp
 * moves the existing checkins and workPlans rows into others, seeds its own check-ins and two of
 * today's plans, and sets the fragment's static DATE by reflection. tearDown clears both tables,
 * puts the saved rows back, and resets RxJava's plugins. open() switches the bar to tab 2 and
 * waits for four check-in markers. The tests then drive the layer boxes, the filter, search, tools
 * and statistics popups, the info windows and the date picker. Markers are found through
 * getMapScreenMarkers and told apart by the class of the object each one carries.
 */
package com.ixsator.dianjianbao.module.map;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.Marker;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.ixsator.coremodule.net.OkHttpManager;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.main.MainActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.CheckInTestData;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.CheckOutDetailActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.TodayConstructionActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.TodayConstructionBean;
import com.ixsator.dianjianbao.module.map.bean.CheckInBean;
import com.ixsator.dianjianbao.module.map.dialog.MarkerDialog;
import com.ixsator.dianjianbao.module.project.ProjectBean;
import com.ixsator.dianjianbao.module.project.project_detail.ProjectDetailActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import backend.Store;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 地图 tab: 主界面底栏切到 "地图" 时. */
@RunWith(RobolectricTestRunner.class)
public class MyMapFragmentTest {
    /**
     * Only these two tables are emptied. The projects shown by the project layer are not seeded
     * here and stay as the store holds them.
     */
    private static final String[] TABLES = {"checkins", "workPlans"};
    /** 签到表和计划表里原有的行 (种子和别的测试的): 测试期间移开 */
    private final Map<String, List<Map<String, Object>>> others = new LinkedHashMap<>();
    /**
     * Ids from checkIn, in call order. markerOf reads this list by a 1-based index, and the detail
     * test expects element 0.
     */
    private final List<String> stored = new ArrayList<>();
    private final Store db = TestServer.get().store();
    /**
     * The store's today, used for both the seeded rows and DATE so that the two agree.
     */
    private final String today = db.today();
    /**
     * One day (86,400,000 ms) before the device clock, formatted as yyyy-MM-dd like the seeded
     * dates.
     */
    private final String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd")
            .format(new java.util.Date(System.currentTimeMillis() - 86_400_000L));
    private ActivityController<MainActivity> controller;
    private MainActivity host;
    private View root;
    private AMap aMap;

    @Before
    public void setUp() throws Exception {
        TestServer.login("13800000001");
        for (String t : TABLES) {
            // A copy is required because the same list is cleared next and refilled in tearDown.
            others.put(t, new ArrayList<>(db.table(t)));
            db.table(t).clear();
        }
        // The latitude given here (30.50) is the one later asserted as the camera target when the
        // map centres on the user.
        CheckInTestData.fix(30.50, 114.40, "湖北省武汉市洪山区珞喻路1号");
        // Only this row has a checkout time, so it yields both an in marker and an out marker.
        // With the next two rows, today gives four markers.
        checkIn(1, "张三", today + " 08:00:00", "30.478826", "114.412930", today + " 17:00:00", "A01A01");
        checkIn(2, "李四", today + " 09:00:00", "30.536050", "114.335420", "", "A01A01");
        checkIn(3, "王五", today + " 10:00:00", "30.553540", "114.218510", "", "A01A01");
        // Dated yesterday, so it appears only after yesterday is picked. Its org "A01A02" still
        // carries the company prefix "A01".
        checkIn(1, "赵六", yesterday + " 11:00:00", "30.600000", "114.300000", "", "A01A02");
        // Its company "B01" differs from the logged-in account's, so it is absent from today's
        // markers even though it is dated today.
        checkIn(1, "钱七", today + " 08:30:00", "30.881620", "114.374000", "", "B01B01");
        // Two of today's plans, with risk levels "2" and "1", which give the plan layer its two
        // markers.
        plan("1", "110kV光谷变电站扩建工程", "主变基础浇筑", "2");
        plan("3", "汉阳35kV线路迁改工程", "杆塔组立", "1");
        // DATE is static, so it outlives fragment instances. Setting it to today makes the tab
        // open on the seeded date.
        Field date = MyMapFragment.class.getDeclaredField("DATE");
        date.setAccessible(true);
        date.set(null, today);
    }

    @After
    public void tearDown() {
        controller.destroy();
        for (String t : TABLES) {
            db.table(t).clear();
            db.table(t).addAll(others.get(t));
        }
        // Removes the error handler installed by emptyPlanOnADayWithoutMarkers so that it does not
        // carry over into later tests.
        RxJavaPlugins.reset();
        TestServer.get();
    }

    /** 打开: 地图在容器里, 今天本单位的签到按角色和签到/签出打点; 今日统计面板. */
    @Test
    public void showsTodaysCheckInsAndStatistics() throws Exception {
        open();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fl_map_container) instanceof SupportMapFragment);
        // TreeSet order is the type digit, then the name, then in or out. The "B01" row and
        // yesterday's row are absent.
        assertEquals("[1 张三 in, 1 张三 out, 2 李四 in, 3 王五 in]", markerNames().toString());
        assertEquals(today, text(root, R.id.tv_date));

        View statics = popup(R.id.tv_statics);
        // The count loads asynchronously after the popup opens, so the test polls for it.
        TestServer.idleUntil(() -> text(statics, R.id.tv_check_in_count).equals("今日总签到数: 3"));
        assertEquals("1/1", text(statics, R.id.tv_sg_check_in_rate));
        assertEquals("0/1", text(statics, R.id.tv_gk_check_in_rate));
        // A rate shown as "1/1" must match a progress value of 100.
        assertEquals(100, ((ProgressBar) statics.findViewById(R.id.pb_sg_check_in)).getProgress());
        PieChart pie = statics.findViewById(R.id.pie_chart);
        // Three slices, matching the three check-in types seeded for today.
        assertEquals(3, pie.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(View.VISIBLE, pie.getVisibility());
    }

    /** 项目层和计划层, 角色/签出/状态/风险开关, 图层未勾选时的提示, 搜索及结果定位. */
    @Test
    public void layersFiltersAndSearch() throws Exception {
        open();
        click(R.id.cb_project);
        // The 7 project markers come from the store's own projects. noDialog also waits for the
        // loading dialog to close.
        TestServer.idleUntil(() -> markers(ProjectBean.DataBean.class).size() == 7 && noDialog());
        click(R.id.cb_plan);
        TestServer.idleUntil(() -> markers(TodayConstructionBean.DataBean.class).size() == 2 && noDialog());
        for (Marker m : aMap.getMapScreenMarkers()) {
            // Every marker must have been added on the main looper's thread, including markers
            // whose data arrived asynchronously.
            assertEquals(Looper.getMainLooper().getThread(), m.getAddedOn());
        }

        View filter = popup(R.id.tv_filter);
        ((SwitchCompat) filter.findViewById(R.id.sc_weikaigong)).setChecked(false);
        ((SwitchCompat) filter.findViewById(R.id.sc_high_risk)).setChecked(false);
        ((SwitchCompat) filter.findViewById(R.id.sc_gk)).setChecked(false);
        ((SwitchCompat) filter.findViewById(R.id.sc_check_out)).setChecked(false);
        // Turning these four switches off hides markers without removing them: visible projects
        // drop from 7 to 5, plans from 2 to 1, and check-ins from 4 to 2.
        TestServer.idleUntil(() -> visible(ProjectBean.DataBean.class) == 5);
        assertEquals(1, visible(TodayConstructionBean.DataBean.class));
        assertEquals(2, visible(CheckInBean.RowsBean.class));

        click(R.id.cb_check);
        assertEquals(0, visible(CheckInBean.RowsBean.class));
        ((SwitchCompat) filter.findViewById(R.id.sc_sg)).setChecked(false);
        // With the check-in layer off, a role switch is refused with a toast and flips back to
        // checked.
        assertEquals("还未勾选签到打点", ShadowToast.getTextOfLatestToast());
        assertTrue(((SwitchCompat) filter.findViewById(R.id.sc_sg)).isChecked());
        click(R.id.cb_check);
        // Re-checking the layer brings back the filtered view of 2 markers, not all 4.
        assertEquals(2, visible(CheckInBean.RowsBean.class));
        // 项目层关了再开: 按名字搜的仍是载入的全部项目
        click(R.id.cb_project);
        click(R.id.cb_project);

        View search = popup(R.id.tv_search);
        TextView count = search.findViewById(R.id.tv_search_count);
        EditText keyword = search.findViewById(R.id.et_search_check_in);
        // In the default mode, this keyword matches two check-in entries.
        keyword.setText("张");
        assertEquals("2条", count.getText().toString());
        search.findViewById(R.id.rb_project).performClick();
        // Switching to project mode changes the hint and recounts over the loaded projects.
        assertEquals("请输入项目名", keyword.getHint().toString());
        assertEquals("5条", count.getText().toString());
        keyword.setText("汉阳");
        assertEquals("1条", count.getText().toString());
        RecyclerView list = search.findViewById(R.id.rv_check_in_list);
        // The list sits in a popup that never had a layout pass, so it is measured and laid out by
        // hand to create a child to click.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        list.getChildAt(0).performClick();
        Marker hanyang = markerOf(ProjectBean.DataBean.class, 3);
        assertTrue(hanyang.isInfoWindowShown());
        // Picking a search result centres the camera on that marker and opens its info window.
        assertEquals(hanyang.getPosition().latitude, aMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals("项目名称: 汉阳35kV线路迁改工程", text(hanyang.getInfoWindowView(), R.id.tv_project_name));
    }

    /** 信息窗: 导航交给高德地图 (没装时提示), 详情打开签出详情 / 项目详情 / 今日施工; 点地图收起. */
    @Test
    public void infoWindowsNavigateAndOpenDetails() throws Exception {
        open();
        // Index 1 is the first stored check-in, the one with a checkout, and markerOf returns its
        // out marker.
        Marker out = markerOf(CheckInBean.RowsBean.class, 1);
        aMap.performMarkerClick(out);
        View window = out.getInfoWindowView();
        assertEquals("签出时间: " + today + " 17:00:00", text(window, R.id.tv_check_in_time));
        assertEquals("签出地点: 签出地", text(window, R.id.tv_address));
        window.findViewById(R.id.fl_navigation).performClick();
        // With no app able to handle the navigation intent, only a toast is shown.
        assertEquals("未安装高德地图", ShadowToast.getTextOfLatestToast());

        // Registering an activity with a VIEW filter for the "androidamap" scheme lets the package
        // manager resolve the navigation intent.
        ComponentName amapApp = new ComponentName("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity");
        IntentFilter viewMap = new IntentFilter(Intent.ACTION_VIEW);
        viewMap.addCategory(Intent.CATEGORY_DEFAULT);
        viewMap.addDataScheme("androidamap");
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(amapApp);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(amapApp, viewMap);
        window.findViewById(R.id.fl_navigation).performClick();
        Intent navi = shadowOf(host).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertEquals("签出地", navi.getData().getQueryParameter("poiname"));
        // The latitude matches the checkout point 30.479000 seeded by checkIn, not the check-in
        // point.
        assertEquals(30.479, Double.parseDouble(navi.getData().getQueryParameter("lat")), 1e-4);

        window.findViewById(R.id.fl_detail).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(CheckOutDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(stored.get(0), detail.getStringExtra("id"));
        // Clicking the map at the marker's position hides the open info window.
        aMap.performMapClick(out.getPosition());
        assertFalse(out.isInfoWindowShown());

        click(R.id.cb_project);
        click(R.id.cb_plan);
        TestServer.idleUntil(() -> markers(TodayConstructionBean.DataBean.class).size() == 2 && noDialog());
        Marker project = markerOf(ProjectBean.DataBean.class, 6);
        aMap.performMarkerClick(project);
        project.getInfoWindowView().findViewById(R.id.fl_detail).performClick();
        detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The project id is passed to ProjectDetailActivity as the string extra "6".
        assertEquals("6", detail.getStringExtra("id"));
        Marker plan = markers(TodayConstructionBean.DataBean.class).get(0);
        aMap.performMarkerClick(plan);
        // The first plan marker's window must show risk "中".
        assertEquals("风险等级: 中", text(plan.getInfoWindowView(), R.id.tv_risk_level));
        plan.getInfoWindowView().findViewById(R.id.fl_detail).performClick();
        assertEquals(TodayConstructionActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** 选日期看那天的签到, 没有签到时定位到自己; 卫星图; 开着热力图刷新; 重新定位. */
    @Test
    public void dateRefreshToolsAndRelocate() throws Exception {
        open();
        pickDate(yesterday);
        TestServer.idleUntil(() -> markerNames().toString().equals("[1 赵六 in]") && noDialog());
        assertEquals(yesterday, text(root, R.id.tv_date));

        pickDate("2020-01-01");
        // There are no check-ins on this date, so the map centres on the user: latitude 30.50 at
        // zoom 19, with no markers.
        TestServer.idleUntil(() -> aMap.getMyLocation() != null && noDialog());
        assertEquals(30.50, aMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(19f, aMap.getCameraPosition().zoom, 0f);
        assertEquals(0, aMap.getMapScreenMarkers().size());

        View tools = popup(R.id.tv_tools);
        ((CheckBox) tools.findViewById(R.id.cb_satellite_map)).setChecked(true);
        assertEquals(AMap.MAP_TYPE_SATELLITE, aMap.getMapType());
        ((CheckBox) tools.findViewById(R.id.cb_heat_map)).setChecked(true);
        // Seeded after the date was picked, so only the refresh below can show it.
        checkIn(2, "孙八", "2020-01-01 12:00:00", "30.510000", "114.390000", "", "A01A01");
        click(R.id.tv_refresh);
        TestServer.idleUntil(() -> markerNames().toString().equals("[2 孙八 in]") && noDialog());
        // With the heat map checked, a refresh leaves a single tile overlay whose data holds the
        // new row's point at 30.51.
        assertEquals(1, aMap.getTileOverlays().size());
        HeatmapTileProvider heat = (HeatmapTileProvider) aMap.getTileOverlays().get(0).getTileProvider();
        assertEquals(30.51, heat.getData().get(0).latitude, 1e-4);

        // Moves the camera away so that the relocation has a change to undo.
        aMap.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(heat.getData().get(0), 10));
        click(R.id.tv_re_location);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30.50, aMap.getCameraPosition().target.latitude, 1e-6);
    }

    /** 今天没有施工签到: 饼图每块的颜色和选中时的中心文字仍是它自己的角色. */
    @Test
    public void pieWithoutConstructionCheckIns() throws Exception {
        open();
        View statics = popup(R.id.tv_statics);
        TestServer.idleUntil(() -> text(statics, R.id.tv_check_in_count).equals("今日总签到数: 3"));
        // Removes each type "1" row, leaving two check-ins of other types.
        db.table("checkins").removeIf(c -> "1".equals(c.get("checkInType")));
        click(R.id.tv_refresh);
        TestServer.idleUntil(() -> text(statics, R.id.tv_check_in_count).equals("今日总签到数: 2") && noDialog());
        PieChart pie = statics.findViewById(R.id.pie_chart);
        int orange = host.getResources().getColor(android.R.color.holo_orange_light);
        // The first remaining slice, and the centre text shown when it is highlighted, must both
        // use orange and the label "管控签到".
        assertEquals(orange, (int) pie.getData().getDataSetByIndex(0).getColors().get(0));
        pie.highlightValue(new Highlight(0, 0, 0), true);
        assertEquals("管控签到", pie.getCenterText().toString());
        assertEquals(orange, pie.getCenterTextColor());
    }

    /** 那天一个点位也没有, 计划也为空: 勾选计划不按空范围移镜头 (不崩溃). */
    @Test
    public void emptyPlanOnADayWithoutMarkers() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Collects RxJava errors into crashes instead of letting them be thrown. The list must
        // still be empty afterwards.
        RxJavaPlugins.setErrorHandler(crashes::add);
        open();
        pickDate("2020-01-01");
        TestServer.idleUntil(() -> aMap.getMyLocation() != null && noDialog());
        // The plans are all dated today, so none match 2020-01-01. The camera must stay on the
        // user's position at 30.50.
        click(R.id.cb_plan);
        TestServer.idleUntil(this::noDialog);
        assertEquals("[]", crashes.toString());
        assertEquals(30.50, aMap.getCameraPosition().target.latitude, 1e-6);
    }

    /** 标记详情框没设过标记 (或被系统重建后) 就关闭: 不崩溃. */
    @Test
    public void markerDialogClosedWithoutMarker() {
        // Opens MainActivity without open(), so the dialog below is shown with no markers loaded.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        host = controller.get();
        MarkerDialog dialog = MarkerDialog.newInstance("6");
        dialog.show(host.getFragmentManager(), "marker");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getFragmentManager().findFragmentByTag("marker"));
    }

    /** 网络不通: 签到、项目、计划都提示, 项目和计划的勾选被取消, 加载框关闭. */
    @Test
    public void layerFailures() throws Exception {
        open();
        // Set after open(), so later requests go to port 1 on the loopback address and fail.
        System.setProperty(OkHttpManager.SERVER_PROPERTY, "http://127.0.0.1:1/");
        click(R.id.cb_project);
        // A failed load unchecks the layer box again.
        TestServer.idleUntil(() -> !((CheckBox) root.findViewById(R.id.cb_project)).isChecked());
        assertEquals("网络连接失败,请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(noDialog());
        // Reset so the next check reads only a toast from the next request.
        ShadowToast.reset();
        click(R.id.cb_plan);
        TestServer.idleUntil(() -> !((CheckBox) root.findViewById(R.id.cb_plan)).isChecked());
        assertEquals("网络连接失败,请检查网络", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(R.id.tv_refresh);
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && noDialog());
        // After the failed refresh, no marker remains on the map.
        assertEquals(0, aMap.getMapScreenMarkers().size());
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        host = controller.get();
        ((BottomNavigationBar) host.findViewById(R.id.bottom_bar)).selectTab(2);
        root = host.getSupportFragmentManager().findFragmentByTag("myMapFragment").getView();
        // Advances the main looper's clock by 600 ms before the map is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        aMap = ((SupportMapFragment) host.getSupportFragmentManager().findFragmentById(R.id.fl_map_container)).getMap();
        // Waits for the four seeded check-in markers and for the dialog to close.
        TestServer.idleUntil(() -> markers(CheckInBean.RowsBean.class).size() == 4 && noDialog());
    }

    private void pickDate(String ymd) {
        click(R.id.fl_date);
        DatePickerDialog picker = (DatePickerDialog) host.getFragmentManager().findFragmentByTag("timeDialog");
        String[] p = ymd.split("-");
        // Months are zero-based for the picker, so "2020-01-01" becomes (2020, 0, 1).
        // notifyOnDateListener then delivers the choice.
        picker.onDayOfMonthSelected(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        picker.notifyOnDateListener();
        picker.dismiss();
    }

    private void checkIn(int type, String name, String time, String lat, String lng, String outTime, String org) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("checkInType", String.valueOf(type));
        c.put("createName", name);
        c.put("projectName", "110kV光谷变电站扩建工程");
        c.put("checkTime", time);
        c.put("latitude", lat);
        c.put("longitude", lng);
        c.put("address", "签到地");
        c.put("outTime", outTime);
        // Checkout columns are filled only when outTime is non-empty, and then always with the
        // same point and address.
        c.put("outLatitude", outTime.isEmpty() ? "" : "30.479000");
        c.put("outLongitude", outTime.isEmpty() ? "" : "114.420000");
        c.put("outAddress", outTime.isEmpty() ? "" : "签出地");
        c.put("sysOrgCode", org);
        // The company code is the org's first three characters: "A01A01" gives "A01".
        c.put("sysCompanyCode", org.substring(0, 3));
        // Store.str turns the generated id into a string before it is recorded in call order.
        stored.add(Store.str(db.insert("checkins", c).get("id")));
    }

    private void plan(String prjId, String projectName, String taskName, String riskLevel) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("prjId", prjId);
        p.put("projectName", projectName);
        p.put("taskName", taskName);
        p.put("workCharge", "张建国");
        p.put("riskLevel", riskLevel);
        // Every plan is dated today and belongs to company "A01".
        p.put("workDate", today);
        p.put("sysCompanyCode", "A01");
        db.insert("workPlans", p);
    }

    private View popup(int button) {
        click(button);
        // The latest popup window in the application is taken to be the one this click opened, and
        // it must be showing.
        PopupWindow window = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    private void click(int id) {
        root.findViewById(id).performClick();
        // Each click drains the main looper so that the work it posts has run before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean noDialog() {
        // True when no dialog was ever shown or when the latest one is closed.
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
    }

    private List<Marker> markers(Class<?> type) {
        List<Marker> found = new ArrayList<>();
        for (Marker m : aMap.getMapScreenMarkers()) {
            if (type.isInstance(m.getObject())) {
                found.add(m);
            }
        }
        return found;
    }

    private int visible(Class<?> type) {
        int n = 0;
        for (Marker m : markers(type)) {
            // Hidden markers are still returned by markers(), so only the visible ones are counted
            // here.
            n += m.isVisible() ? 1 : 0;
        }
        return n;
    }

    /** 项目 id 或签到表中第 index 条 (从 1 起) 的标记; 签到取签出那一个. */
    private Marker markerOf(Class<?> type, int id) {
        for (Marker m : markers(type)) {
            Object o = m.getObject();
            if (o instanceof ProjectBean.DataBean ? ((ProjectBean.DataBean) o).getId() == id
                    : ((CheckInBean.RowsBean) o).getId().equals(stored.get(id - 1)) && ((CheckInBean.RowsBean) o).isCheckOut()) {
                return m;
            }
        }
        // Fails the test when no marker matches.
        throw new AssertionError("no marker " + id);
    }

    /** "类型 名字 in/out", 排好序. */
    private TreeSet<String> markerNames() {
        TreeSet<String> names = new TreeSet<>();
        for (Marker m : markers(CheckInBean.RowsBean.class)) {
            CheckInBean.RowsBean b = (CheckInBean.RowsBean) m.getObject();
            // A check-in with a checkout adds two distinct entries, one ending in " in" and one in
            // " out".
            names.add(b.getCheckInType() + " " + b.getCreateName() + (b.isCheckOut() ? " out" : " in"));
        }
        return names;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
