/*
 * Viewer screen that plays a live FLV stream described by the LiveListBean.DataBean passed to
 * start, shows a popup with that stream's project details, and lets the viewer join or leave a
 * voice channel named by the bean's ref id. PlayManager renders into the bound video view and
 * reports events to onPlayEvent, which closes the loading dialog when playback begins or an error
 * event arrives. One second after setup the activity registers for voice events and routes audio
 * to the speaker; the join and leave callbacks set mSuccessTag, which the audio button reads to
 * decide whether to join or leave. Lifecycle callbacks pause, resume and destroy the player, and
 * onDestroy also leaves the channel and unregisters.
 */
package com.ixsator.livemodule.video;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaza.retrofitlib.utils.PopupWindowUtils;
import com.mivaza.retrofitlib.utils.UIUtils;
import com.ixsator.coremodule.app.BaseApp;
import com.ixsator.coremodule.audio.AGEventHandler;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.livemodule.R2;
import com.ixsator.livemodule.util.PlayManager;
import com.ixsator.livemodule.video.live_list.LiveListBean;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 观看直播 Activity
 *
 */
public class PlayLiveActivity extends BaseActivity implements ITXLivePlayListener, AGEventHandler {

    @BindView(R2.id.video_view)
    TXCloudVideoView playerView;
    @BindView(R2.id.iv_video_information)
    ImageView ivVideoInformation;
    @BindView(R2.id.iv_rotation)
    ImageView ivSwitchOrientation;
    @BindView(R2.id.iv_live_audio)
    ImageView ivLiveAudio;
    @BindView(R2.id.tv_title_back)
    TextView tvTitleBack;

    private PlayManager playManager;
    private ProgressDialog loadingDialog;

    private String url, mPrjId;
    private PopupWindow infoWindow;
    private PopupWindowUtils popupWindowUtils;
    private LiveListBean.DataBean mDataBean;
    /**
     * True between the voice join and leave callbacks; decides what the audio button does.
     */
    private boolean mSuccessTag=false;
    private Disposable audioDisposable;

    /**
     * The bean travels as a Parcelable extra under "bean".
     */
    public static void start(Context context, LiveListBean.DataBean bean) {
        Intent starter = new Intent(context, PlayLiveActivity.class);
        starter.putExtra("bean",bean);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return com.ixsator.livemodule.R.layout.activity_watch_live;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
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
    protected void initEventAndData() {
        // A missing or malformed extra is caught and logged, leaving url and mPrjId null.
        try {
            mDataBean= getIntent().getParcelableExtra("bean");
            tvTitleBack.setText(mDataBean.getPrjName());
            url = mDataBean.getPlayUrl();
            mPrjId = mDataBean.getRefId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // iniView creates the loading dialog and initPlay builds the player before play is called
        // and the dialog is shown.
        iniView();
        initPlay();
        initInfoWindow();
        initAudio();
        // Playback starts as a live FLV stream; the loading dialog shown next is closed by
        // onPlayEvent.
        playManager.play(url, PlayManager.VIDEO_TYPE.LIVE_FLV);
        loadingDialog.show();
    }

    private void initInfoWindow() {
        // Inflated without a parent; each detail goes through String.format("%s"), so a null field
        // shows as the text "null".
        View videoContent = LayoutInflater.from(mContext).inflate(com.ixsator.livemodule.R.layout.layout_video_info, null);
        TextView tvPrjName = videoContent.findViewById(com.ixsator.livemodule.R.id.tv_prj_name);
        TextView tvPrjId = videoContent.findViewById(com.ixsator.livemodule.R.id.tv_prj_id);
        TextView tvCreateName = videoContent.findViewById(com.ixsator.livemodule.R.id.tv_create_name);
        TextView tvTime = videoContent.findViewById(com.ixsator.livemodule.R.id.tv_create_time);
        TextView tvAddress = videoContent.findViewById(com.ixsator.livemodule.R.id.tv_create_address);

        tvPrjName.setText(String.format("%s", mDataBean.getPrjName()));
        tvPrjId.setText(String.format("%s", mDataBean.getPrjNo()));
        tvCreateName.setText(String.format("%s", mDataBean.getCreateName()));
        tvTime.setText(String.format("%s", mDataBean.getCreateDate()));
        tvAddress.setText(String.format("%s", mDataBean.getAddress()));

        // The popup is 250 dp wide, wraps its content height and closes on an outside touch.
        popupWindowUtils = new PopupWindowUtils().createLayout(videoContent, UIUtils.dp2px(mContext, 250), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setTouchOutSideCancel(true);
        infoWindow = popupWindowUtils.build();
    }

    private void initAudio() {
        // After one second, registers for voice events and routes voice playback to the
        // speakerphone by default; joining the channel is left to the audio button.
        audioDisposable = Observable.timer(1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                BaseApp.getInstance().getWorkerThread().eventHandler().addEventHandler(PlayLiveActivity.this);
                //默认通过扬声器播放语音
                BaseApp.getInstance().getWorkerThread().getRtcEngine().setDefaultAudioRoutetoSpeakerphone(true);
            }
        });
    }

    private void initPlay() {
        // Auto cache and AUTO_JUST render modes; this activity receives play and network events as
        // the listener.
        playManager = new PlayManager.Builder(BaseApp.getInstance(), playerView)
                .setCacheMode(PlayManager.CacheMode.AUTO)
                .setRenderMode(PlayManager.RenderMode.AUTO_JUST)
                .setListener(this)
                .build();
        // Phone-state listening is registered against the application object.
        playManager.registerPhoneListener(BaseApp.getInstance());
    }

    private void iniView() {
        loadingDialog = new ProgressDialog(mContext);
        loadingDialog.setCancelable(true);
        // Cancelling the loading dialog pauses the player; it resumes on the next onResume.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                playManager.pause();
            }
        });
        loadingDialog.setMessage("正在连接直播间");
    }

    @Override
    public void onJoinChannelSuccess(String channel, int i, int i1) {
        // The flag is set before the UI update, which is posted to the UI thread along with the
        // toast and icon change.
        mSuccessTag = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast("语音连接成功");
                ivLiveAudio.setImageResource(com.ixsator.livemodule.R.drawable.icon_live_speech_click);
            }
        });
    }

    @Override
    public void onLeaveSuccess(IRtcEngineEventHandler.RtcStats rtcStats) {
        // Clears the flag so the next tap on the audio button joins again.
        mSuccessTag = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast("语音已断开");
                ivLiveAudio.setImageResource(com.ixsator.livemodule.R.drawable.icon_live_speech);
            }
        });
    }

    @Override
    public void onUserOffline(int i, int i1) {

    }

    @Override
    public void onExtraCallback(int type, Object... data) {

    }


    @OnClick(R2.id.tv_title_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R2.id.iv_video_information)
    public void showInfo() {
        popupWindowUtils.ToggleWindowDropDown(infoWindow, ivVideoInformation);
    }

    @OnClick(R2.id.iv_live_audio)
    public void ivLiveAudio() {
        // mSuccessTag changes only when the join or leave callback arrives, so a second tap before
        // then repeats the same request.
        if (mSuccessTag) {
            //断开语音频道
            BaseApp.getInstance().getWorkerThread().leaveChannel(mPrjId);
            ToastUtil.showToast("正在断开语音");
        } else {
            //加入语音频道
            BaseApp.getInstance().getWorkerThread().joinChannel(mPrjId, 0);
            ToastUtil.showToast("连接语音中");
        }
    }

    @OnClick(R2.id.iv_rotation)
    public void ivRotation() {
        // Any requested orientation other than landscape, including the initial unspecified one,
        // switches to landscape.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // Events without a bundle are ignored.
        if (bundle != null) {
            if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                loadingDialog.dismiss();
            }

            // Any negative event code is treated as an error: the loading dialog closes and the
            // bundle's EVT_DESCRIPTION text is shown as a toast.
            if (event < 0) {
                loadingDialog.dismiss();
                Toast.makeText(mContext, bundle.getString("EVT_DESCRIPTION"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        playManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playManager.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is destroyed and the dialog dismissed before voice cleanup.
        super.onDestroy();
        playManager.destroy();
        loadingDialog.dismiss();
        // A pending one-second setup timer is cancelled so it cannot register this activity after
        // destruction.
        if (null != audioDisposable && !audioDisposable.isDisposed()) {
            audioDisposable.dispose();
        }
        // Leaves the channel and unregisters from voice events whether or not a join ever
        // succeeded.
        BaseApp.getInstance().getWorkerThread().leaveChannel(mPrjId);
        BaseApp.getInstance().getWorkerThread().eventHandler().removeEventHandler(this);
    }
}
