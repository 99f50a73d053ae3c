package com.ixsator.dianjianbao.module.home.app_function_module.rank;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixsator.coremodule.net.OkHttpManager;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.mivaza.retrofitlib.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    /** 只属于本测试的公司 RK1 (其它测试的签到不影响名次), 当前用户看的是它. */
    private static void company() {
        Store store = TestServer.get().store();
        TestServer.login("13800000001");
        SPUtils.getInstance(RuntimeEnvironment.getApplication(), "sp_login").putString("sysComCode", "RK1").apply();
        if (store.find("users", "userid", "9101") == null) {
            String[] names = {"赵一", "钱二", "孙三"};
            for (int i = 0; i < 3; i++) {
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("userid", "910" + (i + 1));
                user.put("realName", names[i]);
                user.put("sysComCode", "RK1");
                user.put("avatar", "");
                store.insert("users", user);
            }
        }
    }

    private static void checkIn(String table, String by, String score) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("createBy", by);
        row.put("sysCompanyCode", "RK1");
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

    /** 公司人员按签到次数排名, 安监/管控得分是签出评价的平均分, 名次 = 位置 + 1. */
    @Test
    public void ranksCompanyStaffByCheckIns() throws Exception {
        company();
        checkIn("sgCheckIns", "9102", "");
        checkIn("sgCheckIns", "9102", "");
        checkIn("gkCheckIns", "9102", "4");
        checkIn("gkCheckIns", "9102", "5");
        checkIn("ajCheckIns", "9102", "3");
        checkIn("sgCheckIns", "9103", "");

        RankActivity activity = Robolectric.buildActivity(RankActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.rv_rank_list);
        TestServer.idleUntil(() -> ((RankListAdapter) rv.getAdapter()).getData().size() == 3);

        assertEquals("钱二", text(rv, 0, R.id.tv_rank_list_name));
        assertEquals("签到次数 5  安监得分 3.0  管控得分 4.5", text(rv, 0, R.id.tv_rank_list_desc));
        assertEquals("1", text(rv, 0, R.id.tv_rank_list_rank));
        assertEquals("孙三", text(rv, 1, R.id.tv_rank_list_name));
        assertEquals("2", text(rv, 1, R.id.tv_rank_list_rank));
        assertEquals("签到次数 0  安监得分 0  管控得分 0", text(rv, 2, R.id.tv_rank_list_desc));
        assertEquals("3", text(rv, 2, R.id.tv_rank_list_rank));
    }

    /** 请求失败: 提示并显示错误页, 点击重试后列表出来. */
    @Test
    public void errorShowsRetryThatLoads() throws Exception {
        company();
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
