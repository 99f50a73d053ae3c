package com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.add_gk_check_in;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.CheckInTestData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 新增管控签到. */
@RunWith(RobolectricTestRunner.class)
public class AddGkCheckInActivityTest {

    private AddGkCheckInActivity activity;

    @Before
    public void setUp() {
        TestServer.login("13800000001");
    }

    /** 定位, 选项目, 填同行人员, 签到: 服务端存下管控签到 (5 组检查问题). */
    @Test
    public void checksInWithPeerStaff() throws Exception {
        CheckInTestData.fix(30.53, 114.31, "湖北省武汉市武昌区中南路14号");
        activity = Robolectric.buildActivity(AddGkCheckInActivity.class).setup().get();
        TestServer.idleUntil(() -> text(R.id.tv_check_in_address).equals("湖北省武汉市武昌区中南路14号"));
        pickProject();
        assertEquals("中", text(R.id.tv_risk_level));
        assertEquals("第二种工作票", text(R.id.tv_work_ticket));
        ((EditText) activity.findViewById(R.id.et_people_name)).setText("赵六");
        activity.findViewById(R.id.tv_check_in).performClick();
        TestServer.idleUntil(activity::isFinishing);

        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Map<String, Object>> rows = TestServer.get().store().table("gkCheckIns");
        Map<String, Object> row = rows.get(rows.size() - 1);
        assertEquals("2", row.get("checkInType"));
        assertEquals("赵六", row.get("peerStaff"));
        assertEquals("10kV电缆敷设", row.get("taskName"));
        assertEquals("30.53", row.get("latitude"));
        assertTrue(row.get("bsCheckQuestionString").toString().contains("parent_id\\\":205"));
        assertEquals("[]", row.get("bsAttachmentString"));
    }

    /** 无定位 ("定位失败", 纬度 0) 和定位中都不能提交; 再检查项目. */
    @Test
    public void waitsForTheLocationThenAsksForTheProject() throws Exception {
        int stored = TestServer.get().store().table("gkCheckIns").size();
        activity = Robolectric.buildActivity(AddGkCheckInActivity.class).setup().get();
        TestServer.idleUntil(() -> text(R.id.tv_check_in_address).equals("定位失败"));
        submit("请等待定位结束再进行提交");
        idle();
        CheckInTestData.fix(30.53, 114.31, "湖北省武汉市武昌区中南路14号");
        activity.findViewById(R.id.tv_re_location).performClick();
        assertEquals("正在定位...", text(R.id.tv_check_in_address));
        submit("请等待定位结束再进行提交");
        TestServer.idleUntil(() -> text(R.id.tv_check_in_address).equals("湖北省武汉市武昌区中南路14号"));
        submit("请选择项目名称");
        assertEquals(stored, TestServer.get().store().table("gkCheckIns").size());
    }

    private void pickProject() {
        activity.findViewById(R.id.ll_project_name).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("project_item",
                CheckInTestData.project("2", "武昌10kV配网改造工程(二期)", "JC-2019-002", "10kV电缆敷设", "2", "2", "", "2")));
        assertEquals("武昌10kV配网改造工程(二期)", text(R.id.tv_project_name));
        idle();
    }

    private void submit(String toast) {
        activity.findViewById(R.id.tv_check_in).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
