// Stand-in for Agora's Constants (settings of a voice-call service).
package io.agora.rtc;

public final class Constants {

    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;

    private Constants() {
    }
}
