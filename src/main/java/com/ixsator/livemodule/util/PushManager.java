/*
 * Wraps a TXLivePusher for a live-streaming screen. A Builder collects the push config, quality,
 * preview flag and listener, and the private constructor applies them all at once. It also maps
 * SDK push events to OnPushListener and starts the camera preview if asked. After building, the
 * caller drives push start and stop, camera and flash, and forwards host lifecycle calls to
 * onResume, onStop and onDestroy. Two optional watchers share the pusher: registerRotation
 * re-applies orientation when the auto-rotate setting changes, and initPhoneState pauses the push
 * during calls. unregisterRotation removes both.
 */
package com.ixsator.livemodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixsator.coremodule.app.BaseApp;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;

/**
 * 直播推流: 封装 TXLivePusher
 */
public class PushManager {

    /**
     * Held weakly so the manager does not keep a finished Activity alive; onActivityRotation
     * returns early once it has been collected.
     */
    private final WeakReference<Activity> mActivity;
    private final TXCloudVideoView mVideoView;
    private final TXLivePusher mLivePusher;
    /**
     * This is the same config object the Builder filled. onActivityRotation edits it and hands it
     * back to the pusher, so changes build up on this one instance.
     */
    private final TXLivePushConfig mPushConfig;
    private final OnPushListener mListener;
    /**
     * Set only by registerRotation, as mTelephonyManager is set only by initPhoneState.
     * unregisterRotation checks each for null, so it works whether or not either setup call was
     * made.
     */
    private ContentObserver mRotationObserver;
    private TelephonyManager mTelephonyManager;

    public enum PushQuality {
        STANDARD(TXLiveConstants.VIDEO_QUALITY_STANDARD_DEFINITION);

        private final int quality;

        PushQuality(int quality) {
            this.quality = quality;
        }
    }

    public interface OnPushListener {
        void pushSuccess(String msg);

        void onPushFail(String msg);

        void networkUnstable(String errorMsg);
    }

    /**
     * The activity is read from the weak reference here, so it must still hold a live Activity
     * when build is called. The config is applied before setVideoQuality, and the listener is
     * attached before the preview starts.
     */
    private PushManager(Builder builder) {
        mActivity = builder.activity;
        mVideoView = builder.videoView;
        mPushConfig = builder.config;
        mListener = builder.listener;
        mLivePusher = new TXLivePusher(builder.activity.get());
        mLivePusher.setConfig(mPushConfig);
        mLivePusher.setVideoQuality(builder.quality.quality, builder.adjustBitrate, builder.adjustResolution);
        mLivePusher.setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle param) {
                // PUSH_EVT_PUSH_BEGIN reports success and PUSH_WARNING_NET_BUSY reports an
                // unstable network. Any other negative event is an error whose SDK description
                // goes to onPushFail; other non-negative events are ignored.
                if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
                    mListener.pushSuccess("直播已开始");
                } else if (event == TXLiveConstants.PUSH_WARNING_NET_BUSY) {
                    mListener.networkUnstable("当前网络不稳定");
                } else if (event < 0) {
                    mListener.onPushFail(param.getString(TXLiveConstants.EVT_DESCRIPTION));
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        if (builder.cameraPreview) {
            mLivePusher.startCameraPreview(mVideoView);
        }
    }

    public void startPush(String url) {
        // A non-zero return means the push did not start and is reported as a bad address. The
        // outcome of a push that does start arrives later through onPushEvent.
        if (mLivePusher.startPusher(url) != 0) {
            mListener.onPushFail("推流地址不正确");
        }
    }

    public void stopRtmpPublish() {
        mLivePusher.stopPusher();
    }

    public void switchCamera() {
        mLivePusher.switchCamera();
    }

    public void openFlash(boolean open) {
        mLivePusher.turnOnFlashLight(open);
    }

    /**
     * 屏幕方向变化后, 推出的画面跟着转
     */
    public void onActivityRotation() {
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        // Landscape sets the home orientation to the right with landscape rendering. Any other
        // orientation, including undefined, falls back to home-down and portrait.
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        mPushConfig.setHomeOrientation(landscape ? TXLiveConstants.VIDEO_ANGLE_HOME_RIGHT : TXLiveConstants.VIDEO_ANGLE_HOME_DOWN);
        mLivePusher.setRenderRotation(landscape ? TXLiveConstants.RENDER_ROTATION_LANDSCAPE : TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        // Re-applying the config is what makes the new home orientation reach the outgoing stream.
        mLivePusher.setConfig(mPushConfig);
    }

    /**
     * 监听系统的自动旋转开关
     */
    public void registerRotation(BaseApp app) {
        // The main-looper Handler makes onChange, and so onActivityRotation, run on the main
        // thread.
        mRotationObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                onActivityRotation();
            }
        };
        // Watches only the auto-rotate toggle (notifyForDescendants is false), so other system
        // settings do not trigger a re-apply.
        app.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, mRotationObserver);
    }

    public void unregisterRotation() {
        if (mRotationObserver != null) {
            BaseApp.getInstance().getContentResolver().unregisterContentObserver(mRotationObserver);
        }
        if (mTelephonyManager != null) {
            mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * 来电时暂停推流, 挂断后恢复
     */
    public void initPhoneState(BaseApp app) {
        mTelephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private final PhoneStateListener mPhoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing or off-hook pauses the push; returning to idle resumes it.
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                mLivePusher.resumePusher();
            } else {
                mLivePusher.pausePusher();
            }
        }
    };

    public void onResume() {
        mVideoView.onResume();
        mLivePusher.resumePusher();
    }

    public void onStop() {
        mVideoView.onPause();
        mLivePusher.pausePusher();
    }

    /**
     * 关闭摄像头预览
     */
    public void onDestroy() {
        mLivePusher.stopCameraPreview(true);
    }

    public static class Builder {
        private final WeakReference<Activity> activity;
        private final TXCloudVideoView videoView;
        /**
         * Each Builder setter that touches the config writes straight into this instance, which
         * the built PushManager then shares.
         */
        private final TXLivePushConfig config = new TXLivePushConfig();
        /**
         * Defaults are standard quality with both adjust flags false, no preview, and no listener
         * until setPushListener is called.
         */
        private PushQuality quality = PushQuality.STANDARD;
        private boolean adjustBitrate;
        private boolean adjustResolution;
        private boolean cameraPreview;
        private OnPushListener listener;

        public Builder(WeakReference<Activity> activity, TXCloudVideoView videoView) {
            this.activity = activity;
            this.videoView = videoView;
        }

        public Builder setDefaultFrontCamera(boolean front) {
            config.setFrontCamera(front);
            return this;
        }

        public Builder setQuality(PushQuality quality, boolean adjustBitrate, boolean adjustResolution) {
            this.quality = quality;
            this.adjustBitrate = adjustBitrate;
            this.adjustResolution = adjustResolution;
            return this;
        }

        /**
         * 开启摄像头预览
         */
        public Builder setCameraPreview() {
            cameraPreview = true;
            return this;
        }

        public Builder setTouchFocusMode(boolean touchFocus) {
            config.setTouchFocus(touchFocus);
            return this;
        }

        /**
         * 暂停推流时推出的图片
         */
        public Builder setPauseImg(int resId) {
            // Decodes the bitmap right away with the activity's resources, so the weak reference
            // must still hold an Activity at this point.
            config.setPauseImg(BitmapFactory.decodeResource(activity.get().getResources(), resId));
            return this;
        }

        public Builder setHardWareAccelerate(boolean accelerate) {
            config.setHardwareAcceleration(accelerate ? TXLiveConstants.ENCODE_VIDEO_HARDWARE : TXLiveConstants.ENCODE_VIDEO_SOFTWARE);
            return this;
        }

        public Builder setPushListener(OnPushListener listener) {
            this.listener = listener;
            return this;
        }

        public PushManager build() {
            return new PushManager(this);
        }
    }
}
