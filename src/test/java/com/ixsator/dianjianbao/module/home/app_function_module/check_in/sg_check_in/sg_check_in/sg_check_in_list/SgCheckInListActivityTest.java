package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.sg_check_in_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.CheckInTestData;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.add_sg_check_in.AddSgCheckInActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.CheckOutDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ixsator.dianjianbao.module.home.app_function_module.check_in.CheckInTestData.layout;
import static com.ixsator.dianjianbao.module.home.app_function_module.check_in.CheckInTestData.rowText;
import static org.robolectric.Shadows.shadowOf;

/** 施工签到列表. */
@RunWith(RobolectricTestRunner.class)
public class SgCheckInListActivityTest {

    /** 本人的签到, 新的在前, 5 条一页加载到底; 新增/签出后刷新; 有未签出时不能新增; 点行打开签出详情. */
    @Test
    public void listsPagesAndGuardsNewCheckIns() throws Exception {
        CheckInTestData.login("sg-list", "孙立", "A01");
        for (int i = 1; i <= 6; i++) {
            CheckInTestData.checkIn("sgCheckIns", "sg-list", "项目" + i, "2019-05-0" + i + " 08:00:00", "2019-05-0" + i + " 17:00:00", "");
        }
        CheckInTestData.checkIn("sgCheckIns", "101", "别人的项目", "2019-05-07 08:00:00", "", "");
        SgCheckInListActivity activity = Robolectric.buildActivity(SgCheckInListActivity.class).setup().get();
        assertEquals("孙立-签到列表", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        RecyclerView rv = activity.findViewById(R.id.rv_sg_check_in_list);
        TestServer.idleUntil(() -> {
            layout(rv);
            return rv.getAdapter().getItemCount() == 7
                    && rowText(rv, 6).contains("没有更多数据");
        });
        assertEquals("项目名称:\t\t\t项目6", text(rv, 0, R.id.tv_project_name));
        assertEquals("签出时间:\t\t\t2019-05-06 17:00:00", text(rv, 0, R.id.tv_check_out_time));
        assertEquals("已签出", text(rv, 0, R.id.tv_check_status));
        assertEquals("项目1", text(rv, 5, R.id.tv_project_name).substring(8));

        click(activity, R.id.tv_add_sg_check_in);
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddSgCheckInActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(21, add.requestCode);
        String id = CheckInTestData.checkIn("sgCheckIns", "sg-list", "项目7", "2019-05-08 08:00:00", "", "");
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, null);
        TestServer.idleUntil(() -> {
            layout(rv);
            return text(rv, 0, R.id.tv_check_status).equals("未签出");
        });
        assertFalse(rv.getChildAt(0).findViewById(R.id.tv_check_out_time).getVisibility() == android.view.View.VISIBLE);
        click(activity, R.id.tv_add_sg_check_in);
        assertEquals("您有未签出记录,请签出后再进行签到", ShadowToast.getTextOfLatestToast());

        rv.getChildAt(0).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CheckOutDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(31, detail.requestCode);
        assertEquals(id, detail.intent.getStringExtra("id"));
        assertFalse(detail.intent.getBooleanExtra("checkOut", true));
        TestServer.get().store().find("sgCheckIns", "id", id).put("outTime", "2019-05-08 18:00:00");
        shadowOf(activity).receiveResult(detail.intent, Activity.RESULT_OK, new Intent());
        TestServer.idleUntil(() -> {
            layout(rv);
            return text(rv, 0, R.id.tv_check_status).equals("已签出");
        });
        assertTrue(text(rv, 0, R.id.tv_check_out_time).endsWith("2019-05-08 18:00:00"));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(RecyclerView rv, int row, int id) {
        TextView view = rv.getChildAt(row).findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
