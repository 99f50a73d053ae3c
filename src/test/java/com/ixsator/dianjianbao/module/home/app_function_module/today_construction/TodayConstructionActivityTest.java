package com.ixsator.dianjianbao.module.home.app_function_module.today_construction;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.CheckInTestData;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.CheckOutDetailActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.AddConstructionActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.today_sign_in.TodaySignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.ixsator.dianjianbao.module.home.app_function_module.check_in.CheckInTestData.layout;
import static com.ixsator.dianjianbao.module.home.app_function_module.check_in.CheckInTestData.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 今日施工和一个计划的今日签到情况. */
@RunWith(RobolectricTestRunner.class)
public class TodayConstructionActivityTest {

    private TodayConstructionActivity activity;
    private RecyclerView rv;

    @Before
    public void setUp() {
        TestServer.login("13900000001");
    }

    /** 公司今天的计划; 添加后刷新; 点计划看签到人员, 点人员打开施工签出详情. */
    @Test
    public void listsTodaysPlansAndWhoCheckedIn() throws Exception {
        String plan = plan("低压线路架设", "吴工", TestServer.get().store().today());
        plan("昨天的任务", "吴工", "2019-01-01");
        open();
        TestServer.idleUntil(() -> shown("低压线路架设") >= 0);
        assertEquals(-1, shown("昨天的任务"));
        String row = rowText(rv, shown("低压线路架设"));
        assertTrue(row, row.contains("项目名称:\t\t\t黄陂区低压台区改造工程\n"));
        assertTrue(row, row.contains("现场负责人:\t\t吴工\n风险等级:\t\t\t低\n地址:\t\t\t\t\t湖北省武汉市黄陂区前川街黄陂大道388号"));

        activity.findViewById(R.id.tv_add_construction).performClick();
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddConstructionActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(103, add.requestCode);
        plan("新加的任务", "郑工", TestServer.get().store().today());
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, null);
        TestServer.idleUntil(() -> shown("新加的任务") >= 0);

        String sg = CheckInTestData.checkIn("sgCheckIns", "201", "黄陂区低压台区改造工程", "2019-08-01 08:00:00", "", plan);
        CheckInTestData.checkIn("ajCheckIns", "201", "黄陂区低压台区改造工程", "2019-08-01 09:00:00", "2019-08-01 10:00:00", plan);
        rv.getChildAt(shown("低压线路架设")).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(plan, signIn.getStringExtra("workPlanId"));
        TodaySignInActivity people = Robolectric.buildActivity(TodaySignInActivity.class, signIn).setup().get();
        RecyclerView list = people.findViewById(R.id.rv_today_check_in);
        TestServer.idleUntil(() -> {
            layout(list);
            return list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2;
        });
        assertEquals("(施工)\t陈志强\t2019-08-01 08:00:00\n(未签出)\n", rowText(list, 0));
        assertEquals("(安监)\t陈志强\t2019-08-01 09:00:00\n(已签出)\n", rowText(list, 1));
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(people).getNextStartedActivity();
        assertEquals(CheckOutDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(sg, detail.getStringExtra("id"));
    }

    /** 勾选的计划删除后刷新; 没有勾选时提示. */
    @Test
    public void deletesTheCheckedPlans() throws Exception {
        String first = plan("要删的任务一", "冯工", TestServer.get().store().today());
        String second = plan("要删的任务二", "冯工", TestServer.get().store().today());
        open();
        TestServer.idleUntil(() -> shown("要删的任务二") >= 0);
        activity.findViewById(R.id.tv_delete_construction).performClick();
        assertEquals("请先勾选要删除的计划", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        rv.getChildAt(shown("要删的任务一")).findViewById(R.id.cb_select).performClick();
        rv.getChildAt(shown("要删的任务二")).findViewById(R.id.cb_select).performClick();
        activity.findViewById(R.id.tv_delete_construction).performClick();
        TestServer.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && shown("要删的任务一") < 0);
        assertEquals(-1, shown("要删的任务二"));
        assertNull(TestServer.get().store().find("workPlans", "id", first));
        assertNull(TestServer.get().store().find("workPlans", "id", second));
    }

    private void open() {
        activity = Robolectric.buildActivity(TodayConstructionActivity.class).setup().get();
        rv = activity.findViewById(R.id.rv_today_construction);
    }

    /** Index of the row showing this task, -1 when none. */
    private int shown(String task) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView view = rv.getChildAt(i).findViewById(R.id.tv_task_name);
            if (view != null && view.getText().toString().endsWith(task)) {
                return i;
            }
        }
        return -1;
    }

    /** A plan of company B01 on project 8; returns its id. */
    private static String plan(String task, String charge, String date) {
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("prjId", "8");
        plan.put("prjNo", "PC-2019-001");
        plan.put("projectName", "黄陂区低压台区改造工程");
        plan.put("taskName", task);
        plan.put("workCharge", charge);
        plan.put("riskLevel", "3");
        plan.put("workTicketType", "2");
        plan.put("workDate", date);
        plan.put("sysCompanyCode", "B01");
        return (String) TestServer.get().store().insert("workPlans", plan).get("id");
    }
}
