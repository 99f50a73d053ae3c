/*
 * Records audio and sends a sound file for speech recognition, then shows the reply text.
 * initEventAndData first sets the shared Retrofit client's base URL, then wires btnBase to
 * buildParams and asks for microphone permission through RxPermissions. The permission result
 * configures the record button. buildParams signs a fixed file path into form parameters, posts
 * them through Audio_Api and writes the raw response into tvLog. The view fields and the two
 * @OnClick handlers are filled in by AudioActivity_ViewBinding, so they are null until that
 * binding has run.
 */
package com.ixsator.livemodule.voice_recognize;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.ixsator.coremodule.audio.AGEventHandler;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.net.OkHttpManager;
import com.ixsator.coremodule.util.SecrectUtils;
import com.ixsator.livemodule.R;
import com.ixsator.livemodule.audio.AudioLiveUtils;
import com.ixsator.livemodule.util.AudioRecordButton;
import com.ixsator.livemodule.util.AudioSignUtils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Map;

import okhttp3.ResponseBody;

public class AudioActivity extends BaseActivity
        implements AGEventHandler {
    
    
    /**
     * Replaced with a new, empty builder each time initLiveAudio runs.
     */
    private StringBuilder builder;
    private AudioLiveUtils audioLiveUtils;
    @BindView(R.id.btn_record)
    AudioRecordButton audioRecordButton;
    @BindView(R.id.btn_base)
    Button btnBase;
    @BindView(R.id.btn_live_audio)
    Button btnLiveAudio;
    @BindView(R.id.tv_log)
    TextView tvLog;
    
    
    /**
     * Static launcher so callers need only a Context and do not build the Intent themselves.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AudioActivity.class);
        context.startActivity(starter);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio;
    }
    
    @Override
    protected void initEventAndData() {
        // This must run before the other setup, because it initialises the client that buildParams
        // uses through RetrofitClient.getInstance(). Audio_Api declares an absolute URL, and
        // Retrofit lets an absolute URL override the base URL, so this base is not used for the
        // recognition request.
        RetrofitClient.initClient_BaseUrl(OkHttpManager.getInstance(), "https://www.service-host.example/");
        
        btnBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // buildParams declares Exception, so any failure from signing or creating the
                // request is printed here instead of escaping the click.
                try {
                    buildParams();
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        
        RxPermissions rxPermissions = new RxPermissions(mContext);
        // For a single permission, RxPermissions emits one Boolean that is true only when
        // RECORD_AUDIO is granted. The button gets that flag and the record limit whatever the
        // answer is.
        rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                //开启录音权限的监听
                audioRecordButton.setHasRecordPromission(aBoolean);
                audioRecordButton.setMaxRecordTime(15);
                // The finish listener is only attached when permission is granted, so a denied
                // user never reaches onFinished.
                if (aBoolean) {
                    
                    //设置录音完成的监听
                    audioRecordButton.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
                        @Override
                        public void onFinished(float seconds, String
                                filePath) {
                            
                            Logger.d("时长---" + seconds + "---路径---" + filePath);
                            try {
                                // Encoding failures are printed and swallowed, so a bad file path
                                // does not stop later recordings.
                                SecrectUtils.encodeBase64File(filePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        
        // Runs last, after the permission request has been started. The permission result arrives
        // asynchronously.
        initLiveAudio();
    }
    
    
    private void initLiveAudio() {
        builder = new StringBuilder();
        
        
    }
    
    
    private void updateText(String msg) {
        tvLog.setText(msg);
    }
    
    
    /**
     * The path is always "2.wav" at the root of external storage, whatever was just recorded.
     * Exceptions from signParams go up to the caller's catch in the btnBase listener.
     */
    private void buildParams() throws Exception {
        
        String file = Environment.getExternalStorageDirectory() + "/2.wav";
        Map<String, Object> params = AudioSignUtils.signParams(file);
        
        // SchedulersCompact.applyIoSchedulers decides which threads run the request and the two
        // consumers. updateText touches a TextView, so the success consumer has to end up on the
        // main thread.
        RetrofitClient.getInstance().create(Audio_Api.class)
                .recognize(params)
                .compose(SchedulersCompact.<ResponseBody>applyIoSchedulers())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(@NonNull ResponseBody responseBody) throws Exception {
                        // OkHttp's ResponseBody.string() reads the whole body into memory and can
                        // be called only once per response.
                        updateText(responseBody.string());
                        
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures are only logged, so tvLog keeps whatever text it showed before.
                        Logger.d(throwable.getMessage());
                    }
                });
    }
    
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    
    //直播
    @OnClick(R.id.btn_live_audio)
    public void onClick() {
    }
    
    //离开房间
    @OnClick(R.id.btn_leave_audio)
    public void leaveAudio() {
    }
    
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    
    }
    
    @Override
    public void onLeaveSuccess(IRtcEngineEventHandler.RtcStats rtcStats) {
    
    }
    
    @Override
    public void onUserOffline(int uid, int reason) {
    
    }
    
    @Override
    public void onExtraCallback(int type, Object... data) {
    
    }
}
