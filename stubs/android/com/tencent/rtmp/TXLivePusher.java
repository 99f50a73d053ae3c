// Stand-in for Tencent LiteAV's TXLivePusher (camera + live video pusher, a device): keeps its state;
// startPusher reports PUSH_EVT_PUSH_BEGIN to the listener on the main thread. Nothing is captured or sent.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private boolean frontCamera = true;
    private boolean flashLightOn;
    private boolean mute;
    private int videoQuality = TXLiveConstants.VIDEO_QUALITY_HIGH_DEFINITION;
    private int renderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
    private String url;
    private boolean pushing;
    private boolean paused;
    private Runnable pendingBegin;

    public TXLivePusher(Context context) {
    }

    /** The camera follows the config's front/back setting. */
    public void setConfig(TXLivePushConfig config) {
        this.config = config;
        this.frontCamera = config.isFrontCamera();
    }

    public TXLivePushConfig getConfig() {
        return config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        this.videoQuality = quality;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    public int getRenderRotation() {
        return renderRotation;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        this.previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        this.previewView = null;
        this.flashLightOn = false;
    }

    /** The view the camera preview shows in, or null when there is no preview. */
    public TXCloudVideoView getPreviewView() {
        return previewView;
    }

    /** Returns 0 and posts PUSH_EVT_PUSH_BEGIN; -1 (no event) for an empty url. */
    public int startPusher(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        cancelBegin();
        this.url = url;
        this.pushing = true;
        this.paused = false;
        pendingBegin = new Runnable() {
            @Override
            public void run() {
                pendingBegin = null;
                if (pushing && listener != null) {
                    Bundle param = new Bundle();
                    param.putString(TXLiveConstants.EVT_DESCRIPTION, "push begin");
                    listener.onPushEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, param);
                }
            }
        };
        mainHandler.post(pendingBegin);
        return 0;
    }

    public void stopPusher() {
        cancelBegin();
        pushing = false;
        paused = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    /** Stand-in: the url of the last startPusher. */
    public String getPushUrl() {
        return url;
    }

    public void pausePusher() {
        if (pushing) {
            paused = true;
        }
    }

    public void resumePusher() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        if (frontCamera) {
            flashLightOn = false;
        }
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /** Works only with the back camera in preview; returns whether the light was switched. */
    public boolean turnOnFlashLight(boolean on) {
        if (previewView == null || frontCamera) {
            return false;
        }
        flashLightOn = on;
        return true;
    }

    public boolean isFlashLightOn() {
        return flashLightOn;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    private void cancelBegin() {
        if (pendingBegin != null) {
            mainHandler.removeCallbacks(pendingBegin);
            pendingBegin = null;
        }
    }
}
