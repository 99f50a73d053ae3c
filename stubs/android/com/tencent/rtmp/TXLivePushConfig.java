// Stand-in for Tencent LiteAV's TXLivePushConfig (settings of a live video pusher): keeps them.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {

    private boolean frontCamera = true;
    private boolean touchFocus = true;
    private Bitmap pauseImg;
    private int pauseFlag = TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO;
    private int hardwareAcceleration = TXLiveConstants.ENCODE_VIDEO_SOFTWARE;
    private int homeOrientation = TXLiveConstants.VIDEO_ANGLE_HOME_DOWN;

    public void setFrontCamera(boolean front) {
        this.frontCamera = front;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setTouchFocus(boolean touchFocus) {
        this.touchFocus = touchFocus;
    }

    public boolean isTouchFocus() {
        return touchFocus;
    }

    /** The picture pushed while the pusher is paused. */
    public void setPauseImg(Bitmap bitmap) {
        this.pauseImg = bitmap;
    }

    public Bitmap getPauseImg() {
        return pauseImg;
    }

    public void setPauseFlag(int flag) {
        this.pauseFlag = flag;
    }

    public int getPauseFlag() {
        return pauseFlag;
    }

    public void setHardwareAcceleration(int mode) {
        this.hardwareAcceleration = mode;
    }

    public int getHardwareAcceleration() {
        return hardwareAcceleration;
    }

    public void setHomeOrientation(int orientation) {
        this.homeOrientation = orientation;
    }

    public int getHomeOrientation() {
        return homeOrientation;
    }
}
