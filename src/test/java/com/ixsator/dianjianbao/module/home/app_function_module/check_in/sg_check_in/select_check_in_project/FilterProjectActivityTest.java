/*
 * Covers the project picker and the outsourcing-company picker. Both are driven through their
 * RecyclerViews and read back through the result intent they set. The project test seeds a work
 * plan dated today and waits for it in the initial list. It then rejects an empty search, searches
 * a keyword, and waits through paging until the end marker shows before tapping the first row. The
 * company tests load the list, filter it, and return a name. The last one swaps the list endpoint
 * for a failing one, so the error view stays, then retries once the normal server answers again.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.OtherServer;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.CheckInTestData;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_ww_company.SelectWwCompanyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Envelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ixsator.dianjianbao.module.home.app_function_module.check_in.CheckInTestData.layout;
import static com.ixsator.dianjianbao.module.home.app_function_module.check_in.CheckInTestData.rowText;
import static org.robolectric.Shadows.shadowOf;

/** 选择项目 (FilterProjectActivity) 和选择外委单位 (SelectWwCompanyActivity). */
@RunWith(RobolectricTestRunner.class)
public class FilterProjectActivityTest {

    @Before
    public void setUp() throws Exception {
        CheckInTestData.allowClicks();
        TestServer.login("13800000001");
    }

    /** 先列出今天有工作计划的项目; 搜索关键字列出公司项目, 5 个一页, 加载更多直到没有; 点选返回 project_item. */
    @Test
    public void listsPlansSearchesPagesAndReturnsTheProject() throws Exception {
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("prjId", "2");
        plan.put("prjNo", "JC-2019-002");
        plan.put("projectName", "武昌10kV配网改造工程(二期)");
        plan.put("taskName", "电缆沟开挖");
        plan.put("workTicketType", "2");
        plan.put("riskLevel", "3");
        // Dating the plan today is what makes it appear in the initial "today's plans" list.
        plan.put("workDate", TestServer.get().store().today());
        plan.put("sysCompanyCode", "A01");
        String planId = (String) TestServer.get().store().insert("workPlans", plan).get("id");

        FilterProjectActivity activity = Robolectric.buildActivity(FilterProjectActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_project);
        SelectCheckInProjectAdapter adapter = (SelectCheckInProjectAdapter) rv.getAdapter();
        // The plan entry is matched by its work-plan id, task name and project id together. That
        // proves the row came from the seeded plan rather than from a project search.
        TestServer.idleUntil(() -> adapter.getData().stream().anyMatch(p -> planId.equals(p.getWorkplanId())
                && p.getTaskName().equals("电缆沟开挖") && p.getId().equals("2")));

        activity.findViewById(R.id.tv_search_project).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        // Clears the toast's queued work so the later search starts from an idle looper.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.et_project_keyword)).setText("JC-");
        activity.findViewById(R.id.tv_search_project).performClick();
        // The first page holds 5 results; waiting for it first confirms that paging starts at page
        // size 5.
        TestServer.idleUntil(() -> adapter.getData().size() == 5);
        TestServer.idleUntil(() -> {
            // Rows only exist as child views after a layout pass, so the list is laid out on every
            // poll before its last row is read.
            layout(rv);
            // 7 results arrive as a page of 5 then a page of 2. The short second page ends
            // loading, and the last laid-out row then shows the no-more-data text.
            return adapter.getData().size() == 7 && rowText(rv, rv.getChildCount() - 1).contains("没有更多数据");
        });
        // The first row is now a searched project, not the seeded plan, so the search results
        // replace the plan list.
        assertEquals("项目名称:\t\t\t110kV光谷变电站扩建工程", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_project_name)).getText().toString());
        rv.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        FilterProjectBean.DataBean chosen = shadowOf(activity).getResultIntent().getParcelableExtra("project_item");
        assertEquals("1", chosen.getId());
        assertEquals("JC-2019-001", chosen.getPrjNo());
        // Projects from a keyword search carry an empty work-plan id, unlike the plan entry
        // awaited earlier.
        assertEquals("", chosen.getWorkplanId());
    }

    /** 外委单位: 公司的外委单位, 搜索, 点选返回 company_name. */
    @Test
    public void choosesAnOutsourcingCompany() throws Exception {
        SelectWwCompanyActivity activity = Robolectric.buildActivity(SelectWwCompanyActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_company);
        // At least 7 companies are expected before filtering, so the filter below has something to
        // narrow.
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() >= 7);
        ((EditText) activity.findViewById(R.id.et_company_keyword)).setText("电缆");
        activity.findViewById(R.id.tv_search_company).performClick();
        // The keyword narrows the company list to exactly 2 entries.
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        layout(rv);
        // The row's text is split on newlines, and its second line holds the company name.
        assertEquals("武汉光谷电缆施工有限公司", rowText(rv, 0).split("\n")[1]);
        rv.getChildAt(0).performClick();
        assertEquals("武汉光谷电缆施工有限公司", shadowOf(activity).getResultIntent().getStringExtra("company_name"));
        assertTrue(activity.isFinishing());
    }

    /** 服务端拒绝外委单位列表时留在错误页, 点击重试再取. */
    @Test
    public void keepsTheErrorWhenTheCompanyListIsRefused() throws Throwable {
        // The lambda can only capture effectively-final locals, so a one-element array carries the
        // activity out of the block.
        SelectWwCompanyActivity[] activity = new SelectWwCompanyActivity[1];
        // The failing response applies only inside this block. The retry after it returns reaches
        // the normal handler.
        OtherServer.with("api/wwCompany/list.do", req -> Envelope.fail("外委单位查询失败"), () -> {
            activity[0] = Robolectric.buildActivity(SelectWwCompanyActivity.class).setup().get();
            OtherServer.assertStaysOnError(activity[0].findViewById(R.id.progress_layout));
        });
        ProgressLayout progress = activity[0].findViewById(R.id.progress_layout);
        // The last child of the ProgressLayout is clicked as the retry control.
        progress.getChildAt(progress.getChildCount() - 1).performClick();
        RecyclerView rv = activity[0].findViewById(R.id.rv_company);
        // The retry counts as recovered only when the layout is back on content and the full list
        // has loaded.
        TestServer.idleUntil(() -> progress.isContent() && rv.getAdapter().getItemCount() >= 7);
    }
}
