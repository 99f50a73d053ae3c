/*
 * Wraps one TXLivePlayer bound to one TXCloudVideoView, configured once from a Builder and then
 * driven through play, pause, resume and destroy. Pause, resume and destroy act on both the player
 * and the view. An optional call-state listener mutes the player during phone calls and is
 * unregistered in destroy.
 */
package com.ixsator.livemodule.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixsator.coremodule.app.BaseApp;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播播放: 封装 TXLivePlayer
 */
public class PlayManager {

    private final TXLivePlayer mLivePlayer;
    private final TXCloudVideoView mPlayerView;
    /**
     * Null until registerPhoneListener runs; destroy checks it, so it also works without
     * registration.
     */
    private TelephonyManager mTelephonyManager;

    /**
     * 缓冲策略
     */
    public enum CacheMode {
        //根据网络自动调整缓冲 (1~5 秒)
        AUTO
    }

    public enum RenderMode {
        //按画面比例适应屏幕
        AUTO_JUST(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);

        private final int mode;

        RenderMode(int mode) {
            this.mode = mode;
        }
    }

    public enum VIDEO_TYPE {
        LIVE_FLV(TXLivePlayer.PLAY_TYPE_LIVE_FLV);

        private final int type;

        VIDEO_TYPE(int type) {
            this.type = type;
        }
    }

    private PlayManager(Builder builder) {
        mPlayerView = builder.playerView;
        mLivePlayer = new TXLivePlayer(builder.context);
        TXLivePlayConfig config = new TXLivePlayConfig();
        // A null cache mode skips this block and leaves the config at its defaults. AUTO lets the
        // player vary its cache between 1 and 5 seconds.
        if (builder.cacheMode == CacheMode.AUTO) {
            config.setAutoAdjustCacheTime(true);
            config.setMinAutoAdjustCacheTime(1);
            config.setMaxAutoAdjustCacheTime(5);
        }
        mLivePlayer.setConfig(config);
        // renderMode must not be null here, since its mode is read directly.
        mLivePlayer.setRenderMode(builder.renderMode.mode);
        // Passes the builder's listener, which is null unless setListener was called.
        mLivePlayer.setPlayListener(builder.listener);
        mLivePlayer.setPlayerView(mPlayerView);
    }

    public void play(String url, VIDEO_TYPE type) {
        // The type's wrapped constant tells the player how to play the url; LIVE_FLV is the only
        // value.
        mLivePlayer.startPlay(url, type.type);
    }

    public void pause() {
        mLivePlayer.pause();
        mPlayerView.onPause();
    }

    public void resume() {
        mLivePlayer.resume();
        mPlayerView.onResume();
    }

    public void destroy() {
        mLivePlayer.stopPlay(true);
        mPlayerView.onDestroy();
        if (mTelephonyManager != null) {
            // LISTEN_NONE removes the call-state listener that registerPhoneListener added.
            mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * 来电时静音, 挂断后恢复
     */
    public void registerPhoneListener(BaseApp app) {
        mTelephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private final PhoneStateListener mPhoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Any state but idle, that is ringing or in a call, mutes the player; returning to
            // idle unmutes it.
            mLivePlayer.setMute(state != TelephonyManager.CALL_STATE_IDLE);
        }
    };

    /**
     * The defaults are CacheMode.AUTO and RenderMode.AUTO_JUST; the context and view are required
     * in the constructor.
     */
    public static class Builder {
        private final Context context;
        private final TXCloudVideoView playerView;
        private CacheMode cacheMode = CacheMode.AUTO;
        private RenderMode renderMode = RenderMode.AUTO_JUST;
        private ITXLivePlayListener listener;

        public Builder(BaseApp app, TXCloudVideoView playerView) {
            // The app object is stored as the context the player is created with.
            this.context = app;
            this.playerView = playerView;
        }

        public Builder setCacheMode(CacheMode cacheMode) {
            this.cacheMode = cacheMode;
            return this;
        }

        public Builder setRenderMode(RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        public Builder setListener(ITXLivePlayListener listener) {
            this.listener = listener;
            return this;
        }

        public PlayManager build() {
            return new PlayManager(this);
        }
    }
}
