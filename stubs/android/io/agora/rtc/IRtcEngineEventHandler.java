// Stand-in for Agora's IRtcEngineEventHandler (callbacks of a voice-call service): every callback does
// nothing unless overridden.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** Statistics of a call. */
    public static class RtcStats {
        /** Seconds spent in the channel. */
        public int totalDuration;
    }

    /** The volume of one speaker. */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }

    public void onAudioQuality(int uid, int quality, short delay, short lost) {
    }

    public void onLastmileQuality(int quality) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionInterrupted() {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onAudioRouteChanged(int routing) {
    }
}
