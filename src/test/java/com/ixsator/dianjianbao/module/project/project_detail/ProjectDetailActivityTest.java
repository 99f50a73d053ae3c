/*
 * Drives the project detail screen for project 1 against the in-process TestServer, with the
 * check-in table replaced by four rows that setUp builds. setUp saves and empties the check-ins,
 * inserts its own rows through checkIn, and only then launches the activity. tearDown puts the
 * saved rows back and resets the project's status, because the status tests change it. Tests read
 * views through text, find a check-in kind's RecyclerView through list, and drive the status
 * dialog through chooseStatus. onProjectUpdate collects the status of each update event posted
 * while the test is registered on the default EventBus.
 */
package com.ixsator.dianjianbao.module.project.project_detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.aj_check_out.AjCheckoutDetailActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.CheckOutDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 项目详情: 项目信息与统计, 改状态, 三类签到列表. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailActivityTest {
    /**
     * Ids the store gave the seeded check-ins, in insertion order. Index 0 is the first type-1
     * row, the one with no outTime, and the click test expects that id to reach the check-out
     * detail.
     */
    private final List<Object> checkIns = new ArrayList<>();
    /** 别的签到 (种子和别的测试的): 测试期间移开 */
    private final List<Map<String, Object>> others = new ArrayList<>();
    /**
     * Statuses received by onProjectUpdate. It is only filled between register and unregister in
     * changesStatusAndReportsFailure.
     */
    private final List<String> posted = new ArrayList<>();
    private ProjectDetailActivity activity;

    @Before
    public void setUp() {
        TestServer.login("13800000001");
        // The existing rows are copied before clearing so that the counts asserted below depend
        // only on the rows seeded here, and so tearDown can restore them.
        others.addAll(TestServer.get().store().table("checkins"));
        TestServer.get().store().table("checkins").clear();
        // With these rows, project 1 has two type-1 check-ins and one type-3 check-in. The last
        // row is moved to project 2 and must not be counted.
        checkIn("1", "2026-01-05 08:00:00", "", "5");
        checkIn("1", "2026-01-06 08:30:00", "2026-01-06 17:00:00", "4");
        checkIn("3", "2026-01-06 09:00:00", "2026-01-06 11:00:00", "");
        // The moved row keeps type 3, so an aj count of 1 shows that rows of other projects are
        // left out.
        Map<String, Object> other = checkIn("3", "2026-01-06 09:30:00", "", "");
        other.put("prjId", "2");
        // The activity is built after seeding because the screen loads its counts and lists when
        // it starts.
        activity = Robolectric.buildActivity(ProjectDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
    }

    @After
    public void tearDown() {
        TestServer.get().store().table("checkins").clear();
        TestServer.get().store().table("checkins").addAll(others);
        // Both status tests leave project 1 at status 2. Resetting it to 1 makes the next test
        // start from the open state.
        TestServer.get().store().find("projects", "id", "1").put("status", "1");
    }

    /** 项目信息和由签到算出的统计; 四个 tab; 施工/安监签到列表带签出状态, 点一行打开该类签出详情. */
    @Test
    public void showsInfoCountsAndCheckInTabs() throws Exception {
        // The values load asynchronously. The type-1 count is awaited first, and once it reads 2
        // the other fields are asserted directly.
        TestServer.idleUntil(() -> text(R.id.tv_sg_check_in_cout).equals("2"));
        assertEquals("110kV光谷变电站扩建工程", text(R.id.tv_project_name));
        assertEquals("施工一队", text(R.id.tv_project_company));
        assertEquals("张建国", text(R.id.tv_project_manager));
        assertEquals("开工中", text(R.id.tv_project_status));
        assertEquals("湖北省武汉市洪山区光谷大道77号", text(R.id.tv_project_address));
        assertEquals("2", text(R.id.tv_project_duration));
        assertEquals("0", text(R.id.tv_gk_check_in_cout));
        assertEquals("1", text(R.id.tv_aj_check_in_cout));
        // Worked totals from the seeded project-1 rows: personNum 5 + 4 + empty gives 9. workCar 1
        // on each of three rows gives 3. The outside-worker count of 3 comes from the one row that
        // keeps its checkinWw entry.
        assertEquals("9", text(R.id.tv_all_project_count));
        assertEquals("3", text(R.id.tv_ww_person_count));
        assertEquals("3", text(R.id.tv_work_car_count));

        TabLayout tabs = activity.findViewById(R.id.tab_check_in);
        assertEquals(4, tabs.getTabCount());
        assertEquals("安监签到", tabs.getTabAt(3).getText().toString());

        // list matches the fragment's type argument, not the tab index. Values 1, 2 and 3 are the
        // check-in kinds whose counts are shown above.
        RecyclerView sg = list(1);
        RecyclerView gk = list(2);
        RecyclerView aj = list(3);
        TestServer.idleUntil(() -> sg.getAdapter().getItemCount() == 2 && sg.getChildCount() == 2
                && aj.getChildCount() == 1 && gk.getAdapter().getItemCount() == 1);
        // Rows are ordered latest first: row 0 is the later check-in, which has an outTime, and
        // row 1 is the earlier one without an outTime.
        assertEquals("(已签出)", rowText(sg, 0, R.id.tv_check_in_state));
        assertEquals("2026-01-05 08:00:00", rowText(sg, 1, R.id.tv_time));
        assertEquals("(未签出)", rowText(sg, 1, R.id.tv_check_in_state));
        assertEquals("张建国", rowText(aj, 0, R.id.tv_check_in_name));

        // Row 1 is the first seeded row, so the started intent carries checkIns.get(0).
        sg.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckOutDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(checkIns.get(0), started.getStringExtra("id"));
        // Each kind opens its own detail screen: type-1 rows go to CheckOutDetailActivity and
        // type-3 rows go to AjCheckoutDetailActivity.
        aj.getChildAt(0).performClick();
        assertEquals(AjCheckoutDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** 改为已完成: 服务端存下, 显示并通知项目列表; 项目已被删除时提示服务端的原因, 状态不变. */
    @Test
    public void changesStatusAndReportsFailure() throws Exception {
        // The test waits for the loaded status before opening the dialog, so the choice is made
        // from the known start state 1.
        TestServer.idleUntil(() -> text(R.id.tv_project_status).equals("开工中"));
        EventBus.getDefault().register(this);
        try {
            // Position 2 of the status list stores status 2. The screen shows it as completed and
            // posts it to listeners exactly once.
            chooseStatus(2);
            TestServer.idleUntil(() -> "更新项目成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("2", TestServer.get().store().find("projects", "id", "1").get("status"));
            assertEquals("已完成", text(R.id.tv_project_status));
            assertEquals(Collections.singletonList("2"), posted);
        } finally {
            EventBus.getDefault().unregister(this);
        }

        // The row is kept so the finally block can put it back at index 0 for tearDown and later
        // tests.
        Map<String, Object> project = TestServer.get().store().find("projects", "id", "1");
        TestServer.get().store().delete("projects", "id", "1");
        try {
            // With the project gone, the server answers with its error text. The screen keeps the
            // last status it showed, and the dialog is closed anyway.
            chooseStatus(1);
            TestServer.idleUntil(() -> "项目不存在".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("已完成", text(R.id.tv_project_status));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            TestServer.get().store().table("projects").add(0, project);
        }
    }

    /** 已完成的项目: 状态对话框选中已完成, 不改就确定时状态不变. */
    @Test
    public void statusDialogStartsAtCurrentStatus() throws Exception {
        // setUp's activity was built while the status was 1, so a new activity is built after the
        // stored status is changed.
        TestServer.get().store().find("projects", "id", "1").put("status", "2");
        activity = Robolectric.buildActivity(ProjectDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        TestServer.idleUntil(() -> text(R.id.tv_project_status).equals("已完成"));
        activity.findViewById(R.id.tv_project_status).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(() -> "更新项目成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", TestServer.get().store().find("projects", "id", "1").get("status"));
        assertEquals("已完成", text(R.id.tv_project_status));
    }

    /**
     * Receives the update event that the detail fragment posts after a successful status change.
     */
    @Subscribe
    public void onProjectUpdate(ProjectDetailFragment.NotifyProjectUpdateBean bean) {
        posted.add(bean.getStatus());
    }

    /**
     * Opens the status dialog from the status view, selects list position which, and confirms. The
     * dialog is taken as the latest one shown.
     */
    private void chooseStatus(int which) {
        activity.findViewById(R.id.tv_project_status).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Inserts one check-in for project 1 and records its id. personNum is stored as a string and
     * is empty when unset.
     */
    private Map<String, Object> checkIn(String type, String time, String outTime, String personNum) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("prjId", "1");
        c.put("checkInType", type);
        c.put("createName", "张建国");
        c.put("checkTime", time);
        c.put("outTime", outTime);
        c.put("personNum", personNum);
        c.put("workCar", "1");
        c.put("checkinWw", Collections.singletonList(Collections.singletonMap("personNum", "3")));
        Map<String, Object> stored = TestServer.get().store().insert("checkins", c);
        checkIns.add(stored.get("id"));
        // Only the row with personNum 4 keeps its checkinWw list, which holds one entry of 3
        // people. The outside-worker count of 3 relies on this removal reaching the stored row.
        if (!personNum.equals("4")) {
            stored.remove("checkinWw");
        }
        return stored;
    }

    /** 第 type 类签到 tab 的列表. */
    private RecyclerView list(int type) {
        // Scans every fragment in the activity's manager. The test fails if no check-in list has
        // the requested type.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProjectCheckInListFragment && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.rv_check_in);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        View row = rv.getChildAt(position);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
