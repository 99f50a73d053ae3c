/*
 * Drives the live pushing screen. start launches it with a push URL, a title and a project id, and
 * private fields give access to the pusher that the screen configures. The main test starts a
 * push, waits for the timer and the project voice channel, and uses the flash, camera and
 * orientation controls. It then stops through the confirm dialog and checks that destroy releases
 * the pusher and leaves the channel. The second test starts with an empty URL and expects the
 * screen to reset.
 */
package com.ixsator.livemodule.video;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsator.coremodule.app.BaseApp;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.livemodule.R;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePusher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import io.agora.rtc.RtcEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * prjId 3 becomes the name of the voice channel the test waits for.
     */
    private static ActivityController<LiveActivity> start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("url", url).putExtra("title", "汉阳35kV线路迁改工程").putExtra("prjId", "3");
        return Robolectric.buildActivity(LiveActivity.class, intent).setup();
    }

    private static TXLivePusher pusher(LiveActivity activity) {
        // Reads the pusher through the private fields pushManager and mLivePusher, so renaming
        // either field breaks these tests.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "pushManager"), "mLivePusher");
    }

    /** ButterKnife 的点击在主线程空闲后才接受下一次 */
    private static void click(LiveActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    private static int imageRes(LiveActivity activity, int id) {
        // Returns the drawable resource id the image was created from, which tells the on and off
        // icons apart.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pushesWithTimerAndVoice_cameraControls_stopsOnConfirm() throws Exception {
        ActivityController<LiveActivity> controller = start("rtmp://127.0.0.1/live/prj_3");
        LiveActivity activity = controller.get();
        TXLivePusher pusher = pusher(activity);
        assertEquals("汉阳35kV线路迁改工程", ((TextView) activity.findViewById(R.id.tv_title_back)).getText().toString());
        assertEquals(activity.findViewById(R.id.video_view), pusher.getPreviewView());
        // The back camera is in use until the toggle is clicked.
        assertFalse(pusher.isFrontCamera());

        click(activity, R.id.iv_start);
        // The progress dialog's text is read from its mMessage field.
        assertEquals("正在连接服务器", ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "mMessage").toString());
        // Idling lets the connection result arrive. After that the dialog is gone and the start
        // icon shows the on state.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(pusher.isPushing());
        assertEquals("rtmp://127.0.0.1/live/prj_3", pusher.getPushUrl());
        assertEquals("直播已开始", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.live_video_switch_on, imageRes(activity, R.id.iv_start));
        // Three seconds of looper time move the push timer away from 00:00.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals("00:00", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        // 3 秒后加入项目的语音频道, 自己静音
        RtcEngine engine = BaseApp.getInstance().getWorkerThread().getRtcEngine();
        TestServer.idleUntil(() -> "3".equals(engine.getChannel()));
        assertTrue(engine.isLocalAudioMuted());

        click(activity, R.id.iv_open_flash);
        assertTrue(pusher.isFlashLightOn());
        assertEquals(R.drawable.icon_live_video_flashlight_on, imageRes(activity, R.id.iv_open_flash));
        click(activity, R.id.iv_toggle_camera);
        assertTrue(pusher.isFrontCamera());

        // The click only requests landscape. The qualifier change and configurationChange deliver
        // the new configuration, and the pusher's home orientation and render rotation must then
        // follow it.
        click(activity, R.id.iv_change_orientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(TXLiveConstants.VIDEO_ANGLE_HOME_RIGHT, pusher.getConfig().getHomeOrientation());
        assertEquals(TXLiveConstants.RENDER_ROTATION_LANDSCAPE, pusher.getRenderRotation());

        click(activity, R.id.iv_start);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否停止直播", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // The positive button confirms the stop and finishes the screen. Destroying the controller
        // must then stop pushing, show the disconnect toast and leave the voice channel.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(pusher.isPushing());
        // 关掉页面也关掉摄像头预览
        assertNull(pusher.getPreviewView());
        assertEquals("已断开直播", ShadowToast.getTextOfLatestToast());
        TestServer.idleUntil(() -> engine.getChannel() == null);
    }

    @Test
    public void aPushThatCannotStart_saysSoAndResets() {
        // An empty push URL makes the start fail with a toast, leaving the dialog closed, the icon
        // off and the timer at 00:00.
        LiveActivity activity = start("").get();
        click(activity, R.id.iv_start);
        assertTrue(ShadowToast.showedToast("推流地址不正确"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pusher(activity).isPushing());
        assertEquals(R.drawable.live_video_switch_off, imageRes(activity, R.id.iv_start));
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
    }
}
