/*
 * Robolectric tests cover ReportActivity and its three pager pages: construction, control and
 * safety supervision. They check the company's figures for today, the list rows, and which detail
 * screen a row opens. company() sets the login and company code on every call, but seeds company
 * RP1 and its check-ins only once, guarded by the static flag. fragment() finds a page by class
 * among the attached fragments, list() waits for its adapter data, and row() lays out a list so
 * holders exist. Further tests cover a response that lacks the safety count and a failed first
 * load followed by a retry.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.report;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixsator.coremodule.net.OkHttpManager;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.OtherServer;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.aj_check_out.AjCheckoutDetailActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.gk_check_out.GkCheckoutDetailActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.CheckOutDetailActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.report.fragment.AnJianDynamicFragment;
import com.ixsator.dianjianbao.module.home.app_function_module.report.fragment.ConstructionDynamicFragment;
import com.ixsator.dianjianbao.module.home.app_function_module.report.fragment.ControlDynamicFragment;
import com.mivaza.retrofitlib.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /**
     * Keeps company() from inserting the company and its check-ins again when several tests call
     * it.
     */
    private static boolean seeded;

    /** 只属于本测试的公司 RP1 和它今天 (及昨天) 的签到. */
    private static void company() {
        Store store = TestServer.get().store();
        TestServer.login("13800000001");
        // Switches report requests to RP1 on every call, even when seeding is skipped.
        SPUtils.getInstance(RuntimeEnvironment.getApplication(), "sp_login").putString("sysComCode", "RP1").apply();
        if (seeded) {
            return;
        }
        seeded = true;
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("sysComCode", "RP1");
        company.put("sysComName", "报表测试工程公司");
        store.insert("companies", company);
        // The store's current day dates the rows, so they fall inside today's figures.
        String today = store.today();
        // Construction, today, checked out, 5 staff; outsourced crews are given as a JSON string
        // totalling 3.
        checkIn("1", today + " 08:00:00", today + " 17:00:00", "张建国", "5").put("bsCheckinWwString", "[{\"companyId\":\"外委甲\",\"personNum\":\"3\"}]");
        // Construction, today, not checked out, 4 staff; outsourced crews are given as a list
        // totalling 2.
        checkIn("1", today + " 09:00:00", "", "李卫东", "4").put("checkinWw", Collections.singletonList(Collections.singletonMap("personNum", "2")));
        // Dated on another day, so it is left out of today's figures; its 7 staff never appear in
        // the totals.
        checkIn("1", "2019-06-12 09:00:00", "", "王海涛", "7");
        // Type 2 is a control check-in, counted only on the control page.
        checkIn("2", today + " 10:00:00", "", "李卫东", "0");
        // Type 3 is a safety check-in; its peerStaffCnt of 2 is the people number shown on that
        // page.
        checkIn("3", today + " 11:00:00", today + " 12:00:00", "王海涛", "0").put("peerStaffCnt", "2");
    }

    private static Map<String, Object> checkIn(String type, String time, String out, String name, String people) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("checkInType", type);
        row.put("sysCompanyCode", "RP1");
        row.put("createName", name);
        row.put("projectName", "110kV光谷变电站扩建工程");
        row.put("checkTime", time);
        row.put("outTime", out);
        row.put("personNum", people);
        row.put("toolCar", "1");
        row.put("workCar", "2");
        // Callers add extra fields to the returned row.
        return TestServer.get().store().insert("checkins", row);
    }

    private static <T extends Fragment> T fragment(ReportActivity activity, Class<T> type) {
        // Fails with the type's simple name when no attached fragment matches.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rv, int position) {
        // Forced measure and layout bind the holders; otherwise findViewHolderForAdapterPosition
        // may return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView list(Fragment f, int id) throws Exception {
        final RecyclerView rv = f.getView().findViewById(id);
        // Data arrives asynchronously; a non-empty adapter means the page's request has been
        // answered.
        TestServer.idleUntil(() -> ((ReportListAdapter) rv.getAdapter()).getData().size() > 0);
        return rv;
    }

    /** 施工动态: 今天本公司的签到数、签出数、人数、车辆, 今天的签到 (新的在前); 点一行打开施工签出详情. */
    @Test
    public void constructionShowsTodaysFiguresAndOpensDetail() throws Exception {
        company();
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        ConstructionDynamicFragment sg = fragment(activity, ConstructionDynamicFragment.class);
        RecyclerView rv = list(sg, R.id.rv_construction_dynamic);

        assertEquals("报表测试工程公司", text(sg, R.id.tv_company_name));
        // Two construction rows dated today, one of them with an out time, so 2 check-ins and 1
        // check-out.
        assertEquals("2", text(sg, R.id.tv_check_in_num));
        assertEquals("1", text(sg, R.id.tv_check_out_num));
        // Staff 5 + 4 from today's two construction rows.
        assertEquals("9", text(sg, R.id.et_company_people));
        // Outsourced 3 from the JSON string plus 2 from the list form.
        assertEquals("5", text(sg, R.id.tv_ww_company_people));
        // Tool cars 1 + 1 and work cars 2 + 2 over the same two rows.
        assertEquals("2", text(sg, R.id.et_tool_car));
        assertEquals("4", text(sg, R.id.et_work_car));
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        // Newest first: the 09:00 row comes before the 08:00 row, and it has no out time.
        assertEquals("李卫东", ((TextView) first.findViewById(R.id.tv_check_in_name)).getText().toString());
        assertEquals("(未签出)", ((TextView) first.findViewById(R.id.tv_check_in_state)).getText().toString());
        assertEquals("(已签出)", ((TextView) row(rv, 1).findViewById(R.id.tv_check_in_state)).getText().toString());

        row(rv, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A construction row opens the construction checkout detail, passing the row's id and
        // checkOut true.
        assertEquals(CheckOutDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(((ReportListAdapter) rv.getAdapter()).getData().get(1).getId(), intent.getStringExtra("id"));
        assertTrue(intent.getBooleanExtra("checkOut", false));
    }

    /** 管控动态和安监动态在切到其页时加载; 安监率 = 安监签到 / 施工签到; 行打开各自的签出详情. */
    @Test
    public void controlAndAnJianTabs() throws Exception {
        company();
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_report);

        // The control and safety pages load only once selected, so each lookup follows
        // setCurrentItem.
        pager.setCurrentItem(1);
        ControlDynamicFragment gk = fragment(activity, ControlDynamicFragment.class);
        RecyclerView gkList = list(gk, R.id.rv_control_dynamic);
        // One type-2 check-in today, not checked out, against 2 construction check-ins.
        assertEquals("1", text(gk, R.id.tv_control_num));
        assertEquals("0", text(gk, R.id.tv_check_out_num));
        assertEquals("2", text(gk, R.id.tv_construction_num));
        row(gkList, 0).performClick();
        assertEquals(GkCheckoutDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        pager.setCurrentItem(2);
        AnJianDynamicFragment aj = fragment(activity, AnJianDynamicFragment.class);
        // The same list id as the control page, found in the safety fragment's own view.
        RecyclerView ajList = list(aj, R.id.rv_control_dynamic);
        assertEquals("报表测试工程公司", text(aj, R.id.tv_company_name));
        assertEquals("1", text(aj, R.id.tv_anjian_num));
        assertEquals("2", text(aj, R.id.tv_construction_num));
        assertEquals("2", text(aj, R.id.tv_anjian_people_num));
        // Rate = 1 safety check-in / 2 construction check-ins = 50%.
        assertEquals("50%", text(aj, R.id.tv_anjian_rate));
        row(ajList, 0).performClick();
        assertEquals(AjCheckoutDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** 服务器没给安监签到数: 安监率按 0 算. */
    @Test
    public void anJianWithoutCheckInCount() throws Throwable {
        TestServer.login("13800000001");
        // The first row has no fields, and the second gives 2 construction check-ins, so the rate
        // must come out as 0.
        String answer = "{\"statusCode\":\"0000\",\"rows\":[{},{\"workPersonCheckin\":\"2\"}]}";
        // While the block runs, requests to this path get the fixed body.
        OtherServer.with("api/bsCheckin/report.do", req -> answer, () -> {
            ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
            ((ViewPager) activity.findViewById(R.id.vp_report)).setCurrentItem(2);
            AnJianDynamicFragment aj = fragment(activity, AnJianDynamicFragment.class);
            // An error toast also ends the wait, so the assertions below report the failure.
            TestServer.idleUntil(() -> !text(aj, R.id.tv_anjian_rate).isEmpty() || ShadowToast.getLatestToast() != null);
            assertEquals("0%", text(aj, R.id.tv_anjian_rate));
            assertEquals("2", text(aj, R.id.tv_construction_num));
        });
    }

    /** 请求失败: 提示并显示错误页, 点击重试后加载. */
    @Test
    public void errorShowsRetryThatLoads() throws Exception {
        company();
        String server = System.getProperty(OkHttpManager.SERVER_PROPERTY);
        // A closed local port makes the first page's request fail; the address is restored before
        // retrying.
        System.setProperty(OkHttpManager.SERVER_PROPERTY, "http://127.0.0.1:1/");
        ReportActivity activity;
        try {
            activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
            TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
        } finally {
            System.setProperty(OkHttpManager.SERVER_PROPERTY, server);
        }
        ConstructionDynamicFragment sg = fragment(activity, ConstructionDynamicFragment.class);
        // The error view belongs to the construction page, which is the one loaded first.
        ProgressLayout progress = sg.getView().findViewById(R.id.progress_layout);
        assertFalse(progress.isContent());
        TextView retry = (TextView) progress.getChildAt(progress.getChildCount() - 1);
        assertEquals("加载失败,点击重试", retry.getText().toString());
        // Retry after the restore loads the seeded data, giving the same check-in count as the
        // first test.
        retry.performClick();
        list(sg, R.id.rv_construction_dynamic);
        assertEquals("2", text(sg, R.id.tv_check_in_num));
    }
}
