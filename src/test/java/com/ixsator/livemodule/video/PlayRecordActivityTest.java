/*
 * Replays a recorded live from the store's liveHistory row 2003, which Gson turns into the history
 * bean passed as the bean extra. The test steps the lifecycle to see the loading view and feeds
 * progress and end events straight into onPlayEvent. It also drags the seek bar through its
 * listener, toggles play and pause, opens the info popup, and finally checks that destroy stops
 * listening for calls.
 */
package com.ixsator.livemodule.video;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.livemodule.R;
import com.ixsator.livemodule.video.live_history.HistoryListBean;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static android.content.Context.TELEPHONY_SERVICE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayRecordActivityTest {

    /**
     * Idles the main looper after each click so the click's effects are applied before asserting.
     */
    private static void click(PlayRecordActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int icon(PlayRecordActivity activity) {
        // Returns the resource id of the play button's drawable, which tells the play icon from
        // the pause icon.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void replaysTheRecord_withProgressSeekPauseAndInfo() throws Exception {
        Gson gson = new Gson();
        Map<String, Object> row = TestServer.get().store().find("liveHistory", "id", "2003");
        // Round-tripping the store row through JSON gives a bean with the same fields the server
        // would send.
        HistoryListBean.DataBean bean = gson.fromJson(gson.toJson(row), HistoryListBean.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayRecordActivity.class).putExtra("bean", bean);
        ActivityController<PlayRecordActivity> controller = Robolectric.buildActivity(PlayRecordActivity.class, intent).create().start();
        PlayRecordActivity activity = controller.get();
        // The player is read from the private mLivePlayer field.
        TXLivePlayer player = ReflectionHelpers.getField(activity, "mLivePlayer");
        assertEquals("https://vod.example/records/JC-2019-003-20190521.mp4", player.getPlayUrl());
        assertEquals(TXLivePlayer.PLAY_TYPE_VOD_FLV, player.getPlayType());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_loading).getVisibility());
        controller.postCreate(null).resume().visible();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_loading).getVisibility());
        assertEquals("汉阳35kV线路迁改工程", text(activity.getWindow().getDecorView(), R.id.tv_title_back));

        Bundle progress = new Bundle();
        progress.putInt("EVT_PLAY_PROGRESS", 65);
        progress.putInt("EVT_PLAY_DURATION", 300);
        // Progress and duration are whole seconds: 65 gives 01:05 and 300 gives 05:00. The seek
        // bar's max and position take the same numbers.
        activity.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress);
        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        assertEquals(300, seekBar.getMax());
        assertEquals(65, seekBar.getProgress());
        assertEquals("01:05", text(activity.getWindow().getDecorView(), R.id.play_start));
        assertEquals("05:00", text(activity.getWindow().getDecorView(), R.id.tv_duration));

        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        // Drags by calling the listener directly: start tracking, set progress 120, stop tracking.
        // The player then seeks to 120 and the start label reads 02:00.
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(120);
        drag.onStopTrackingTouch(seekBar);
        assertEquals(120, player.getSeekPosition());
        assertEquals("02:00", text(activity.getWindow().getDecorView(), R.id.play_start));

        // The first click pauses and shows the play icon. The second click resumes and shows the
        // pause icon.
        click(activity, R.id.iv_play);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_white_30dp, icon(activity));
        click(activity, R.id.iv_play);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_pause_white_30dp, icon(activity));

        // 放完: 回到开头, 再点从头播放
        activity.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
        assertFalse(player.isPlaying());
        assertEquals(0, seekBar.getProgress());
        assertEquals("00:00", text(activity.getWindow().getDecorView(), R.id.play_start));
        click(activity, R.id.iv_play);
        assertTrue(player.isPlaying());

        click(activity, R.id.iv_video_information);
        PopupWindow info = ReflectionHelpers.getField(activity, "infoWindow");
        assertTrue(info.isShowing());
        assertEquals("JC-2019-003", text(info.getContentView(), R.id.tv_prj_id));
        assertEquals("张建国", text(info.getContentView(), R.id.tv_create_name));
        assertEquals("2019-05-21", text(info.getContentView(), R.id.tv_create_time));

        // 关掉页面后不再监听来电
        controller.pause().stop().destroy();
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(TELEPHONY_SERVICE);
        // The telephony shadow records the last listener passed to listen. After destroy it is the
        // activity's listener with LISTEN_NONE, which means the listener was unregistered.
        assertEquals(activity.listener, shadowOf(tm).getListener());
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(tm).getEventFlags());
    }
}
