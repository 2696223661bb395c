/*
 * Java side of a native digital-human session, kept as one lazily created instance per process.
 * Callers init it once with user info, token, start params and an event callback, then render into
 * a Surface, send audio or text, interrupt, record audio or make HTTP calls, each forwarded to a
 * native method, and finally close it. Native code calls back into the onNative methods, which
 * hand events, recorded audio and HTTP results to the registered callbacks under mLifecycleLock.
 * HTTP results find their callback by a process-wide increasing request id, held in mHttpCallbacks
 * until the result arrives or close clears it.
 */
package com.dradenor.zms.dhuman;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.dradenor.zms.ZmsObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class DHuman extends ZmsObject {
    private static final String TAG = "DHuman";
    /**
     * Created by the first getInstance call and never reset, so after close the same instance can
     * be initialised again.
     */
    private static DHuman sInstance;
    private static final Object sLock = new Object();
    /**
     * Static and starting at 1, so the first request id is 1 and ids keep rising across close and
     * re-init.
     */
    private static final AtomicLong sHttpRequestIdGen = new AtomicLong(1L);
    /**
     * Gate checked by the media and messaging calls, which return silently while it is false.
     */
    private boolean mInitialized = false;
    /**
     * Callback dispatch runs while holding this lock, so close waits for an in-progress dispatch
     * before it clears the callbacks.
     */
    private final Object mLifecycleLock = new Object();
    private DHumanCallback mCallback;
    private DAudioRecordCallback mAudioRecordCallback;
    /**
     * Pending HTTP callbacks keyed by request id; an entry is removed when its result is
     * delivered, so each callback fires at most once.
     */
    private final ConcurrentHashMap<Long, DHttpCallback> mHttpCallbacks = new ConcurrentHashMap<>();
    /**
     * Surface this class built from a TextureView's SurfaceTexture; it is released when the next
     * previewTextureView call replaces it.
     */
    private Surface mTextureSurface;

    private DHuman() {
    }

    /**
     * The unlocked check skips locking once the instance exists; the second check inside sLock
     * stops two threads that both saw null from each creating an instance.
     */
    public static DHuman getInstance() {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new DHuman();
                }
            }
        }
        return sInstance;
    }

    ///////////////////////////////////////////////////////////////////////////
    // native mapping
    ///////////////////////////////////////////////////////////////////////////
    private native void nativeInit(String host, String token, DHumanStartParams params);

    private native void nativeClose();

    private native void nativePreview(Surface surface);

    private native void nativeSendAudio(String streamId, long eof, byte[] data, String text, boolean cancel,
                                        boolean noNlpReply, int sampleRateIn, int sampleRateOut);

    private native void nativeSendText(String text, String extra, int interrupt, boolean addToHistory,
                                       String sessionId);

    private native void nativeInterrupt(String sessionId);

    private native void nativeHttpGet(long requestId, String url, String[] headerKeys, String[] headerValues);

    private native void nativeHttpPost(long requestId, String url, String body,
                                       String[] headerKeys, String[] headerValues);

    private native void nativeStartAudioRecord(int profile, int mode);

    private native void nativeStopAudioRecord();

    /**
     * Ignored before init or after close; recorded frames come back through
     * onNativeAudioRecordData.
     */
    public void startAudioRecord(int profile, int mode) {
        if (!mInitialized) {
            return;
        }
        nativeStartAudioRecord(profile, mode);
    }

    public void stopAudioRecord() {
        if (!mInitialized) {
            return;
        }
        nativeStopAudioRecord();
    }

    /**
     * Allowed before init, but close sets it back to null, so it must be set again after a
     * re-init.
     */
    public void setAudioRecordCallback(DAudioRecordCallback callback) {
        mAudioRecordCallback = callback;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    /**
     * A call while already initialised is ignored, new callback included. The callback is stored
     * before nativeInit, so an event native code raises during init can already be delivered. A
     * null token is sent as an empty string, and the flag turns true only after nativeInit
     * returns.
     */
    public void init(String userInfoJson, String token, DHumanStartParams params, DHumanCallback callback) {
        if (mInitialized) {
            return;
        }
        String safeToken;
        synchronized (mLifecycleLock) {
            mCallback = callback;
            safeToken = token != null ? token : "";
        }
        nativeInit(userInfoJson, safeToken, params);
        mInitialized = true;
    }

    /**
     * A null view or a null holder previews into a null surface.
     */
    public void previewSurfaceView(SurfaceView surfaceView) {
        if (surfaceView != null) {
            SurfaceHolder holder = surfaceView.getHolder();
            preview(holder != null ? holder.getSurface() : null);
        } else {
            preview(null);
        }
    }

    /**
     * Points native rendering at the new Surface, or at null when the view is null or not yet
     * available, and only afterwards releases the previous Surface, so the old one is never freed
     * while still set as the target.
     */
    public void previewTextureView(TextureView textureView) {
        Surface previous = mTextureSurface;
        mTextureSurface = null;
        if (textureView != null && textureView.isAvailable()) {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            mTextureSurface = texture != null ? new android.view.Surface(texture) : null;
            preview(mTextureSurface);
        } else {
            preview(null);
        }
        if (previous != null) {
            previous.release();
        }
    }

    /**
     * Ignored before init; a null surface is passed to native as given.
     */
    public void preview(Surface surface) {
        if (!mInitialized) {
            return;
        }
        nativePreview(surface);
    }

    /**
     * Arguments go to nativeSendAudio by position: sessionId to streamId, seq to eof, scene to
     * text, defaultInterruption to cancel, enableAsr to noNlpReply, sampling_rate to sampleRateIn
     * and length to sampleRateOut. Null data becomes an empty array and a null scene an empty
     * string.
     */
    public void sendAudio(String sessionId, long seq, byte[] data, String scene,
                          boolean defaultInterruption, boolean enableAsr, int sampling_rate, int length) {
        if (!mInitialized) {
            return;
        }
        nativeSendAudio(sessionId, seq, data != null ? data : new byte[0], scene != null ? scene : "",
                defaultInterruption, enableAsr, sampling_rate, length);
    }

    /**
     * The fourth argument becomes addHistory and the session id is null.
     */
    public void sendText(String text, String extra, int interrupt, boolean isend) {
        sendText(text, extra, interrupt, isend, null);
    }

    /**
     * text, extra and sessionId reach native as given, null included.
     */
    public void sendText(String text, String extra, int interrupt, boolean addHistory, String sessionId) {
        if (!mInitialized) {
            return;
        }
        nativeSendText(text, extra, interrupt, addHistory, sessionId);
    }

    /**
     * Sends the string "0" to the native interrupt.
     */
    public void interrupt() {
        interrupt("0");
    }

    public void interrupt(String script) {
        if (!mInitialized) {
            return;
        }
        nativeInterrupt(script != null ? script : "");
    }

    /**
     * Under the lock it clears the flag, both callbacks and all pending HTTP callbacks, so later
     * native results find nothing to call; a second close returns early. nativeClose runs after
     * the lock is released.
     */
    public void close() {
        String lifecycleTrace = "close called, initialized=" + mInitialized + "\n"
                + Log.getStackTraceString(new Throwable("DHuman.close stack"));
        synchronized (mLifecycleLock) {
            if (!mInitialized) {
                return;
            }
            mInitialized = false;
            mCallback = null;
            mAudioRecordCallback = null;
            mHttpCallbacks.clear();
        }
        nativeClose();
    }

    /**
     * @return 请求 ID，用于匹配回调
     */
    public long httpGet(String url, Map<String, String> headers, DHttpCallback callback) {
        // Works without init. The callback is registered before the native call, so a result
        // arriving before nativeHttpGet returns still finds it; a null callback is not stored and
        // its result is dropped.
        long requestId = sHttpRequestIdGen.getAndIncrement();
        if (callback != null) {
            mHttpCallbacks.put(requestId, callback);
        }
        String[] keys = null;
        String[] values = null;
        // One pass over entrySet fills two parallel arrays, so keys[i] pairs with values[i]: {A=1,
        // B=2} gives keys [A, B] and values [1, 2] in the map's iteration order. A null or empty
        // map sends null for both arrays.
        if (headers != null && !headers.isEmpty()) {
            keys = new String[headers.size()];
            values = new String[headers.size()];
            int i = 0;
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                keys[i] = entry.getKey();
                values[i] = entry.getValue();
                i++;
            }
        }
        nativeHttpGet(requestId, url, keys, values);
        return requestId;
    }

    /**
     * @return 请求 ID，用于匹配回调
     */
    public long httpPost(String url, String body, Map<String, String> headers,
                         DHttpCallback callback) {
        // Same id and callback handling as httpGet; a null body is sent as an empty string.
        long requestId = sHttpRequestIdGen.getAndIncrement();
        if (callback != null) {
            mHttpCallbacks.put(requestId, callback);
        }
        String[] keys = null;
        String[] values = null;
        if (headers != null && !headers.isEmpty()) {
            keys = new String[headers.size()];
            values = new String[headers.size()];
            int i = 0;
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                keys[i] = entry.getKey();
                values[i] = entry.getValue();
                i++;
            }
        }
        nativeHttpPost(requestId, url, body != null ? body : "", keys, values);
        return requestId;
    }

    /**
     * native 层回调此方法上报事件。
     */
    public void onNativeEvent(int type, String message, int cmd, String extra) {
        // Type codes outside the enum range map to Error through fromNative; the callback runs
        // while holding the lock.
        synchronized (mLifecycleLock) {
            DHumanCallback callback = mCallback;
            if (callback == null) {
                return;
            }
            DHumanCallback.DHumanEventType eventType =
                    DHumanCallback.DHumanEventType.fromNative(type);
            callback.onEvent(eventType, message, cmd, extra);
        }
    }

    /**
     * 录音数据
     */
    public void onNativeAudioRecordData(byte[] data, int length, int profile, int mode, int format) {
        // Data is dropped when no recording callback is set.
        synchronized (mLifecycleLock) {
            DAudioRecordCallback callback = mAudioRecordCallback;
            if (callback != null) {
                callback.onAudioData(data, length, profile, mode, format);
            }
        }
    }

    /**
     * native 层回调
     */
    public void onNativeHttpResult(long requestId, boolean success, String message, long delay) {
        DHttpCallback callback;
        synchronized (mLifecycleLock) {
            // remove makes a repeated or late result for the same id a no-op; the callback itself
            // runs outside the lock.
            callback = mHttpCallbacks.remove(requestId);
        }
        if (callback != null) {
            callback.onResult(success, message, delay);
        }
    }

    public interface DHttpCallback {
        void onResult(boolean success, String content, long delay);
    }

    public interface DAudioRecordCallback {
        void onAudioData(byte[] data, int length, int profile, int mode, int format);
    }
}
