// Stand-in for Tencent LiteAV's TXLivePlayer (a video player, device and renderer): keeps its state;
// startPlay reports PLAY_EVT_PLAY_BEGIN to the listener on the main thread. Nothing is fetched or shown.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config;
    private TXCloudVideoView playerView;
    private ITXLivePlayListener listener;
    private int renderMode = TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
    private String url;
    private int playType;
    private boolean started;
    private boolean paused;
    private boolean mute;
    private int seekPosition;
    private Runnable pendingBegin;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public TXLivePlayConfig getConfig() {
        return config;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public TXCloudVideoView getPlayerView() {
        return playerView;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /** Returns 0 and posts PLAY_EVT_PLAY_BEGIN; -1 (no event) for an empty url. */
    public int startPlay(String url, int playType) {
        // Only a null or empty url is rejected; LiteAV's startPlay also returns -2 for an unusable
        // url and -3 for an unknown play type.
        if (url == null || url.isEmpty()) {
            return -1;
        }
        cancelBegin();
        this.url = url;
        this.playType = playType;
        this.started = true;
        this.paused = false;
        this.seekPosition = 0;
        pendingBegin = new Runnable() {
            @Override
            public void run() {
                pendingBegin = null;
                if (started && listener != null) {
                    Bundle param = new Bundle();
                    param.putString(TXLiveConstants.EVT_DESCRIPTION, "play begin");
                    listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, param);
                }
            }
        };
        mainHandler.post(pendingBegin);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        cancelBegin();
        started = false;
        paused = false;
        return 0;
    }

    /** True between startPlay and stopPlay while not paused. */
    public boolean isPlaying() {
        return started && !paused;
    }

    public void pause() {
        if (started) {
            paused = true;
        }
    }

    public void resume() {
        paused = false;
    }

    public int seek(int seconds) {
        // Stores the position for any play type, even when nothing is playing; LiteAV seeks only
        // in on-demand playback.
        seekPosition = seconds;
        return 0;
    }

    /** Stand-in: the position of the last seek, in seconds. */
    public int getSeekPosition() {
        return seekPosition;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    /** Stand-in: the url and type of the last startPlay. */
    public String getPlayUrl() {
        return url;
    }

    public int getPlayType() {
        return playType;
    }

    private void cancelBegin() {
        if (pendingBegin != null) {
            mainHandler.removeCallbacks(pendingBegin);
            pendingBegin = null;
        }
    }
}
