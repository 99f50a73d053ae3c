/*
 * Robolectric tests for the customer reviews screen, run against the in-process TestServer. Each
 * test logs in, builds the activity, then polls with TestServer.idleUntil until the adapter data
 * or views reach the expected state. Rows are made to exist by measuring and laying out the
 * RecyclerView by hand in row(). The tests cover the seeded list and the read-only check-out
 * detail it opens, paging and pull-to-refresh over reviews added by companyWith, a failed load,
 * and the scroll-to-top button.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.customer_reviews;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixsator.coremodule.net.OkHttpManager;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.CheckOutDetailActivity;
import com.mivaza.retrofitlib.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerReviewsActivityTest {

    /**
     * Count of reviews inserted so far by companyWith. Each new review takes the next number for
     * its name, remark and day of month, so the highest number is always the newest.
     */
    private static int reviews;

    /**
     * Reads the list straight from the adapter, so it reflects loaded pages even before any row is
     * laid out. The cast assumes the adapter is a CustomerReviewsAdapter.
     */
    private static List<CustomerReviewsBean.DataBean> data(RecyclerView rv) {
        return ((CustomerReviewsAdapter) rv.getAdapter()).getData();
    }

    /**
     * Lays the list out at a fixed 1080-pixel width and the given height, then returns the bound
     * row view for that adapter position, or null if that position did not fit. A tall height such
     * as 4000 or 20000 brings every loaded row on screen, while 300 keeps the list short enough to
     * scroll.
     */
    private static View row(RecyclerView rv, int position, int height) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** 只属于本测试的公司 CR1, 又添 n 条 (日期递增) 评价. */
    private static void companyWith(int n) {
        // Logs in, then overwrites the saved company code so the screen asks only for CR1 reviews,
        // which keeps these rows apart from the seeded data.
        TestServer.login("13800000001");
        SPUtils.getInstance(RuntimeEnvironment.getApplication(), "sp_login").putString("sysComCode", "CR1").apply();
        // For example, with a fresh counter, n = 6 inserts reviews 1 to 6 on days 01 to 06, each
        // with score 4. The next call continues from 7.
        for (int i = 0; i < n; i++) {
            reviews++;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("sysComCode", "CR1");
            r.put("create_name", "客户" + reviews);
            r.put("create_date", String.format("2019-07-%02d 10:00", reviews));
            r.put("remark", "评价" + reviews);
            r.put("score", 4);
            TestServer.get().store().insert("customerReviews", r);
        }
    }

    /** 公司的客户评价 (新的在前); 点一条打开只读的施工签出详情, 带评价. */
    @Test
    public void reviewsListAndOpenDetailWithReview() throws Exception {
        TestServer.get();
        TestServer.login("13800000001");
        // setup() takes the activity through create, start and resume, so the first page request
        // is already sent; idleUntil then waits for both seeded reviews.
        CustomerReviewsActivity activity = Robolectric.buildActivity(CustomerReviewsActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.rv_customer_reviews);
        TestServer.idleUntil(() -> data(rv).size() == 2);

        // Row 0 must be the newer seeded review. The checks cover user name, project, date, the
        // remark with its label prefix, and a rating of 5.
        View first = row(rv, 0, 4000);
        assertEquals("国网武汉供电公司 刘明", ((TextView) first.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("硚口区老旧小区供电改造工程", ((TextView) first.findViewById(R.id.tv_project_name)).getText().toString());
        assertEquals("2019-06-12 16:20", ((TextView) first.findViewById(R.id.tv_create_date)).getText().toString());
        assertEquals("评价: 现场文明施工, 安全措施到位", ((TextView) first.findViewById(R.id.tv_reviews)).getText().toString());
        assertEquals(5f, ((RatingBar) first.findViewById(R.id.rating_score)).getRating(), 0);
        assertEquals("评价: 进度略慢, 材料堆放需整理", ((TextView) row(rv, 1, 4000).findViewById(R.id.tv_reviews)).getText().toString());

        // Clicking a row starts CheckOutDetailActivity with checkOut set to true and the review as
        // the parcelable "bean"; its check-in id links the review to the check-out record.
        first.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckOutDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("checkOut", false));
        CustomerReviewsBean.DataBean bean = intent.getParcelableExtra("bean");
        assertEquals("7001", bean.getCheckin_id());

        // The detail is built from the captured intent. The review text and user name appear at
        // once from the bean, but the project name appears only after the detail's own request,
        // hence the idleUntil.
        final CheckOutDetailActivity detail = Robolectric.buildActivity(CheckOutDetailActivity.class, intent).setup().get();
        assertEquals("评价: 现场文明施工, 安全措施到位", ((TextView) detail.findViewById(R.id.tv_reviews)).getText().toString());
        assertEquals("国网武汉供电公司 刘明", ((TextView) detail.findViewById(R.id.tv_user_name)).getText().toString());
        TestServer.idleUntil(() -> "硚口区老旧小区供电改造工程".equals(
                ((TextView) detail.findViewById(R.id.tv_project_name)).getText().toString()));
    }

    /** 每页 5 条, 滑到底加载下一页, 空页结束; 下拉刷新从第一页重来 (新评价在前). */
    @Test
    public void loadMoreThenRefresh() throws Exception {
        // Six CR1 reviews with a page size of 5: the first load returns the five newest, so row 0
        // carries the latest number.
        companyWith(6);
        CustomerReviewsActivity activity = Robolectric.buildActivity(CustomerReviewsActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.rv_customer_reviews);
        TestServer.idleUntil(() -> data(rv).size() == 5);
        assertEquals("客户" + reviews, data(rv).get(0).getCreate_name());

        // A 20000-pixel layout shows all five rows and reaches the end, which loads page 2 holding
        // only the oldest review, number reviews - 5.
        row(rv, 0, 20000);
        TestServer.idleUntil(() -> data(rv).size() == 6);
        assertEquals("客户" + (reviews - 5), data(rv).get(5).getCreate_name());
        // Reaching the end again asks for page 3, which is empty, so the list must stay at 6.
        row(rv, 0, 20000);
        TestServer.idleUntil(() -> data(rv).size() == 6);

        // One more review is added so the refresh can show that loading restarts from page one
        // with the new review first.
        companyWith(1);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe);
        // The test reads the listener from SwipeRefreshLayout's private mListener field by
        // reflection, then calls onRefresh itself after setRefreshing(true).
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh is done when the list is back to one page of five and the activity has
        // cleared the spinner.
        TestServer.idleUntil(() -> data(rv).size() == 5 && !swipe.isRefreshing());
        assertEquals("客户" + reviews, data(rv).get(0).getCreate_name());
    }

    /** 加载失败 (列表一行没排出) 时点回顶部按钮: 不崩, 仍显示错误. */
    @Test
    public void scrollTopWhileNoRowIsShown() throws Exception {
        TestServer.login("13800000001");
        // Points OkHttpManager at an unreachable server so that the first load fails.
        System.setProperty(OkHttpManager.SERVER_PROPERTY, "http://127.0.0.1:1/");
        CustomerReviewsActivity activity = Robolectric.buildActivity(CustomerReviewsActivity.class).setup().get();
        final ProgressLayout progress = activity.findViewById(R.id.progress_layout);
        // The error state is detected by ProgressLayout's last child being a TextView.
        TestServer.idleUntil(() -> progress.getChildAt(progress.getChildCount() - 1) instanceof TextView);
        // With no row laid out, pressing scroll-to-top must not crash. One second later, child 1
        // must still show the retry error text.
        activity.findViewById(R.id.fab_scroll_top).performClick();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("加载失败,点击重试", ((TextView) progress.getChildAt(1)).getText().toString());
    }

    /** 上滑藏起回顶部按钮, 下滑再显示; 点它回到第一条. */
    @Test
    public void scrollTopButton() throws Exception {
        companyWith(5);
        // 手指滑动时窗口在触摸模式: 按钮不取焦点 (否则它隐藏时焦点移到半露的第一行, 列表自己滑回顶部)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        CustomerReviewsActivity activity = Robolectric.buildActivity(CustomerReviewsActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.rv_customer_reviews);
        final ProgressLayout progress = activity.findViewById(R.id.progress_layout);
        // Waits for five rows and the content state, then idles 500 ms so that work posted on the
        // main looper runs before scrolling starts.
        TestServer.idleUntil(() -> data(rv).size() == 5 && progress.isContent());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
        FloatingActionButton fab = activity.findViewById(R.id.fab_scroll_top);
        // A 300-pixel viewport is shorter than five rows, so the list can scroll.
        row(rv, 0, 300);

        // Two 100-pixel scrolls into the content must hide the button. The loop idles in 100 ms
        // steps, at most 50 times (5 s), until the button is no longer visible.
        rv.scrollBy(0, 100);
        rv.scrollBy(0, 100);
        for (int i = 0; i < 50 && fab.getVisibility() == View.VISIBLE; i++) {
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotEquals(View.VISIBLE, fab.getVisibility());
        assertTrue(rv.computeVerticalScrollOffset() > 0);

        // Scrolling back 60 pixels toward the top shows the button again while the offset is still
        // above zero.
        rv.scrollBy(0, -30);
        rv.scrollBy(0, -30);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, fab.getVisibility());

        // The click scrolls back to the first row. Two seconds of idling let that scroll finish,
        // and a fresh layout is needed before computeVerticalScrollOffset reports 0.
        fab.performClick();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row(rv, 0, 300);
        assertEquals(0, rv.computeVerticalScrollOffset());
    }
}
