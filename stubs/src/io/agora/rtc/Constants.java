// Stand-in for the older RTC engine SDK's constants.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
}
