// Stand-in for Agora's RtcEngine (a voice-call service): keeps the call state; joinChannel and leaveChannel
// answer through the event handler on a background thread, in call order. No audio, no network.
package io.agora.rtc;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RtcEngine {

    private static RtcEngine current;

    private final IRtcEngineEventHandler handler;
    private final ExecutorService callbacks = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "RtcEngine-callbacks");
            thread.setDaemon(true);
            return thread;
        }
    });
    private volatile boolean destroyed;
    private volatile String channel;
    private volatile long joinedAt;
    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private boolean audioEnabled = true;
    private boolean localAudioMuted;
    private boolean defaultRouteToSpeakerphone;
    private boolean speakerphoneEnabled;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** Makes an engine that reports to the handler; destroy() applies to the one made last. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        current = new RtcEngine(handler);
        return current;
    }

    /** Destroys the engine made last; it no longer joins or calls back. */
    public static synchronized void destroy() {
        if (current != null) {
            current.destroyed = true;
            current.callbacks.shutdown();
            current = null;
        }
    }

    public static String getErrorDescription(int error) {
        return "error " + error;
    }

    /**
     * Returns 0 and reports onJoinChannelSuccess(channel, uid, 0); -2 (no callback) without a channel name,
     * -7 once destroyed.
     */
    public int joinChannel(String token, final String channelName, String optionalInfo, final int optionalUid) {
        if (destroyed) {
            return -7;
        }
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        channel = channelName;
        joinedAt = System.currentTimeMillis();
        callbacks.execute(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channelName, optionalUid, 0);
            }
        });
        return 0;
    }

    /** Returns 0; when in a channel, reports onLeaveChannel with the time spent in it. */
    public int leaveChannel() {
        if (destroyed) {
            return -7;
        }
        if (channel == null) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        channel = null;
        callbacks.execute(new Runnable() {
            @Override
            public void run() {
                handler.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    /** Stand-in: the channel joined, or null. */
    public String getChannel() {
        return channel;
    }

    public int setChannelProfile(int profile) {
        this.channelProfile = profile;
        return 0;
    }

    public int getChannelProfile() {
        return channelProfile;
    }

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int disableAudio() {
        audioEnabled = false;
        return 0;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    /** Also switches the speakerphone to match (setEnableSpeakerphone can change it afterwards). */
    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        defaultRouteToSpeakerphone = defaultToSpeaker;
        speakerphoneEnabled = defaultToSpeaker;
        return 0;
    }

    public boolean isDefaultAudioRoutetoSpeakerphone() {
        return defaultRouteToSpeakerphone;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphoneEnabled = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphoneEnabled;
    }
}
