/*
 * Broadcasting screen that pushes the camera feed to an RTMP address through PushManager and, once
 * pushing succeeds, joins a voice channel named by the project id with its own microphone muted.
 * The start button toggles: when idle it shows a progress dialog and starts the push, and when
 * pushing it asks for confirmation and finishes the activity. The push listener's success callback
 * sets pushSuccess, starts an elapsed-time counter and schedules the voice setup three seconds
 * later; stopPush reverses these steps. Lifecycle and rotation events are forwarded to
 * PushManager, and onDestroy stops pushing before releasing the manager and the video view.
 */
package com.ixsator.livemodule.video;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaza.retrofitlib.utils.TimeUtil;
import com.ixsator.coremodule.app.BaseApp;
import com.ixsator.coremodule.audio.AGEventHandler;
import com.ixsator.coremodule.audio.EngineEventHandler;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.livemodule.R;
import com.ixsator.livemodule.R2;
import com.ixsator.livemodule.util.PushManager;
import com.orhanobut.logger.Logger;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 直播页面
 *
 */
public class LiveActivity extends BaseActivity  implements AGEventHandler {
    @BindView(R2.id.video_view)
    TXCloudVideoView videoView;
    @BindView(R2.id.iv_start)
    ImageView ivStart;
    @BindView(R2.id.iv_open_flash)
    ImageView ivOpenFlash;
    @BindView(R2.id.iv_change_orientation)
    ImageView ivChangeOrientation;
    @BindView(R2.id.iv_toggle_camera)
    ImageView ivCamera;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_title_back)
    TextView tvTitleBack;

    /**
     * 开关闪光灯
     **/
    private boolean openFlash = true;

    /**
     * 标记直播推流是否成功
     **/
    private boolean pushSuccess = false;
    private PushManager pushManager;
    /**
     * audioDisposable is the delayed voice-setup timer; counterDisposable is the per-second
     * elapsed-time ticker and is null whenever no counter runs, which timeByHandler relies on.
     */
    private Disposable audioDisposable, counterDisposable;
    /**
     * mUrl is the RTMP push target; mPrjId is used as the voice channel name for both joining and
     * leaving.
     */
    private String mUrl,mPrjId;
    /**
     * Shown while the push connects; cancelling it stops the push attempt.
     */
    private ProgressDialog dialogUtil;
    private int count;
    private String mVideoTitle;

    /**
     * The extra keys "url", "title" and "prjId" must match the ones read back in initEventAndData.
     */
    public static void start(Context context, @NonNull String rtmpUrl,@NonNull String video_title, String prjId) {
        Intent starter = new Intent(context, LiveActivity.class);
        starter.putExtra("url", rtmpUrl);
        starter.putExtra("title", video_title);
        starter.putExtra("prjId", prjId);
        context.startActivity(starter);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Keep-screen-on and fullscreen flags are applied to the window before super.onCreate
        // runs.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        // The voice worker thread is initialised before anything else in this activity calls
        // getWorkerThread.
        BaseApp.getInstance().initWorkerThread();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initEventAndData() {
        // Reads back the extras written by start.
        mUrl = getIntent().getStringExtra("url");
        mVideoTitle = getIntent().getStringExtra("title");
        mPrjId = getIntent().getStringExtra("prjId");
        tvTitleBack.setText(mVideoTitle);
        // initView must run first because the push listener and ivStart both use dialogUtil, which
        // only initView creates.
        initView();
        initPushManager();
    }

    private void initAudio() {
        // Runs once, three seconds after a successful push: registers this activity for voice
        // events, mutes the local microphone so the broadcaster only listens, then joins the
        // channel named mPrjId.
        audioDisposable = Observable.timer(3, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                //初始化 Agora SDK完毕后，监听语音呼叫
                BaseApp.getInstance().getWorkerThread().eventHandler().addEventHandler(LiveActivity.this);
                //设置推流界面自己语音静音
                BaseApp.getInstance().getWorkerThread().getRtcEngine().muteLocalAudioStream(true);
                //加入语音频道
                BaseApp.getInstance().getWorkerThread().joinChannel(mPrjId, 0);
            }
        }, new Consumer<Throwable>() {
            // An empty error consumer stops a failure from reaching RxJava's global error handler;
            // the failure is dropped.
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {

            }
        });
    }

    private void initPushManager() {
        // Configures the pusher with the rear camera, standard quality, camera preview, touch
        // focus off, a pause image and hardware acceleration; the context is held only through a
        // WeakReference.
        pushManager = new PushManager.Builder(new WeakReference<>(mContext), videoView)
                .setDefaultFrontCamera(false)
                .setQuality(PushManager.PushQuality.STANDARD, true, false)
                .setCameraPreview()
                .setTouchFocusMode(false)
                .setPauseImg(R.drawable.icon_live_pause)
                .setHardWareAccelerate(true)
                .setPushListener(new PushManager.OnPushListener() {
                    // Order matters: the flag and icon switch to "pushing", the connecting dialog
                    // closes, then the counter starts and voice setup is scheduled.
                    @Override
                    public void pushSuccess(String msg) {
                        //开始推流成功
                        pushSuccess = true;
                        ToastUtil.showToast(msg);
                        ivStart.setImageResource(R.drawable.live_video_switch_on);
                        dialogUtil.dismiss();
                        timeByHandler();
                        initAudio();
                    }

                    @Override
                    public void onPushFail(String msg) {
                        // stopPush resets the flag, icon, counter, time text and any pending voice
                        // setup.
                        pushSuccess = false;
                        //开始推流失败
                        ToastUtil.showToast(msg);
                        dialogUtil.dismiss();
                        ivStart.setImageResource(R.drawable.live_video_switch_off);
                        stopPush();
                        Logger.e(msg);
                    }

                    @Override
                    public void networkUnstable(String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                    }
                }).build();
        // Rotation and phone-state listeners are registered against the application object;
        // rotation is unregistered in onDestroy.
        pushManager.registerRotation(BaseApp.getInstance());
        pushManager.initPhoneState(BaseApp.getInstance());
    }

    private void initView() {
        dialogUtil = new ProgressDialog(mContext);
        dialogUtil.setCancelable(true);
        // With outside touches ignored, cancelling happens through the back key, which abandons
        // the connection attempt via stopPush.
        dialogUtil.setCanceledOnTouchOutside(false);
        dialogUtil.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                stopPush();
            }
        });
    }

    private void timeByHandler() {
        // The null check keeps a second counter from starting while one runs; stopCount sets it
        // back to null so the next success restarts from zero.
        if (null == counterDisposable) {
            // Ticks on the main thread so tvTime can be updated directly; interval emits 0 after
            // the first second, 1 after the second, and so on, and each value is formatted by
            // secondToMinuteOrHour.
            counterDisposable = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                            if (tvTime != null) {
                                tvTime.setText(TimeUtil.secondToMinuteOrHour(aLong));
                            }
                        }
                    });
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int i, int i1) {

    }

    @Override
    public void onLeaveSuccess(IRtcEngineEventHandler.RtcStats rtcStats) {

    }

    @Override
    public void onUserOffline(int i, int i1) {

    }

    @Override
    public void onExtraCallback(final int type, final Object... data) {
        // Handling of engine extra callbacks is moved onto the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case EngineEventHandler.EVENT_TYPE_ON_ERROR:
                        int error = (int) data[0];
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Can be called when no counter is running; nulling the field lets timeByHandler start a fresh
     * one later.
     */
    private void stopCount() {
        if (null != counterDisposable && !counterDisposable.isDisposed()) {
            counterDisposable.dispose();
        }
        counterDisposable = null;
    }

    @OnClick(R2.id.tv_title_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R2.id.iv_start)
    public void ivStart() {
        // While pushing, the button asks whether to stop the live stream; otherwise it shows
        // "connecting" and starts the push, whose outcome arrives later through the push listener.
        if (pushSuccess) {
            showFinish();
        } else {
            dialogUtil.setMessage("正在连接服务器");
            dialogUtil.show();
            pushManager.startPush(mUrl);
        }
    }

    /**
     * Confirming finishes the activity, and onDestroy then stops the push; cancelling or the
     * negative button just closes the dialog.
     */
    private void showFinish() {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setMessage("是否停止直播")
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LiveActivity.this.finish();
                    }
                })
                .create();
        alertDialog.show();

    }

    @OnClick(R2.id.iv_toggle_camera)
    public void ivToggleCamera() {
        pushManager.switchCamera();
    }

    @OnClick(R2.id.iv_open_flash)
    public void ivOpenFlash() {
        // openFlash holds the state to apply on this tap: the first tap passes true and shows the
        // "on" icon, then the flag flips to false so the next tap turns the flash off.
        pushManager.openFlash(openFlash);
        if (openFlash) {
            ivOpenFlash.setImageResource(R.drawable.icon_live_video_flashlight_on);
        } else {
            ivOpenFlash.setImageResource(R.drawable.icon_live_video_flashlight_off);
        }
        openFlash = !openFlash;
    }

    @OnClick(R2.id.iv_change_orientation)
    public void ivChangeOrientation() {
        // Any requested orientation other than landscape, including the initial unspecified one,
        // switches to landscape.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 停止推流
     */
    private void stopPush() {
        // A pending voice-setup timer is cancelled so it cannot join the channel after the push
        // has stopped.
        if (null != audioDisposable && !audioDisposable.isDisposed()) {
            audioDisposable.dispose();
        }
        // Leaves the channel and unregisters from voice events whether or not the channel was
        // joined.
        BaseApp.getInstance().getWorkerThread().leaveChannel(mPrjId);
        BaseApp.getInstance().getWorkerThread().eventHandler().removeEventHandler(LiveActivity.this);
        pushManager.stopRtmpPublish();
        pushSuccess = false;
        if (null != ivStart) {
            ivStart.setImageResource(R.drawable.live_video_switch_off);
        }
        stopCount();
        ToastUtil.showToast("已断开直播");
        if (tvTime != null) {
            tvTime.setText("00:00");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the pusher adjust its output to the new screen rotation.
        pushManager.onActivityRotation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pushManager.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pushManager.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPush runs before pushManager.onDestroy because it calls stopRtmpPublish on the
        // manager.
        stopPush();
        pushManager.unregisterRotation();
        pushManager.onDestroy();
        if (null != videoView) {
            videoView.onDestroy();
        }
        if (null != audioDisposable && !audioDisposable.isDisposed()) {
            audioDisposable.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the stop button instead of leaving directly.
        showFinish();
    }

}
