// Stand-in for the RTC engine SDK (native, not runnable here): no media; join and leave raise their callbacks.
package io.agora.rtc2;

import android.content.Context;
import android.view.TextureView;

import io.agora.rtc2.video.CameraCapturerConfiguration;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.concurrent.CopyOnWriteArrayList;

public class RtcEngine {
    private final CopyOnWriteArrayList<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    private String channel;

    protected RtcEngine(IRtcEngineEventHandler handler) {
        if (handler != null) handlers.add(handler);
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        return new RtcEngine(config.mEventHandler);
    }

    public static synchronized void destroy() {
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    public boolean addHandler(IRtcEngineEventHandler handler) {
        return handlers.add(handler);
    }

    public boolean removeHandler(IRtcEngineEventHandler handler) {
        return handlers.remove(handler);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        channel = channelName;
        for (IRtcEngineEventHandler h : handlers) h.onJoinChannelSuccess(channelName, uid, 0);
        return 0;
    }

    public int joinChannel(String token, String channelName, int uid, ChannelMediaOptions options) {
        return joinChannel(token, channelName, null, uid);
    }

    public int leaveChannel() {
        channel = null;
        for (IRtcEngineEventHandler h : handlers) h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        return 0;
    }

    public int setChannelProfile(int profile) { return 0; }
    public int setClientRole(int role) { return 0; }
    public int setAudioProfile(int profile, int scenario) { return 0; }
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) { return 0; }
    public int setCameraCapturerConfiguration(CameraCapturerConfiguration config) { return 0; }
    public int enableVideo() { return 0; }
    public int disableVideo() { return 0; }
    public int enableLocalVideo(boolean enabled) { return 0; }
    public int enableLocalAudio(boolean enabled) { return 0; }
    public int setupLocalVideo(VideoCanvas canvas) { return 0; }
    public int setupRemoteVideo(VideoCanvas canvas) { return 0; }
    public int startPreview() { return 0; }
    public int stopPreview() { return 0; }
    public int setLogFilter(int filter) { return 0; }
    public int setLogFile(String path) { return 0; }
    private boolean speakerphone;
    public int setEnableSpeakerphone(boolean enabled) { speakerphone = enabled; return 0; }
    public boolean isSpeakerphoneEnabled() { return speakerphone; }
    public int muteLocalAudioStream(boolean muted) { return 0; }
    public int muteLocalVideoStream(boolean muted) { return 0; }
    public int switchCamera() { return 0; }
}
