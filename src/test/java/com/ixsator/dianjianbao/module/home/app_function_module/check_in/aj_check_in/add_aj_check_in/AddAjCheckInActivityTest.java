package com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.add_aj_check_in;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.CheckInTestData;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project.FilterProjectActivity;
import com.mivaza.retrofitlib.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 新增安监签到. */
@RunWith(RobolectricTestRunner.class)
public class AddAjCheckInActivityTest {

    @Before
    public void setUp() {
        TestServer.login("13800000001");
    }

    /** 定位地址, 从今天的计划里选项目, 填同行人, 签到: 服务端存下安监签到, 提示并返回 RESULT_OK. */
    @Test
    public void checksInOnAPlannedProject() throws Exception {
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("prjId", "3");
        plan.put("prjNo", "JC-2019-003");
        plan.put("projectName", "汉阳35kV线路迁改工程");
        plan.put("taskName", "杆塔组立");
        plan.put("workTicketType", "1");
        plan.put("riskLevel", "1");
        plan.put("workDate", TestServer.get().store().today());
        plan.put("sysCompanyCode", "A01");
        String planId = (String) TestServer.get().store().insert("workPlans", plan).get("id");
        CheckInTestData.fix(30.55, 114.25, "湖北省武汉市汉阳区龙阳大道68号");

        AddAjCheckInActivity activity = Robolectric.buildActivity(AddAjCheckInActivity.class).setup().get();
        TextView address = activity.findViewById(R.id.tv_check_in_address);
        TestServer.idleUntil(() -> address.getText().toString().equals("湖北省武汉市汉阳区龙阳大道68号"));

        activity.findViewById(R.id.ll_project_name).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        FilterProjectActivity picker = Robolectric.buildActivity(FilterProjectActivity.class, pick).setup().get();
        RecyclerView rv = picker.findViewById(R.id.rv_project);
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0
                && rv.getChildAt(0).findViewById(R.id.tv_project_name) != null);
        rv.getChildAt(0).performClick();
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("汉阳35kV线路迁改工程", ((TextView) activity.findViewById(R.id.tv_project_name)).getText().toString());
        assertEquals("高", ((TextView) activity.findViewById(R.id.tv_risk_level)).getText().toString());
        assertEquals("第一种工作票", ((TextView) activity.findViewById(R.id.tv_work_ticket)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_people_num)).setText("2");
        ((EditText) activity.findViewById(R.id.et_people_name)).setText("李四,王五");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_check_in).performClick();
        TestServer.idleUntil(activity::isFinishing);

        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Map<String, Object>> stored = TestServer.get().store().where("ajCheckIns", "workplanId", planId);
        assertEquals(1, stored.size());
        Map<String, Object> row = stored.get(0);
        assertEquals("101", row.get("createBy"));
        assertEquals("2", row.get("peerStaffCnt"));
        assertEquals("李四,王五", row.get("peerStaff"));
        assertEquals("湖北省武汉市汉阳区龙阳大道68号", row.get("address"));
        assertEquals("30.55", row.get("latitude"));
        assertEquals("", row.get("outTime"));
        assertTrue(row.get("bsCheckQuestionString").toString().contains("parent_id\\\":3"));
    }

    /** 没有定位: "定位失败"; 没选项目; 定位中提交; 服务端拒绝 (未登录) 时 "添加签到失败". */
    @Test
    public void refusesWithoutProjectWhileLocatingAndWhenTheServerRefuses() throws Exception {
        AddAjCheckInActivity activity = Robolectric.buildActivity(AddAjCheckInActivity.class).setup().get();
        TextView address = activity.findViewById(R.id.tv_check_in_address);
        TestServer.idleUntil(() -> address.getText().toString().equals("定位失败"));
        activity.findViewById(R.id.tv_check_in).performClick();
        assertEquals("请选择项目名称", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        Intent result = new Intent().putExtra("project_item",
                CheckInTestData.project("1", "110kV光谷变电站扩建工程", "JC-2019-001", "主变基础浇筑", "1", "2", "", "1"));
        activity.findViewById(R.id.ll_project_name).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();

        CheckInTestData.fix(30.47, 114.41, "湖北省武汉市洪山区光谷大道77号");
        activity.findViewById(R.id.tv_re_location).performClick();
        assertEquals("正在定位...", address.getText().toString());
        activity.findViewById(R.id.tv_check_in).performClick();
        assertEquals("请等待定位结束再进行提交", ShadowToast.getTextOfLatestToast());
        TestServer.idleUntil(() -> address.getText().toString().equals("湖北省武汉市洪山区光谷大道77号"));

        SPUtils.getInstance(activity, "sp_login").putString("user_id", "").apply();
        int before = TestServer.get().store().table("ajCheckIns").size();
        activity.findViewById(R.id.tv_check_in).performClick();
        TestServer.idleUntil(() -> "添加签到失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, TestServer.get().store().table("ajCheckIns").size());
    }
}
