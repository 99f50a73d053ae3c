/*
 * Checks the live list screen. It shows the signed-in company's running lives in one list and its
 * recorded history in another, opens PlayLiveActivity or PlayRecordActivity for a tapped row with
 * the row's bean as the "bean" extra, and opens the project picker from the start button. Each
 * test logs in with its own account. Rows a test inserts into TestServer's store are deleted in a
 * finally block, so counts in other tests stay as seeded. Views are read through text, which lays
 * the list out before looking up a view holder.
 */
package com.ixsator.livemodule.video.live_list;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.livemodule.R;
import com.ixsator.livemodule.video.PlayLiveActivity;
import com.ixsator.livemodule.video.PlayRecordActivity;
import com.ixsator.livemodule.video.live_contact_project.ProjectListActivity;
import com.ixsator.livemodule.video.live_history.HistoryListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveListActivityTest {

    @Before
    public void setUp() {
        // No login here: each test logs in with the account whose company data it expects.
        TestServer.get();
    }

    /**
     * Counts adapter data rather than laid-out rows, so it works before any layout.
     */
    private static int rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static String text(RecyclerView rv, int position, int id) {
        // Lays out on every call, since findViewHolderForAdapterPosition gives null for a position
        // without a bound view holder, and the data may have changed since the last read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCompanysLivesAndHistory_rowsOpenTheirPlayers() throws Exception {
        TestServer.login("13800000001");
        LiveListActivity activity = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        RecyclerView rvLive = activity.findViewById(R.id.rv_live);
        RecyclerView rvHistory = activity.findViewById(R.id.rv_history);
        // Only the history count is awaited; the live list is checked right after and must hold
        // one row.
        TestServer.idleUntil(() -> rows(rvHistory) == 3);

        assertEquals(1, rows(rvLive));
        assertEquals("武昌10kV配网改造工程(二期)", text(rvLive, 0, R.id.tv_prj_name));
        // The creator line joins the creator name and the creation time with a tab.
        assertEquals("王海涛\t2019-07-05 09:30:00", text(rvLive, 0, R.id.tv_create_info));
        // 新的在前; 名称取自 contents
        assertEquals("武昌10kV配网改造工程(二期)", text(rvHistory, 0, R.id.tv_prj_name));
        assertEquals("汉阳35kV线路迁改工程", text(rvHistory, 2, R.id.tv_prj_name));

        // The live row's click passes its LiveListBean.DataBean as a parcelable under "bean",
        // carrying refId 2 and its play URL.
        rvLive.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayLiveActivity.class.getName(), play.getComponent().getClassName());
        LiveListBean.DataBean live = play.getParcelableExtra("bean");
        assertEquals("2", live.getRefId());
        assertEquals("http://127.0.0.1/live/prj_2.flv", live.getPlayUrl());

        // With newest first, row 2 is the oldest of the three history records; its bean carries
        // the recording file URL.
        rvHistory.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayRecordActivity.class.getName(), record.getComponent().getClassName());
        HistoryListBean.DataBean history = record.getParcelableExtra("bean");
        assertEquals("https://vod.example/records/JC-2019-003-20190521.mp4", history.getAliyun_file_url());

        activity.findViewById(R.id.tv_start_live).performClick();
        // ButterKnife 的点击在主线程空闲后才接受下一次 (静态开关, 跨测试)
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(ProjectListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Inserts a history record for company B01 whose contents is a plain name. For the account
     * used here it is listed first with an empty project name, next to the one seeded B01 record.
     * Replaying it shows an error toast and finishes the player.
     */
    @Test
    public void aRecordWithUnreadableContents_isListed_andItsReplaySaysSoAndCloses() throws Exception {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("sysCompanyCode", "B01");
        row.put("contents", "黄陂区低压台区改造工程");
        row.put("create_name", "陈志强");
        row.put("create_date", 1562207400000L);
        row.put("aliyun_file_url", "https://vod.example/records/PC-2019-001-20190704.mp4");
        // insert returns the stored row, which carries the id the finally block deletes by.
        row = TestServer.get().store().insert("liveHistory", row);
        try {
            TestServer.login("13900000001");
            LiveListActivity activity = Robolectric.buildActivity(LiveListActivity.class).setup().get();
            RecyclerView rvHistory = activity.findViewById(R.id.rv_history);
            // Two rows: the seeded one plus the inserted one.
            TestServer.idleUntil(() -> rows(rvHistory) == 2);
            assertEquals("", text(rvHistory, 0, R.id.tv_prj_name));
            assertEquals("黄陂区低压台区改造工程", text(rvHistory, 1, R.id.tv_prj_name));

            rvHistory.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent record = shadowOf(activity).getNextStartedActivity();
            // Robolectric records started intents without launching them, so the player is built
            // here from the captured intent; it is already finishing after setup.
            PlayRecordActivity replay = Robolectric.buildActivity(PlayRecordActivity.class, record).setup().get();
            assertTrue(replay.isFinishing());
            assertEquals("视频信息有误", ShadowToast.getTextOfLatestToast());
        } finally {
            TestServer.get().store().delete("liveHistory", "id", row.get("id"));
        }
    }

    /**
     * This account's company starts with no live, although the first account's company has one, so
     * the live list is empty. A live inserted for B01 must then appear after a refresh.
     */
    @Test
    public void refreshShowsANewLive_otherCompaniesStayOut() throws Exception {
        TestServer.login("13900000001");
        LiveListActivity activity = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        RecyclerView rvLive = activity.findViewById(R.id.rv_live);
        RecyclerView rvHistory = activity.findViewById(R.id.rv_history);
        TestServer.idleUntil(() -> rows(rvHistory) == 1);
        assertEquals(0, rows(rvLive));
        assertEquals("黄陂区低压台区改造工程", text(rvHistory, 0, R.id.tv_prj_name));

        Map<String, Object> live = new LinkedHashMap<>();
        live.put("prjName", "黄陂区低压台区改造工程");
        live.put("sysCompanyCode", "B01");
        // Only a name and a company are given; the returned row supplies the id used for cleanup.
        live = TestServer.get().store().insert("lives", live);
        try {
            // The pull gesture is skipped by calling the layout's private listener, read by
            // reflection.
            SwipeRefreshLayout.OnRefreshListener refresh =
                    ReflectionHelpers.getField(activity.findViewById(R.id.swipe), "mListener");
            refresh.onRefresh();
            TestServer.idleUntil(() -> rows(rvLive) == 1);
            assertEquals("黄陂区低压台区改造工程", text(rvLive, 0, R.id.tv_prj_name));
        } finally {
            TestServer.get().store().delete("lives", "id", live.get("id"));
        }
    }
}
