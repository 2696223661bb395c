// Stand-in for the RTC engine SDK (native, not runnable here): no media; join and leave raise their callbacks, the users of a
// channel (kept in-process, a device stand-in's too) are reported as they join and leave, and the audio route as it changes.
package io.agora.rtc2;

import android.content.Context;
import android.view.TextureView;

import io.agora.rtc2.video.CameraCapturerConfiguration;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

public class RtcEngine {
    private final CopyOnWriteArrayList<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    private String channel;
    private int uid;
    /** What this engine's handlers are told when another user of its channel joins (true) or leaves (false). */
    private final BiConsumer<Integer, Boolean> user = (other, joined) -> {
        for (IRtcEngineEventHandler h : handlers) {
            if (joined) h.onUserJoined(other, 0);
            else h.onUserOffline(other, 0); // USER_OFFLINE_QUIT
        }
    };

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
        this.uid = uid != 0 ? uid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1); // the service gives a user id 0 one of its own
        for (IRtcEngineEventHandler h : handlers) h.onJoinChannelSuccess(channelName, this.uid, 0);
        reportAudioRoute();
        Channels.join(channelName, this.uid, user);
        return 0;
    }

    public int joinChannel(String token, String channelName, int uid, ChannelMediaOptions options) {
        return joinChannel(token, channelName, null, uid);
    }

    public int leaveChannel() {
        if (channel != null) Channels.leave(channel, uid);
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
    public int setEnableSpeakerphone(boolean enabled) { speakerphone = enabled; reportAudioRoute(); return 0; }
    /** In a channel the handlers hear the route the audio takes: the speakerphone (3) or the earpiece (1). */
    private void reportAudioRoute() {
        if (channel != null) for (IRtcEngineEventHandler h : handlers) h.onAudioRouteChanged(speakerphone ? 3 : 1);
    }
    public boolean isSpeakerphoneEnabled() { return speakerphone; }
    public int muteLocalAudioStream(boolean muted) { return 0; }
    public int muteLocalVideoStream(boolean muted) { return 0; }
    public int switchCamera() { return 0; }

    /**
     * The RTC service's channels, kept in-process: a channel's name -> its users' ids -> what each user is told when another
     * joins (true) or leaves (false). The thread named "rtc-channels" holds them in JDK types, so that each class loader's
     * copy of this class (a Robolectric sandbox's) and a device stand-in (the server stand-in's, which joins a call's channel
     * when its device accepts the call) find the same channels.
     */
    public static final class Channels extends Thread {
        public final Map<String, Map<Integer, BiConsumer<Integer, Boolean>>> channels = new ConcurrentHashMap<>();
        private static Map<String, Map<Integer, BiConsumer<Integer, Boolean>>> found;

        private Channels() {
            super("rtc-channels");
            setDaemon(true);
        }

        @Override
        public void run() {
            try { Thread.sleep(Long.MAX_VALUE); } catch (InterruptedException ignored) { }
        }

        @SuppressWarnings("unchecked")
        private static Map<String, Map<Integer, BiConsumer<Integer, Boolean>>> all() {
            synchronized (Thread.class) { // a monitor every class loader shares
                if (found != null) return found;
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    if (!t.getName().equals("rtc-channels")) continue;
                    try { return found = (Map<String, Map<Integer, BiConsumer<Integer, Boolean>>>) t.getClass().getField("channels").get(t); }
                    catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
                }
                Channels holder = new Channels();
                holder.start();
                return found = holder.channels;
            }
        }

        /** [uid] joins [channel]: each user in it is told, and [user] is told of each. */
        public static void join(String channel, int uid, BiConsumer<Integer, Boolean> user) {
            Map<Integer, BiConsumer<Integer, Boolean>> users = all().computeIfAbsent(channel, k -> new ConcurrentHashMap<>());
            synchronized (users) {
                for (Map.Entry<Integer, BiConsumer<Integer, Boolean>> other : users.entrySet()) {
                    other.getValue().accept(uid, true);
                    user.accept(other.getKey(), true);
                }
                users.put(uid, user);
            }
        }

        /** [uid] leaves [channel]: each user left in it is told. */
        public static void leave(String channel, int uid) {
            Map<Integer, BiConsumer<Integer, Boolean>> users = all().getOrDefault(channel, Collections.emptyMap());
            synchronized (users) {
                if (users.remove(uid) != null) for (BiConsumer<Integer, Boolean> other : users.values()) other.accept(uid, false);
            }
        }
    }
}
