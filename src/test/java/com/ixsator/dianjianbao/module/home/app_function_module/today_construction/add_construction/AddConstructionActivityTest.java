/*
 * Robolectric tests of the add-plan flow and of project search. Robolectric only records started
 * activities, so plansTodaysWork builds SelectProjectActivity and EditProjectActivity from the
 * captured intents. It hands each result back by hand, innermost first: the edit screen's result
 * goes to the select screen, then the select screen's result goes to AddConstructionActivity. The
 * test then reopens the planned item for a second edit, submits, and checks the row held by the
 * TestServer store. The save and choose helpers drain the main looper first, so the toast or
 * dialog they read belongs to their own click.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.CheckInTestData;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.edit_project.EditProjectActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.select_project.SelectProjectActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.select_project.SelectProjectAdapter;
import com.mivaza.retrofitlib.utils.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 添加项目 (今日施工计划): AddConstructionActivity → SelectProjectActivity → EditProjectActivity. */
@RunWith(RobolectricTestRunner.class)
public class AddConstructionActivityTest {

    /** 选项目 (搜索), 填写并校验, 选风险和工作票, 再编辑一次, 提交: 服务端存下今天的计划. */
    @Before
    public void setUp() throws Exception {
        CheckInTestData.allowClicks();
    }

    @Test
    public void plansTodaysWork() throws Exception {
        // Logs in with the account that the login test shows as user id "101" and company "A01",
        // the values asserted on the stored plan at the end.
        TestServer.login("13800000001");
        AddConstructionActivity activity = Robolectric.buildActivity(AddConstructionActivity.class).setup().get();
        // The date label starts at today's date, formatted by the same TimeUtil.dateYMD that is
        // later expected in the stored workDate.
        assertEquals(TimeUtil.dateYMD(System.currentTimeMillis()),
                ((TextView) activity.findViewById(R.id.tv_construction_date)).getText().toString());
        activity.findViewById(R.id.btn_add_project).performClick();
        // Submitting before any project is added is rejected with this toast.
        assertEquals("还未新增项目", ShadowToast.getTextOfLatestToast());
        idle();

        activity.findViewById(R.id.rl_select_project).performClick();
        // rl_select_project starts the selection screen for result. Its intent is reused later
        // when that result is delivered.
        Intent selectIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        SelectProjectActivity select = Robolectric.buildActivity(SelectProjectActivity.class, selectIntent).setup().get();
        RecyclerView projects = select.findViewById(R.id.rv_project);
        // At least 7 projects must load before searching, so that the narrowed list can be told
        // apart from the full one.
        TestServer.idleUntil(() -> projects.getAdapter().getItemCount() >= 7);
        ((EditText) select.findViewById(R.id.et_search_project)).setText("光谷变电站");
        select.findViewById(R.id.btn_search).performClick();
        // Waits until the first visible row is the searched project, which shows that the search
        // replaced the list.
        TestServer.idleUntil(() -> projects.getChildCount() > 0 && text(projects).equals("110kV光谷变电站扩建工程"));
        // Tapping a project starts the edit screen for result from the selection screen, not from
        // the add screen.
        projects.getChildAt(0).performClick();

        Intent editIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        EditProjectActivity edit = Robolectric.buildActivity(EditProjectActivity.class, editIntent).setup().get();
        assertEquals("110kV光谷变电站扩建工程", ((TextView) edit.findViewById(R.id.tv_project_name)).getText().toString());
        // These calls pin the validation order: task first, then planned worker count, then
        // responsible person. Each save reports only the first field still missing.
        save(edit, "请输入施工任务");
        ((EditText) edit.findViewById(R.id.et_construction_project)).setText("主变吊装");
        save(edit, "请输入计划作业人数");
        ((EditText) edit.findViewById(R.id.et_work_plan_people_count)).setText("6");
        save(edit, "请输入现场负责人");
        ((EditText) edit.findViewById(R.id.et_responsible_person)).setText("刘工");
        // Index 1 in the risk dialog is shown as "中" on the second edit and stored as riskLevel
        // "2".
        choose(edit, R.id.tv_risk_level, 1);
        // Index 0 in the ticket-type dialog is stored as workTicketType "3".
        choose(edit, R.id.tv_work_ticket_type, 0);
        edit.findViewById(R.id.btn_save).performClick();
        // Results are delivered innermost first, because the select screen's own result depends on
        // receiving the edit screen's result.
        shadowOf(select).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shadowOf(activity).receiveResult(selectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        RecyclerView planned = activity.findViewById(R.id.rv_project);
        TestServer.idleUntil(() -> planned.getChildCount() == 1 && text(planned).equals("110kV光谷变电站扩建工程"));
        // Tapping a planned item reopens the edit screen with its earlier values filled in.
        planned.getChildAt(0).performClick();
        editIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<EditProjectActivity> again = Robolectric.buildActivity(EditProjectActivity.class, editIntent).setup();
        EditText count = again.get().findViewById(R.id.et_work_plan_people_count);
        assertEquals("6", count.getText().toString());
        assertEquals("中", ((TextView) again.get().findViewById(R.id.tv_risk_level)).getText().toString());
        // The count changes to 8. The stored workerCnt "8" and an item count that stays at 1 show
        // the edit replaced the item rather than adding another.
        count.setText("8");
        again.get().findViewById(R.id.btn_save).performClick();
        shadowOf(activity).receiveResult(editIntent, shadowOf(again.get()).getResultCode(), shadowOf(again.get()).getResultIntent());
        assertEquals(1, planned.getAdapter().getItemCount());

        idle();
        activity.findViewById(R.id.btn_add_project).performClick();
        // Submission ends by finishing the activity with RESULT_OK, so the wait is on isFinishing.
        TestServer.idleUntil(activity::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // prjId "1" is expected to be the searched project's id, and exactly one plan must exist
        // for it.
        List<Map<String, Object>> plans = TestServer.get().store().where("workPlans", "prjId", "1");
        assertEquals(1, plans.size());
        Map<String, Object> plan = plans.get(0);
        assertEquals("主变吊装", plan.get("taskName"));
        assertEquals("8", plan.get("workerCnt"));
        assertEquals("刘工", plan.get("workCharge"));
        assertEquals("2", plan.get("riskLevel"));
        assertEquals("3", plan.get("workTicketType"));
        assertEquals("A01", plan.get("sysCompanyCode"));
        assertEquals("101", plan.get("createBy"));
        assertEquals(TimeUtil.dateYMD(System.currentTimeMillis()), plan.get("workDate"));
    }

    /** 搜索后清空搜索框: 列表回到全部项目. */
    @Test
    public void clearingSearchShowsAllProjectsAgain() throws Exception {
        TestServer.login("13800000001");
        SelectProjectActivity select = Robolectric.buildActivity(SelectProjectActivity.class).setup().get();
        SelectProjectAdapter projects = (SelectProjectAdapter) ((RecyclerView) select.findViewById(R.id.rv_project)).getAdapter();
        // Reads the adapter's data list rather than child views, so no layout pass is needed.
        TestServer.idleUntil(() -> projects.getData().size() >= 7);
        EditText search = select.findViewById(R.id.et_search_project);
        search.setText("光谷变电站");
        select.findViewById(R.id.btn_search).performClick();
        TestServer.idleUntil(() -> projects.getData().size() == 1);
        // Only the text changes here, with no search click. Clearing the box alone must restore
        // the full list.
        search.setText("");
        TestServer.idleUntil(() -> projects.getData().size() >= 7);
    }

    /**
     * Idles first so the toast asserted comes from this click and not from pending work of the
     * previous step.
     */
    private static void save(EditProjectActivity edit, String toast) {
        idle();
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the choice field and picks the item at index in its dialog. */
    private static void choose(EditProjectActivity edit, int field, int index) {
        idle();
        edit.findViewById(field).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position and id are both set to index, so index 0 picks the first option listed in the
        // dialog.
        dialog.getListView().performItemClick(null, index, index);
        // Idles afterwards so the choice is applied to the field before the caller continues.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RecyclerView rv) {
        // Reads the first child only. Callers wait until the list has children before calling it.
        return ((TextView) rv.getChildAt(0).findViewById(R.id.tv_project_name)).getText().toString();
    }
}
