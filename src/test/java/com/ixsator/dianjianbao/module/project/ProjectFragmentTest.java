package com.ixsator.dianjianbao.module.project;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.project.project_detail.ProjectDetailActivity;
import com.ixsator.dianjianbao.module.project.project_detail.ProjectDetailFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 项目 tab: 单位的项目列表 (在一个宿主 Activity 里, 如 MainActivity 切到该 tab 时那样可见). */
@RunWith(RobolectricTestRunner.class)
public class ProjectFragmentTest {
    private FragmentActivity host;
    private ProjectFragment fragment;
    private RecyclerView rv;

    @Before
    public void setUp() {
        TestServer.login("13800000001");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = ProjectFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        rv = host.findViewById(R.id.rv_project);
    }

    /** 开工中的项目, 关键字搜索, 清空关键字重新加载, 按状态筛选, 点一行打开详情. */
    @Test
    public void listsSearchesFiltersAndOpensDetail() throws Exception {
        waitRows(3);
        assertEquals("1、110kV光谷变电站扩建工程", text(0, R.id.tv_project_name));
        assertEquals("65%", text(0, R.id.tv_progress));
        assertEquals("进行", text(0, R.id.tv_project_info));
        assertEquals("开工中", text(0, R.id.tv_project_status));

        EditText keyword = host.findViewById(R.id.et_project_keyword);
        keyword.setText("光谷");
        host.findViewById(R.id.tv_search).performClick();
        waitRows(1);
        keyword.setText("");
        waitRows(3);

        host.findViewById(R.id.tv_status).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals("未开工", ((TextView) host.findViewById(R.id.tv_status)).getText().toString());
        waitRows(2);
        assertEquals("2、江夏区农网升级改造工程", text(1, R.id.tv_project_name));
        assertEquals("未开工", text(1, R.id.tv_project_status));

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra("id"));
    }

    /** 滚到底加载下一页直到没有更多, 下拉刷新, 详情里改了状态 (EventBus) 后重新加载. */
    @Test
    public void pagesRefreshesAndReloadsAfterStatusChange() throws Exception {
        waitRows(3);
        List<Map<String, Object>> extra = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("name", "配网抢修工程" + i);
            p.put("status", "1");
            p.put("progress", 10);
            p.put("isplanfinishtime", "1");
            p.put("sysComCode", "A01");
            extra.add(TestServer.get().store().insert("projects", p));
        }
        try {
            SwipeRefreshLayout swipe = host.findViewById(R.id.swipe);
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            waitRows(10);
            rv.scrollToPosition(10);
            TestServer.idleUntil(() -> rv.getAdapter().getItemCount() == 13);
            rv.scrollToPosition(12);
            TestServer.idleUntil(() -> "没有更多数据".equals(lastRowText()));
            List<ProjectBean.DataBean> data = ((ProjectAdapter) rv.getAdapter()).getData();
            assertEquals(12, data.size());
            assertEquals("配网抢修工程8", data.get(11).getName());
        } finally {
            for (Map<String, Object> p : extra) {
                TestServer.get().store().delete("projects", "id", p.get("id"));
            }
        }
        TestServer.get().store().find("projects", "id", "3").put("status", "2");
        try {
            EventBus.getDefault().post(new ProjectDetailFragment().new NotifyProjectUpdateBean("2"));
            waitRows(2);
        } finally {
            TestServer.get().store().find("projects", "id", "3").put("status", "1");
        }
    }

    /** 加载更多那一行的文字. */
    private String lastRowText() {
        android.view.View last = rv.getChildAt(rv.getChildCount() - 1);
        return last instanceof LinearLayout && ((LinearLayout) last).getChildAt(1) instanceof TextView
                ? ((TextView) ((LinearLayout) last).getChildAt(1)).getText().toString() : null;
    }

    private void waitRows(int n) throws Exception {
        TestServer.idleUntil(() -> ((ProjectAdapter) rv.getAdapter()).getData().size() == n && rv.getChildCount() > 0
                && !((SwipeRefreshLayout) host.findViewById(R.id.swipe)).isRefreshing());
    }

    private String text(int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
