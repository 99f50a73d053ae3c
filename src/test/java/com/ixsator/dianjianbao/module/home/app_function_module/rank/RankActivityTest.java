package com.ixsator.dianjianbao.module.home.app_function_module.rank;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixsator.coremodule.net.OkHttpManager;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    private static void checkIn(String table, String by, String score) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("createBy", by);
        row.put("sysCompanyCode", "A01");
        row.put("checkTime", "2019-06-12 08:00:00");
        row.put("outTime", "2019-06-12 17:00:00");
        row.put("siteComprehensiveEva", score);
        TestServer.get().store().insert(table, row);
    }

    static String text(RecyclerView rv, int position, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** 公司人员按签到次数排名, 安监/管控得分是签出评价的平均分, 名次 = 位置 + 1; 别的公司的人不在榜上. */
    @Test
    public void ranksCompanyStaffByCheckIns() throws Exception {
        Store store = TestServer.get().store();
        TestServer.login("13800000001");
        checkIn("sgCheckIns", "102", "");
        checkIn("sgCheckIns", "102", "");
        checkIn("gkCheckIns", "102", "4");
        checkIn("gkCheckIns", "102", "5");
        checkIn("ajCheckIns", "102", "3");
        checkIn("sgCheckIns", "103", "");
        checkIn("sgCheckIns", "201", "");

        RankActivity activity = Robolectric.buildActivity(RankActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.rv_rank_list);
        TestServer.idleUntil(() -> ((RankListAdapter) rv.getAdapter()).getData().size() == 3);

        assertEquals("李卫东", text(rv, 0, R.id.tv_rank_list_name));
        assertEquals("签到次数 5  安监得分 3.0  管控得分 4.5", text(rv, 0, R.id.tv_rank_list_desc));
        assertEquals("1", text(rv, 0, R.id.tv_rank_list_rank));
        assertEquals("王海涛", text(rv, 1, R.id.tv_rank_list_name));
        assertEquals("2", text(rv, 1, R.id.tv_rank_list_rank));
        assertEquals("签到次数 0  安监得分 0  管控得分 0", text(rv, 2, R.id.tv_rank_list_desc));
        assertEquals("3", text(rv, 2, R.id.tv_rank_list_rank));
        assertEquals(2, store.where("sgCheckIns", "createBy", "102").size());
    }

    /** 请求失败: 提示并显示错误页, 点击重试后列表出来. */
    @Test
    public void errorShowsRetryThatLoads() throws Exception {
        TestServer.get();
        TestServer.login("13800000001");
        String server = System.getProperty(OkHttpManager.SERVER_PROPERTY);
        System.setProperty(OkHttpManager.SERVER_PROPERTY, "http://127.0.0.1:1/");
        RankActivity activity;
        try {
            activity = Robolectric.buildActivity(RankActivity.class).setup().get();
            TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
        } finally {
            System.setProperty(OkHttpManager.SERVER_PROPERTY, server);
        }
        ProgressLayout progress = activity.findViewById(R.id.progress_layout);
        assertFalse(progress.isContent());
        TextView retry = (TextView) progress.getChildAt(progress.getChildCount() - 1);
        assertEquals("加载失败,点击重试", retry.getText().toString());

        retry.performClick();
        final RecyclerView rv = activity.findViewById(R.id.rv_rank_list);
        TestServer.idleUntil(() -> ((RankListAdapter) rv.getAdapter()).getData().size() == 3);
        assertTrue(progress.isContent());
    }
}
