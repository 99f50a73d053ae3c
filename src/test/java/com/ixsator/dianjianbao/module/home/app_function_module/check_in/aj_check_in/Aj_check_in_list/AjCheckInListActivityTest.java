/*
 * Exercises AjCheckInListActivity against the test server using type "3" check-ins seeded per user
 * through CheckInTestData. Each test logs in its own user, so check-ins stored by other tests stay
 * out of its list. Tapping a row starts the checkout detail for a result, the add button starts
 * AddAjCheckInActivity, and a RESULT_OK from adding reloads the list. The second test pages past
 * the first five rows and then reads the offline cache.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.Aj_check_in_list;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.CheckInTestData;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.add_aj_check_in.AddAjCheckInActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.aj_check_out.AjCheckoutDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.ixsator.dianjianbao.module.home.app_function_module.check_in.CheckInTestData.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 安监签到列表. */
@RunWith(RobolectricTestRunner.class)
public class AjCheckInListActivityTest {

    /** 本人的安监签到 (已签出的可新增); 点行打开安监签出详情; 新增成功后刷新. */
    @Before
    public void setUp() throws Exception {
        // A previous test may have ended right after a ButterKnife click, leaving clicks blocked
        // for this one.
        CheckInTestData.allowClicks();
    }

    @Test
    public void listsOpensDetailAndReloadsAfterAdding() throws Exception {
        CheckInTestData.login("aj-list", "周八", "A01");
        // This row has an outTime, so the list must show it as 已签出.
        String done = CheckInTestData.checkIn("3", "aj-list", "项目丙", "2019-07-01 08:00:00", "2019-07-01 17:00:00", "");
        Activity activity = Robolectric.buildActivity(AjCheckInListActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_aj_check_in_list);
        AjCheckInListAdapter adapter = (AjCheckInListAdapter) rv.getAdapter();
        // Waits until the adapter holds exactly the seeded row, identified by its id.
        TestServer.idleUntil(() -> adapter.getData().size() == 1 && adapter.getData().get(0).getId().equals(done));
        // Without a layout pass the RecyclerView has no child rows, and getChildAt(0) would be
        // null.
        layout(rv);
        assertEquals("已签出", text(rv, 0, R.id.tv_check_status));
        assertEquals("签出时间:\t\t\t2019-07-01 17:00:00", text(rv, 0, R.id.tv_check_out_time));

        rv.getChildAt(0).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AjCheckoutDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(done, detail.intent.getStringExtra("id"));
        // A row that is already checked out opens the detail with checkOut set to true.
        assertTrue(detail.intent.getBooleanExtra("checkOut", false));

        activity.findViewById(R.id.tv_add_aj_check_in).performClick();
        // Lets the click's handlers run and the debounce flag reopen before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddAjCheckInActivity.class.getName(), add.intent.getComponent().getClassName());
        // Stores the row the add screen would have created, because the add activity itself is not
        // run here. RESULT_OK then triggers the reload.
        CheckInTestData.checkIn("3", "aj-list", "项目丁", "2019-07-02 08:00:00", "", "");
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, null);
        // The layout is redone on each poll because the reload replaces the adapter data. The new
        // row, with an empty outTime, must come first as 未签出.
        TestServer.idleUntil(() -> {
            layout(rv);
            return text(rv, 0, R.id.tv_project_name).endsWith("项目丁") && text(rv, 0, R.id.tv_check_status).equals("未签出");
        });
    }

    /** 加载更多第二页后, 没有网络时仍显示缓存的第一页 (不只是最后一页). */
    @Test
    public void keepsTheFirstPageCachedAfterLoadingMore() throws Exception {
        CheckInTestData.login("aj-pages", "吴九", "A01");
        // Six checked-out rows, dated 2019-07-01 to 2019-07-06.
        for (int i = 1; i <= 6; i++) {
            CheckInTestData.checkIn("3", "aj-pages", "项目" + i, "2019-07-0" + i + " 08:00:00", "2019-07-0" + i + " 17:00:00", "");
        }
        Activity activity = Robolectric.buildActivity(AjCheckInListActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_aj_check_in_list);
        AjCheckInListAdapter adapter = (AjCheckInListAdapter) rv.getAdapter();
        // The first page holds five rows.
        TestServer.idleUntil(() -> adapter.getData().size() == 5);
        // Laying out binds the load-more row, which fetches the second page and brings the total
        // to six.
        TestServer.idleUntil(() -> {
            layout(rv);
            return adapter.getData().size() == 6;
        });

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AjCheckInListAdapter offline = (AjCheckInListAdapter) ((RecyclerView) Robolectric.buildActivity(AjCheckInListActivity.class)
                .setup().get().findViewById(R.id.rv_aj_check_in_list)).getAdapter();
        // The offline path has nothing to wait for on the server, so idling the main looper is
        // enough.
        shadowOf(Looper.getMainLooper()).idle();
        // The cache still holds the first page: five rows, newest (项目6) first, rather than the
        // second page's single row.
        assertEquals(5, offline.getData().size());
        assertEquals("项目6", offline.getData().get(0).getProjectName());
    }

    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }
}
