/*
 * Checks AnalysisActivity's month chart of check-ins under Robolectric. Check-ins stored on the
 * test server become three line data sets plus a marker view, and the server's answer is cached as
 * AnalysisDb rows. With no network, a cached answer is shown at once and the request is dropped.
 * Failures without a cache leave the ProgressLayout on its error page, with a retry view that
 * reloads.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.analysis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.ixsator.coremodule.net.OkHttpManager;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.OtherServer;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.app.DianJianBaoApp;
import com.ixsator.dianjianbao.db.bean.AnalysisDb;
import com.ixsator.greendao.gen.AnalysisDbDao;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.mivaza.retrofitlib.utils.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Envelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalysisActivityTest {

    private static AnalysisDbDao cache() {
        return ((DianJianBaoApp) RuntimeEnvironment.getApplication()).getDaoSession().getAnalysisDbDao();
    }

    private static String text(AnalysisActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the y value of the last entry in one data set. The chart runs from the start of the
     * month to today, so that entry is today's count.
     */
    private static float last(LineData data, int set) {
        return data.getDataSets().get(set).getValues().get(data.getDataSets().get(set).getEntryCount() - 1).getY();
    }

    /**
     * Inserts a check-in timestamped with the store's current time and no checkout, so it lands on
     * today's point of the chart.
     */
    private static void checkIn(String checkInType, String company) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("sysCompanyCode", company);
        row.put("checkTime", TestServer.get().store().now());
        row.put("outTime", "");
        row.put("checkInType", checkInType);
        TestServer.get().store().insert("checkins", row);
    }

    /** 本月每日的施工/安监/管控签到数 (按存储的签到计算) 画成折线, 标记视图显示某天的三个数, 应答存入缓存. */
    @Test
    public void monthChartOfStoredCheckIns() throws Exception {
        TestServer.login("13800000002");
        // 只属于本测试的公司: 其它测试今天的签到不算在内
        SPUtils.getInstance(RuntimeEnvironment.getApplication(), "sp_login").putString("sysComCode", "AN1").apply();
        checkIn("1", "AN1");
        checkIn("1", "AN1");
        checkIn("2", "AN1");
        checkIn("3", "AN1");
        // A row of another company; it must not be counted, which is why set 0 ends on 2 rather
        // than 3.
        checkIn("1", "ZZ9");
        String today = TimeUtil.dateYMD(System.currentTimeMillis());

        AnalysisActivity activity = Robolectric.buildActivity(AnalysisActivity.class).setup().get();
        final LineChart chart = activity.findViewById(R.id.line_chart);
        // Waits until the server's answer has been turned into chart data.
        TestServer.idleUntil(() -> chart.getData() != null);

        assertEquals("开始时间: " + TimeUtil.dateYMD(TimeUtil.getCurrentMonth()), text(activity, R.id.tv_start_time));
        assertEquals("结束时间: " + today, text(activity, R.id.tv_end_time));
        LineData data = chart.getData();
        assertEquals("施工签到", data.getDataSets().get(0).getLabel());
        // The two type "1" rows give 2 on today's point of set 0.
        assertEquals(2f, last(data, 0), 0);
        assertEquals("安监签到", data.getDataSets().get(1).getLabel());
        assertEquals(1f, last(data, 1), 0);
        // The type "2" row gives 1 in set 2, the set the marker reports as 管控签到.
        assertEquals(1f, last(data, 2), 0);
        // The x-axis label at index 0 is the month's first day without its "yyyy-" prefix; for
        // example, "2019-06-01" becomes "06-01".
        assertEquals(TimeUtil.dateYMD(TimeUtil.getCurrentMonth()).substring(5),
                chart.getXAxis().getValueFormatter().getFormattedValue(0, chart.getXAxis()));

        int day = data.getDataSets().get(0).getEntryCount() - 1;
        // Highlights today's point (the last index), y 2, in data set 0. The true argument also
        // notifies the chart's value-selected listener.
        chart.highlightValue(new Highlight(day, 2, 0), true);
        assertEquals(today, ((TextView) chart.getMarker().findViewById(R.id.tv_date)).getText().toString());
        assertEquals("施工签到: 2", ((TextView) chart.getMarker().findViewById(R.id.tv_sg)).getText().toString());
        assertEquals("管控签到: 1", ((TextView) chart.getMarker().findViewById(R.id.tv_gk)).getText().toString());

        // One cached row is expected, and its content must include today's date.
        assertEquals(1, cache().loadAll().size());
        assertTrue(cache().loadAll().get(0).getContent().contains(today));
    }

    /** 没有网络: 先显示缓存, 请求被放弃 (缓存的数据一直在). */
    @Test
    public void offlineShowsCacheAndDropsRequest() throws Exception {
        TestServer.login("13800000001");
        AnalysisDb cached = new AnalysisDb();
        // Its shigong array ends on 4, which is the value set 0 must end on. The two dates become
        // the start and end labels.
        cached.setContent("{\"dateList\":[\"2019-06-01\",\"2019-06-02\"],\"shigong\":[1,4],\"guankong\":[0,1],\"anjian\":[3,0]}");
        cache().insert(cached);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the activity must rely on the cache.
        shadowOf(cm).setActiveNetworkInfo(null);

        AnalysisActivity activity = Robolectric.buildActivity(AnalysisActivity.class).setup().get();
        LineChart chart = activity.findViewById(R.id.line_chart);
        // Asserted right after setup() without idling, so the cached answer must be shown
        // synchronously during creation.
        assertEquals("开始时间: 2019-06-01", text(activity, R.id.tv_start_time));
        assertEquals(4f, last(chart.getData(), 0), 0);
        assertTrue(((ProgressLayout) activity.findViewById(R.id.progress_layout)).isContent());

        // Idles for 1.5 seconds of wall time so that a request still in flight could change the
        // screen. The end label and the content page must stay as the cache left them.
        long end = System.currentTimeMillis() + 1500;
        TestServer.idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals("结束时间: 2019-06-02", text(activity, R.id.tv_end_time));
        assertTrue(((ProgressLayout) activity.findViewById(R.id.progress_layout)).isContent());
    }

    /** 服务器拒绝且无缓存: 错误页留着 (请求结束后不切回内容). */
    @Test
    public void refusedStaysOnError() throws Throwable {
        TestServer.login("13800000001");
        // The month-analysis endpoint answers with a failure envelope only while the inner block
        // runs, and the block asserts the error page is kept.
        OtherServer.with("api/bsCheckin/monthAnalysis.do", req -> Envelope.fail("查询统计失败"), () ->
                OtherServer.assertStaysOnError(Robolectric.buildActivity(AnalysisActivity.class).setup().get()
                        .findViewById(R.id.progress_layout)));
    }

    /** 请求失败且无缓存: 错误页 (不提示), 点击重试后出图. */
    @Test
    public void errorShowsRetry() throws Exception {
        TestServer.get();
        TestServer.login("13800000001");
        // Saved so the real server address can be put back before the retry.
        String server = System.getProperty(OkHttpManager.SERVER_PROPERTY);
        System.setProperty(OkHttpManager.SERVER_PROPERTY, "http://127.0.0.1:1/");
        AnalysisActivity activity;
        final ProgressLayout progress;
        try {
            activity = Robolectric.buildActivity(AnalysisActivity.class).setup().get();
            progress = activity.findViewById(R.id.progress_layout);
            // The retry view is recognised as the layout's last child being a TextView with no id
            // (-1).
            TestServer.idleUntil(() -> progress.getChildAt(progress.getChildCount() - 1) instanceof TextView
                    && progress.getChildAt(progress.getChildCount() - 1).getId() == -1);
        } finally {
            // Restored before the retry click, so the second request reaches the test server.
            System.setProperty(OkHttpManager.SERVER_PROPERTY, server);
        }
        assertFalse(progress.isContent());
        // This failure must not show a toast.
        assertNull(ShadowToast.getLatestToast());
        TextView retry = (TextView) progress.getChildAt(progress.getChildCount() - 1);
        assertEquals("加载失败,点击重试", retry.getText().toString());
        retry.performClick();
        final LineChart chart = activity.findViewById(R.id.line_chart);
        TestServer.idleUntil(() -> chart.getData() != null && progress.isContent());
    }
}
