package com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.gk_check_in_list;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.app.DianJianBaoApp;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.CheckInTestData;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.add_gk_check_in.AddGkCheckInActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.gk_check_out.GkCheckoutDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.ixsator.dianjianbao.module.home.app_function_module.check_in.CheckInTestData.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 管控签到列表. */
@RunWith(RobolectricTestRunner.class)
public class GkCheckInListActivityTest {

    /** 本人的管控签到; 有未签出时不能新增; 点行打开管控签出详情, 签出后刷新, 可以新增. */
    @Test
    public void listsOpensDetailAndAddsAfterCheckOut() throws Exception {
        CheckInTestData.login("gk-list", "钱七", "A01");
        CheckInTestData.checkIn("gkCheckIns", "gk-list", "项目甲", "2019-06-01 08:00:00", "2019-06-01 17:00:00", "");
        String open = CheckInTestData.checkIn("gkCheckIns", "gk-list", "项目乙", "2019-06-02 08:00:00", "", "");
        Activity activity = Robolectric.buildActivity(GkCheckInListActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_gk_check_in_list);
        TestServer.idleUntil(() -> {
            layout(rv);
            return rv.getChildCount() >= 2 && text(rv, 1, R.id.tv_project_name).endsWith("项目甲");
        });
        assertEquals("未签出", text(rv, 0, R.id.tv_check_status));
        click(activity, R.id.tv_add_gk_check_in);
        assertEquals("您有未签出记录,请签出后再进行签到", ShadowToast.getTextOfLatestToast());

        rv.getChildAt(0).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GkCheckoutDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(51, detail.requestCode);
        assertEquals(open, detail.intent.getStringExtra("id"));
        TestServer.get().store().find("gkCheckIns", "id", open).put("outTime", "2019-06-02 18:00:00");
        shadowOf(activity).receiveResult(detail.intent, Activity.RESULT_OK, null);
        TestServer.idleUntil(() -> {
            layout(rv);
            return text(rv, 0, R.id.tv_check_status).equals("已签出");
        });
        click(activity, R.id.tv_add_gk_check_in);
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddGkCheckInActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(51, add.requestCode);
    }

    /** 没有网络时显示缓存的第一页, 不再请求. */
    @Test
    public void showsTheCachedPageOffline() throws Exception {
        TestServer.login("13800000001");
        GkCheckInListBean cached = new GkCheckInListBean();
        cached.setId("1");
        cached.setProjectName("缓存的项目");
        cached.setCheckTime("2019-06-03 08:00:00");
        cached.setOutTime("");
        ((DianJianBaoApp) RuntimeEnvironment.getApplication()).getDaoSession().getGkCheckInListBeanDao()
                .insertInTx(Collections.singletonList(cached));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity activity = Robolectric.buildActivity(GkCheckInListActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_gk_check_in_list);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        layout(rv);
        assertEquals(1, ((GkCheckInListAdapter) rv.getAdapter()).getData().size());
        assertTrue(text(rv, 0, R.id.tv_project_name).endsWith("缓存的项目"));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }
}
