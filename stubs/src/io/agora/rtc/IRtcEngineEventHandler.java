// Stand-in for the older RTC engine SDK's event handler (callbacks the app overrides).
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public static class RtcStats {}

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onLeaveChannel(RtcStats stats) {}
    public void onUserJoined(int uid, int elapsed) {}
    public void onUserOffline(int uid, int reason) {}
}
