// Stand-in for the RTC engine SDK's constants (values the app passes or compares).
package io.agora.rtc2;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int AUDIO_PROFILE_DEFAULT = 0;

    public enum VideoSourceType { VIDEO_SOURCE_CAMERA_PRIMARY }

    public enum AudioScenario {
        DEFAULT;

        public static int getValue(AudioScenario scenario) {
            return scenario.ordinal();
        }
    }
}
