/*
 * Plays a live stream from a list bean built from JSON. The activity reads the bean extra,
 * configures its player for FLV live play, shows the title and an info popup, and joins the
 * project's voice channel on demand. The controller is first stepped only through create and
 * start, so the loading dialog can be checked before resume and visibility hide it. A play error
 * event then shows its description as a toast.
 */
package com.ixsator.livemodule.video;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixsator.coremodule.app.BaseApp;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.livemodule.R;
import com.ixsator.livemodule.video.live_list.LiveListBean;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.agora.rtc.RtcEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayLiveActivityTest {

    private static void click(PlayLiveActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheLive_showsItsInfo_andTalksOverVoice() throws Exception {
        // refId 2 becomes the voice channel, and prjNo, the creator and the address fill the info
        // popup.
        LiveListBean.DataBean bean = new Gson().fromJson("{\"prjName\":\"武昌10kV配网改造工程(二期)\","
                + "\"playUrl\":\"http://127.0.0.1/live/prj_2.flv\",\"refId\":\"2\",\"prjNo\":\"JC-2019-002\","
                + "\"createName\":\"王海涛\",\"createDate\":\"2019-07-05 09:30:00\",\"address\":\"湖北省武汉市武昌区中南路14号\"}",
                LiveListBean.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayLiveActivity.class).putExtra("bean", bean);
        // Stops after start so the loading dialog is still open while the player is already
        // configured.
        ActivityController<PlayLiveActivity> controller = Robolectric.buildActivity(PlayLiveActivity.class, intent).create().start();
        PlayLiveActivity activity = controller.get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The player is read through the private playManager and mLivePlayer fields.
        TXLivePlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "playManager"), "mLivePlayer");
        assertEquals("http://127.0.0.1/live/prj_2.flv", player.getPlayUrl());
        assertEquals(TXLivePlayer.PLAY_TYPE_LIVE_FLV, player.getPlayType());
        assertEquals(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION, player.getRenderMode());
        assertTrue(player.getConfig().isAutoAdjustCacheTime());
        // Completing the lifecycle closes the loading dialog.
        controller.postCreate(null).resume().visible();
        assertFalse(loading.isShowing());
        assertEquals("武昌10kV配网改造工程(二期)", text(activity.getWindow().getDecorView(), R.id.tv_title_back));

        click(activity, R.id.iv_video_information);
        PopupWindow info = ReflectionHelpers.getField(activity, "infoWindow");
        assertTrue(info.isShowing());
        assertEquals("JC-2019-002", text(info.getContentView(), R.id.tv_prj_id));
        assertEquals("王海涛", text(info.getContentView(), R.id.tv_create_name));
        assertEquals("湖北省武汉市武昌区中南路14号", text(info.getContentView(), R.id.tv_create_address));

        // 1 秒后监听语音, 外放
        RtcEngine engine = BaseApp.getInstance().getWorkerThread().getRtcEngine();
        TestServer.idleUntil(engine::isDefaultAudioRoutetoSpeakerphone);
        // The first click joins channel 2 and switches to the active speech icon. The second click
        // leaves the channel.
        click(activity, R.id.iv_live_audio);
        assertTrue(ShadowToast.showedToast("连接语音中"));
        TestServer.idleUntil(() -> "语音连接成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", engine.getChannel());
        ImageView audio = activity.findViewById(R.id.iv_live_audio);
        assertEquals(R.drawable.icon_live_speech_click, shadowOf(audio.getDrawable()).getCreatedFromResId());

        click(activity, R.id.iv_live_audio);
        assertTrue(ShadowToast.showedToast("正在断开语音"));
        TestServer.idleUntil(() -> "语音已断开".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(engine.getChannel());

        Bundle lost = new Bundle();
        lost.putString(TXLiveConstants.EVT_DESCRIPTION, "网络断开, 直播中断");
        // The event is fed straight into onPlayEvent, and its description text becomes the toast.
        activity.onPlayEvent(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, lost);
        assertEquals("网络断开, 直播中断", ShadowToast.getTextOfLatestToast());
    }
}
