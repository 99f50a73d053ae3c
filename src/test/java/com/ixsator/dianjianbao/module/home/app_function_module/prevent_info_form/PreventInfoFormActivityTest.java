/*
 * Robolectric tests for the prevention notice list, run against TestServer's Store.
 * pendingListPagesOpensAndReloads seeds nine notices addressed to the logged-in user, then checks
 * paging, row text, opening the detail for result, and reloading after results, counting the
 * BaseBean events that Badge receives. companyListFilters switches to the company list and narrows
 * it by status, date range, type and keyword, reading each result from the header count. The
 * helpers click and idle the main looper, drive the filter popups and date picker fragments, and
 * wait on the header text.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.CreateInformActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.inform_detail.InformDetailActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreventInfoFormActivityTest {

    /**
     * The TestServer store: tests insert rows directly and read rows back to compute expected
     * counts.
     */
    private Store db;

    /** 首页角标所听的事件 */
    public static class Badge {
        /**
         * Number of BaseBean events received since registration, compared with how many times the
         * list should have reloaded.
         */
        int refreshed;

        @Subscribe
        public void on(BaseBean bean) {
            refreshed++;
        }
    }

    @Before
    public void setUp() {
        db = TestServer.get().store();
    }

    /** 去掉本测试新加的通知单 (种子数据的 id 小于 1000) */
    @After
    public void tearDown() {
        // Ids are parsed numerically through Store.str; seeded rows, below 1000, are kept.
        db.table("preventInforms").removeIf(r -> Long.parseLong(Store.str(r.get("id"))) >= 1000);
    }

    private static void click(View v) {
        // Idling the main looper after the click runs whatever the click posted, such as showing a
        // popup or handling a request callback.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // Robolectric records the most recently shown PopupWindow on the application; filter and
        // pickDate reach the filter bar's popup this way.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 点开筛选栏, 点弹窗里的一项 */
    private static void filter(Activity a, int bar, int item) {
        click(a.findViewById(bar));
        assertTrue(popup().isShowing());
        // The option rows live in the popup's content view, so the item is looked up there rather
        // than in the activity.
        click(popup().getContentView().findViewById(item));
    }

    /**
     * Opens the start or end date picker from the time popup and executes pending fragment
     * transactions so the dialog can be found by its tag. It then sets the day and presses OK. The
     * month is zero-based: passing 8 shows as the ninth month in the popup text.
     */
    private static void pickDate(Activity a, int pick, String tag, int year, int month, int day) {
        click(popup().getContentView().findViewById(pick));
        a.getFragmentManager().executePendingTransactions();
        DatePickerDialog dpd = (DatePickerDialog) a.getFragmentManager().findFragmentByTag(tag);
        dpd.onDayOfMonthSelected(year, month, day);
        click(dpd.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
    }

    private void waitHeader(final Activity a, final String header) throws Exception {
        // The header carries the total count, so an exact match on it serves as the completion
        // signal for each reload.
        TestServer.idleUntil(() -> header.equals(text(a, R.id.tv_info_form_num)));
    }

    @Test
    public void pendingListPagesOpensAndReloads() throws Exception {
        TestServer.login("13800000002"); // 李卫东 (102): 9 张待他整改的通知单
        // Nine notices for user 102, created by 101. The types follow 1 + i % 3, cycling 2, 3, 1,
        // and the creation days run 1 to 9, so notice 9 is the newest.
        for (int i = 1; i <= 9; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("inform_to", "102");
            row.put("inform_name", "李卫东");
            row.put("create_by", "101");
            row.put("create_name", "张建国");
            row.put("problem", "待办问题" + i);
            row.put("inform_date", "2019-10-20");
            row.put("inform_type", 1 + i % 3);
            row.put("inform_status", 1);
            row.put("sys_company_code", "A01");
            row.put("create_date", "2019-10-0" + i + " 08:00:00");
            db.insert("preventInforms", row);
        }
        // Registered before the activity is built so that the event posted by the first load is
        // counted. It is unregistered in finally so a failed assertion does not leave it on the
        // default bus.
        Badge badge = new Badge();
        EventBus.getDefault().register(badge);
        try {
            final PreventInfoFormActivity a = Robolectric.buildActivity(PreventInfoFormActivity.class).setup().get();
            waitHeader(a, "您的待处理预防通知单 共9单");
            final RecyclerView rv = a.findViewById(R.id.rv_info_form);
            PreventInfoFromAdapter adapter = (PreventInfoFromAdapter) rv.getAdapter();
            // A page holds 8 notices, so the first load shows 8 of the 9 while the header reports
            // all 9.
            assertEquals(8, adapter.getData().size());
            assertEquals(1, badge.refreshed);
            View first = rv.getChildAt(0);
            // Newest first: row 0 is notice 9, whose type, 1 + 9 % 3 = 1, is shown as the safety
            // type.
            assertEquals("待办问题9", text(first, R.id.tv_problem));
            assertEquals("(待整改)", text(first, R.id.tv_pre_solve));
            assertEquals("问题类型 : 安全", text(first, R.id.tv_inform_type));
            assertEquals("发起人 : 张建国", text(first, R.id.tv_create_name));
            assertEquals("整改人 : 李卫东", text(first, R.id.tv_info_name));

            // 滑到底加载第 2 页
            rv.scrollToPosition(8);
            TestServer.idleUntil(() -> adapter.getData().size() == 9);
            assertEquals("待办问题1", adapter.getData().get(8).getProblem());

            // 整改人点开: 可回复
            click(rv.getChildAt(0));
            ShadowActivity.IntentForResult detail = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(InformDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
            assertEquals(23, detail.requestCode);
            assertTrue(detail.intent.getBooleanExtra("canEdit", false));
            assertFalse(detail.intent.getBooleanExtra("isCreatePerson", true));

            // 回复后返回 OK: 重新加载, 角标刷新
            db.find("preventInforms", "id", adapter.getData().get(0).getId()).put("inform_status", 2);
            shadowOf(a).receiveResult(detail.intent, Activity.RESULT_OK, null);
            waitHeader(a, "您的待处理预防通知单 共8单");
            assertEquals(2, badge.refreshed);

            // Returning RESULT_OK from the create screen (request 22) also reloads, which the
            // third Badge event shows.
            click(a.findViewById(R.id.tv_create_info_form));
            ShadowActivity.IntentForResult create = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(CreateInformActivity.class.getName(), create.intent.getComponent().getClassName());
            assertEquals(22, create.requestCode);
            shadowOf(a).receiveResult(create.intent, Activity.RESULT_OK, null);
            TestServer.idleUntil(() -> badge.refreshed == 3);
        } finally {
            EventBus.getDefault().unregister(badge);
        }
    }

    @Test
    public void companyListFilters() throws Exception {
        TestServer.login("13800000001"); // 张建国 (101)
        final PreventInfoFormActivity a = Robolectric.buildActivity(PreventInfoFormActivity.class).setup().get();
        // User 101 starts on the pending list. The status filter's "all" item switches to the
        // company list, whose count must equal every A01 notice in the store.
        TestServer.idleUntil(() -> text(a, R.id.tv_info_form_num).startsWith("您的待处理预防通知单"));

        filter(a, R.id.ll_status, R.id.tv_all);
        assertEquals("全部", text(a, R.id.tv_pre_solve));
        waitHeader(a, "本公司违章纠正预防通知单 共" + db.where("preventInforms", "sys_company_code", "A01").size() + "单");

        // 2019-9-10 至 2019-9-18 发起的: 302, 303
        click(a.findViewById(R.id.ll_time));
        pickDate(a, R.id.tv_pick_start_time, "startTimeDialog", 2019, 8, 10);
        pickDate(a, R.id.tv_pick_end_time, "endTimeDialog", 2019, 8, 18);
        // The time popup stays open after both picks and shows the chosen start; confirming
        // applies the range.
        View time = popup().getContentView();
        assertEquals("开始时间: 2019年/9月/10日", text(time, R.id.tv_start_time));
        click(time.findViewById(R.id.tv_confirm));
        waitHeader(a, "本公司违章纠正预防通知单 共2单");

        // Narrowing the two-day range to the quality type leaves one notice, which is awaiting
        // review.
        filter(a, R.id.ll_type, R.id.tv_quality);
        assertEquals("质量", text(a, R.id.tv_type));
        waitHeader(a, "本公司违章纠正预防通知单 共1单");
        RecyclerView rv = a.findViewById(R.id.rv_info_form);
        assertEquals("电缆沟回填不密实", text(rv.getChildAt(0), R.id.tv_problem));
        assertEquals("(待审核)", text(rv.getChildAt(0), R.id.tv_pre_solve));
        // 发起人点开待审核的: 可审核
        click(rv.getChildAt(0));
        // The creator opening a notice awaiting review gets isCreatePerson true and canEdit false.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertFalse(detail.getBooleanExtra("canEdit", true));
        assertTrue(detail.getBooleanExtra("isCreatePerson", false));

        // The keyword search applies on top of the current filters; nothing matches, so the count
        // drops to 0.
        click(a.findViewById(R.id.ll_search));
        View search = popup().getContentView();
        ((EditText) search.findViewById(R.id.et_keyword)).setText("夯实");
        click(search.findViewById(R.id.tv_search));
        waitHeader(a, "本公司违章纠正预防通知单 共0单");
    }
}
