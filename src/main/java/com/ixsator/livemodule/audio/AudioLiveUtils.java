/*
 * Wraps an RtcEngine for voice calls. The constructor creates the engine with the app id string
 * resource and the communication channel profile. The public methods pass join, leave, audio on
 * and off, and speaker routing straight to the engine and return its status codes unchanged.
 * Engine events reach mRtcEventHandler, which passes a chosen set to the single
 * OnAudioChangeListener, mostly through onExtraCallback with one of the EVENT_TYPE constants as
 * the type.
 */
package com.ixsator.livemodule.audio;

import android.content.Context;

import com.ixsator.livemodule.R;
import com.orhanobut.logger.Logger;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.lang.ref.WeakReference;

public class AudioLiveUtils {

    //SpeakerStats
    public static final int EVENT_TYPE_ON_SPEAKER_STATS = 8;
    //MEDIA_ERROR
    public static final int EVENT_TYPE_ON_AGORA_MEDIA_ERROR = 9;
    //AudioQuality
    public static final int EVENT_TYPE_ON_AUDIO_QUALITY = 10;
    //AppError
    public static final int EVENT_TYPE_ON_APP_ERROR = 11;

    /**
     * Sent as the only data item with EVENT_TYPE_ON_APP_ERROR for both a lost and an interrupted
     * connection, so the listener cannot tell the two apart.
     */
    public final static int NO_NETWORK_CONNECTION = 3;

    private Context mContext;
    private RtcEngine mRtcEngine;

    /**
     * This must be set before any engine event arrives, because every forwarding callback below
     * calls it without a null check.
     */
    private OnAudioChangeListener onAudioChangeListener;

    public AudioLiveUtils(WeakReference<Context> contextWeakReference) {
        // The weak reference's referent must still be alive here, otherwise mContext is null and
        // the getString call below fails.
        this.mContext = contextWeakReference.get();
        // mRtcEventHandler is already non-null at this point, because Java runs field initializers
        // before the constructor body, whatever their place in the source.
        mRtcEngine = RtcEngine.create(mContext, mContext.getString(R.string.private_app_id),
                mRtcEventHandler);
        mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
    }

    private IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            onAudioChangeListener.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {

        }

        @Override
        public void onWarning(int warn) {

        }

        @Override
        public void onError(final int error) {
            // The listener receives data as {error code, the engine's text description of that
            // code}.
            onAudioChangeListener.onExtraCallback(EVENT_TYPE_ON_AGORA_MEDIA_ERROR, error,
                    RtcEngine.getErrorDescription(error));
        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            // The two short values are boxed as Short, so the data reads {Integer uid, Integer
            // quality, Short delay, Short lost}.
            onAudioChangeListener.onExtraCallback(EVENT_TYPE_ON_AUDIO_QUALITY, uid, quality, delay, lost);
        }

        @Override
        public void onLastmileQuality(final int quality) {

        }

        @Override
        public void onConnectionLost() {
            onAudioChangeListener.onExtraCallback(EVENT_TYPE_ON_APP_ERROR, NO_NETWORK_CONNECTION);
        }

        @Override
        public void onConnectionInterrupted() {
            onAudioChangeListener.onExtraCallback(EVENT_TYPE_ON_APP_ERROR, NO_NETWORK_CONNECTION);
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {

        }

        @Override
        public void onUserOffline(int uid, int reason) {
            onAudioChangeListener.onUserOffline(uid, reason);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            // The (Object) cast makes data a one-element array whose data[0] is the speakers
            // array. Without it, the AudioVolumeInfo[] would itself become the varargs array, one
            // element per speaker.
            if (speakers != null)
                onAudioChangeListener.onExtraCallback(EVENT_TYPE_ON_SPEAKER_STATS, (Object) speakers);
        }

        @Override
        public void onRtcStats(RtcStats stats) {

        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            onAudioChangeListener.onLeaveChannel(stats);
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            Logger.d("onAudioRouteChanged " + routing);
        }
    };


    /**
     * 加入频道
     */
    public int startLiveAudio(String channel) {
        // Joins with a null token and uid 0. The status code is returned at once, and success is
        // reported later through onJoinChannelSuccess with the uid in use.
        return mRtcEngine.joinChannel(null, channel, "ExtraInfo", 0);
    }

    /**
     * 离开频道
     */
    public int stopLiveAudio() {
        return mRtcEngine.leaveChannel();
    }

    /**
     * 打开音量
     */
    public int openVolume() {
        return mRtcEngine.enableAudio();
    }

    /**
     * 关闭音量
     */
    public int closeVolume() {
        return mRtcEngine.disableAudio();
    }
    /**
     * 扬声器
     */
    public int setDefaultSpeaker(boolean defaultSpeaker) {
      return   mRtcEngine.setDefaultAudioRoutetoSpeakerphone(defaultSpeaker);
    }
    /**
     * 选择扬声器
     */
    public int openSpeaker(boolean isOut) {
        return mRtcEngine.setEnableSpeakerphone(isOut);
    }

    /**
     * Replaces the communication profile set in the constructor, so call it before startLiveAudio
     * for the change to apply to the join.
     */
    public int setChannelConfig(int profile) {
       return mRtcEngine.setChannelProfile(profile);
    }

    public interface OnAudioChangeListener {

         void onJoinChannelSuccess(String channel, int uid, int elapsed);

         void onExtraCallback(int type, Object... data);

         void onUserOffline(int uid, int reason);

        void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);
    }

    public void setOnAudioChangeListener(OnAudioChangeListener onVideoChangeListener) {
        this.onAudioChangeListener = onVideoChangeListener;
    }

}
