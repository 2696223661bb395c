/*
 * Routes every player's commands and events through one process-wide object that owns the native
 * player library. Players are identified by ids allocated natively; playerArr records which ids
 * are live and listenerArr maps each id to its event listener. Commands that change playback are
 * queued on a single-thread executor, so they run one at a time in call order, while queries,
 * capture and audio-energy calls hit native code directly on the caller's thread. Native code
 * reports back through the one PlayerEvent instance registered at setup, which looks up the
 * listener by id. init and CleanupSDK bracket the native SDK's life: setup runs once, and after
 * the last live player is released cleanup is queued behind pending commands.
 */
package com.brivolix.zybplayer;

import android.content.Context;
import android.os.Environment;
import android.view.Surface;

import com.brivolix.utils.EglBase;
import com.brivolix.video_render.RendererCommon;
import com.brivolix.video_render.ZybPlayerView;

import shared.egl.core.EglBaseFactory;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ZybPlayerManager {

    static {
        // Runs when the class is first initialised, so the native library is loaded before any
        // native method below can be called.
        System.loadLibrary("ZybPlayer");
    }

    private static String appName = "zyb";
    /**
     * Defaults passed by init; setSDKconfig must replace them before the first init, or after a
     * cleanup, for native setup to see the new values.
     */
    private static String logPath = Environment.getExternalStorageDirectory() + "/zybplayerLog";
    private static String uid;
    private static String lessionId;

    /**
     * One EGL context shared by every view passed to setOuterRender.
     */
    private static final EglBase eglBase = EglBaseFactory.create();
    private static String TAG = ZybPlayerManager.class.getSimpleName();
    private ZybPlayerEventListener playerEventListener;
    /**
     * Used as a set of live ids: values are always null, and emptiness triggers SDK cleanup in
     * release.
     */
    private HashMap playerArr = new HashMap();
    /**
     * Listener per id; ids with no entry have their events dropped by PlayerEvent.
     */
    private HashMap<Integer, ZybPlayerEventListener> listenerArr = new HashMap<>();
    /**
     * Volatile because the cleanup task on the executor thread writes both flags while init reads
     * them on the caller's thread.
     */
    private volatile boolean isInit = false;
    private volatile boolean cleanupPending = false;
    public interface AudioEvent {
        void onAudioFrame(int playerId, ByteBuffer data, int size, long timestamp);
    }

    private static ZybPlayerManager instance;
    /**
     * One worker thread: queued commands for all players run strictly in submission order, which
     * is what lets a queued cleanup run after every earlier release.
     */
    private static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Single event sink handed to native setup and to every OuterRenderCallback.
     */
    private PlayerEvent event = new PlayerEvent();

    private ZybPlayerManager() {
    }

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized ZybPlayerManager getInstance() {
        if (instance == null) {
            instance = new ZybPlayerManager();
        }

        return instance;
    }

    public static void setSDKconfig(String appName, String logPath, String uid, String lessionId) {
        ZybPlayerManager.appName = appName;
        ZybPlayerManager.logPath = logPath;
        ZybPlayerManager.uid = uid;
        ZybPlayerManager.lessionId = lessionId;
    }

    /**
     * Returns at once; the native prepare-and-play runs later on the worker thread and its int
     * result is not passed back to the caller.
     */
    public void PrepareAndPlay(final int playerId, final String url, final Surface surface, final String signalFile, final PlayerOptions options) {
        if (executor == null) return;
        options.getMediaCodecUsable();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                ZybPlayerManager.this.nativePrepareAndPlay(playerId, url, surface, signalFile, options);
            }
        });
    }

    /**
     * Runs on the caller's thread, not queued, so the id is ready for immediate use; a repeated id
     * simply overwrites its null entry.
     */
    public int distributePlayer() {
        int playerId = nativeDistribute();
        playerArr.put(playerId, null);

        return playerId;
    }

    public int getCurrentPosition(int playerId) {
        return nativeGetCurrentPosition(playerId);
    }

    public int getDuration(int playerId) {
        return nativeGetDuration(playerId);
    }

    public float getPlaySpeed(int playerId) {
        return nativeGetPlaySpeed(playerId);
    }

    public void getPlayerStatistics(int playerId, PlayerStatistics playerStatistics) {
        nativeGetPlayerStatistics(playerId, playerStatistics);
    }

    public int getStatus(int playerId) {
        return nativeGetStatus(playerId);
    }

    /**
     * Only the first call reaches native setup; later calls are no-ops until a queued cleanup
     * resets isInit. If a cleanup is still queued, this waits for it to run first.
     */
    public synchronized void init(Context context) {
        if (cleanupPending && executor != null) {
            try {
                // An empty task on the single worker thread completes only after every task queued
                // before it, so get() blocks until the pending cleanup has run. The cleanup task
                // does not take this object's lock, so waiting here while holding it cannot stall
                // the worker.
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).get();
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and init continues without waiting for the
                // cleanup.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
            }
        }
        // Setup uses the static config values as they stand at this moment.
        if (!isInit) {
            SetupPlayerSdk(context, appName, logPath, uid, lessionId);
        }

        isInit = true;
    }

    public void muteAudio(int playerId, final boolean bMute) {
        if (executor == null) return;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                ZybPlayerManager.this.nativeMute(playerId, bMute);
            }
        });
    }

    /**
     * Like the other queued commands, this only enqueues the native call, keeping its order
     * relative to commands for every player.
     */
    public void pause(final int playerId) {
        if (executor == null) return;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                ZybPlayerManager.this.nativePause(playerId);
            }
        });
    }

    public void play(final int playerId) {
        if (executor == null) return;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                ZybPlayerManager.this.nativePlay(playerId);

            }
        });
    }

    /**
     * Same flow as PrepareAndPlay, but queues nativePrepare, so playback is not started by this
     * call.
     */
    public void prepare(final int playerId, final String url, final Surface surface, final String signalFile, final PlayerOptions options) {
        if (executor == null) return;

        options.getMediaCodecUsable();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                ZybPlayerManager.this.nativePrepare(playerId, url, surface, signalFile, options);
            }
        });
    }

    /**
     * Bookkeeping happens immediately on the caller's thread while nativeRelease waits in the
     * queue. With live ids {1, 2}, release(1) leaves {2} and no cleanup; release(2) empties the
     * set, so CleanupSDK queues nativeCleanupSDK after the already queued nativeRelease(2).
     */
    public void release(final int playerId) {
        if (executor == null) return;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                ZybPlayerManager.this.nativeRelease(playerId);
            }
        });

        playerArr.remove(playerId);
        // Removing the listener now means events for this id that arrive while the native release
        // is still pending are dropped.
        listenerArr.remove(playerId);
        if (playerArr.isEmpty()) {
            CleanupSDK();
        }
    }

    public void resume(final int playerId) {
        if (executor == null) return;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                ZybPlayerManager.this.nativeResume(playerId);
            }
        });
    }

    public void seekTo(final int playerId, final int second) {
        if (executor == null) return;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                ZybPlayerManager.this.nativeSeekTo(playerId, second);
            }
        });
    }

    public void seekToEx(final int playerId, final long dur) {
        if (executor == null) return;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                ZybPlayerManager.this.nativeSeekToEx(playerId, dur);
            }
        });
    }

    /**
     * Not queued: calls native code directly on the caller's thread.
     */
    public void setAudioEnergy(int playerId, float energy) {
        nativeSetAudioEnergy(playerId, energy);
    }

    public void setOuterRender(int playerId, boolean detach, ZybPlayerView... views) {
        // Only the first view is used, and with no views nothing is registered. The view is bound
        // to the shared EGL context, set to aspect-fit scaling with the hardware scaler off, then
        // wrapped together with the shared PlayerEvent for native code.
        if (views.length < 1) return;
        views[0].init(eglBase.getEglBaseContext(), null);
        views[0].setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        views[0].setEnableHardwareScaler(false);

        nativeSetOuterRender(playerId, new OuterRenderCallback(views[0], event));
    }

    public void setPlaySpeed(final int playerId, final float playSpeed) {
        if (executor == null) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ZybPlayerManager.this.nativeSetPlaySpeed(playerId, playSpeed);
            }
        });
    }

    /**
     * A later call for the same id replaces the earlier listener; passing null makes PlayerEvent
     * drop that id's events.
     */
    public void setPlayerListener(int playerId, ZybPlayerEventListener playerEventListener) {
        listenerArr.put(playerId, playerEventListener);
    }

    public void stop(final int playerId) {
        if (executor == null) return;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                ZybPlayerManager.this.nativeStop(playerId);
            }
        });
    }

    /**
     * Synchronous, and returns true whatever native code does; the outcome arrives later through
     * onCaptureSuccess.
     */
    public boolean takeCapture(int playerId, String fileName) {
        nativeTakeCapture(playerId, fileName);

        return true;
    }

    /**
     * nativeNeedCleanupSdk runs immediately on the caller's thread, while the actual cleanup waits
     * behind every task already queued. isInit is only reset once that task runs, so an init()
     * before then waits for it.
     */
    private void CleanupSDK() {
        nativeNeedCleanupSdk();
        if (executor == null) return;

        // Set before queueing so an init arriving before the task runs sees it and waits.
        cleanupPending = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ZybPlayerManager.this.nativeCleanupSDK();
                // Reset only after native cleanup returns, so the next init performs setup again.
                isInit = false;
                cleanupPending = false;
            }
        });
    }

    /**
     * Passes the shared PlayerEvent so every player's native events come back through it.
     */
    private synchronized void SetupPlayerSdk(Context context, String appName, String logPath, String uid, String lessionId) {
        this.nativeSetupPlayerSdk(context, appName, logPath, uid, lessionId, event);
    }


    /**
     * Forwards each native event to the listener registered for its id; an id with no listener,
     * never set or removed by release, has its events dropped.
     */
    public class PlayerEvent implements Event {

        private PlayerEvent() {
        }

        @Override
        public void onBufferEnd(int playerId, int tbsec) {
            if (listenerArr.get(playerId) != null)
                listenerArr.get(playerId).onBufferEnd(playerId, tbsec);
        }

        @Override
        public void onBufferStart(int playerId) {
            if (listenerArr.get(playerId) != null)
                listenerArr.get(playerId).onBufferStart(playerId);
        }

        @Override
        public void onCaptureSuccess(int playerId, int width, String pathName) {
            // Reported to listeners under the name onCaptureComplete.
            if (listenerArr.get(playerId) != null)
                listenerArr.get(playerId).onCaptureComplete(playerId, width, pathName);
        }

        @Override
        public void onCompleted(int playerId) {
            // On completion, error and interruption a stop is queued for the player before the
            // listener is told; because it is only queued, the listener may run before the native
            // stop does.
            ZybPlayerManager.this.stop(playerId);

            if (listenerArr.get(playerId) != null)
                listenerArr.get(playerId).onCompleted(playerId);
        }

        @Override
        public void onError(int playerId, int errid, String errmsg) {
            ZybPlayerManager.this.stop(playerId);

            if (listenerArr.get(playerId) != null)
                listenerArr.get(playerId).onError(playerId, errid, errmsg);
        }

        @Override
        public void onFirstVideoOrAudio(int playerId, int isVideo) {
            if (listenerArr.get(playerId) != null)
                listenerArr.get(playerId).onFirstVideoOrAudio(playerId, isVideo);
        }


        @Override
        public void onInterupted(int playerId, int reason) {
            ZybPlayerManager.this.stop(playerId);

            if (listenerArr.get(playerId) != null)
                listenerArr.get(playerId).onInterupted(playerId, reason);
        }

        /**
         * Parameter and SEI events are received here but not forwarded to any listener.
         */
        @Override
        public void onParameterGet(int playerId, int width, int height, int duration) {
        }

        @Override
        public void onPrepared(int playerId) {
            if (listenerArr.get(playerId) != null)
                listenerArr.get(playerId).onPrepared(playerId);
        }

        @Override
        public void onSeekCompleted(int playerId) {
            if (listenerArr.get(playerId) != null)
                listenerArr.get(playerId).onSeekCompleted(playerId);
        }

        @Override
        public void onSeiData(int playerId, ByteBuffer cc, int payloadSize) {
        }

        @Override
        public void onSignal(int playerId, final long dur, final long line, int index) {
            if (listenerArr.get(playerId) != null)
                listenerArr.get(playerId).onSignal(playerId, dur, line, index);
        }

        @Override
        public void onStopped(int playerId) {
            if (listenerArr.get(playerId) != null)
                listenerArr.get(playerId).onStopped(playerId);
        }

        @Override
        public void onVideoRender(int playerId, int render) {
            if (listenerArr.get(playerId) != null)
                listenerArr.get(playerId).onVideoRender(playerId, render);
        }

        @Override
        public void onVideoSizeChange(int playerId, int width, int height) {
            if (listenerArr.get(playerId) != null)
                listenerArr.get(playerId).onVideoSizeChange(playerId, width, height);
        }
    }

    private native String getSDKVersion();

    private native void nativeCleanupSDK();

    private native int nativeDistribute();

    private native int nativeGetCurrentPosition(int playerId);

    private native int nativeGetDuration(int playerId);

    private native float nativeGetPlaySpeed(int playerId);

    private native void nativeGetPlayerStatistics(int playerId, PlayerStatistics playerStatistics);

    private native int nativeGetStatus(int playerId);

    private native void nativeMute(int playerId, boolean bMute);

    private native void nativeNeedCleanupSdk();

    private native void nativePause(int playerId);

    private native void nativePlay(int playerId);

    private native int nativePrepare(int playerId, String url, Surface surface, String signalFile, PlayerOptions options);

    private native int nativePrepareAndPlay(int playerId, String url, Surface surface, String signalFile, PlayerOptions options);

    private native void nativeRelease(int playerId);

    private native void nativeResume(int playerId);

    private native void nativeSeekTo(int playerId, int second);

    private native void nativeSeekToEx(int playerId, long dur);

    private native void nativeSetAudioEnergy(int playerId, float energy);

    private native void nativeSetOuterRender(int playerId, OuterRenderCallback outerCallback);

    private native void nativeSetPlaySpeed(int playerId, float playSpeed);

    private native void nativeSetTimeout(int playerId, int second);

    private native int nativeSetupPlayerSdk(Context context, String appName, String logPath, String uid, String lessionId, PlayerEvent event);

    private native void nativeStop(int playerId);

    private native void nativeTakeCapture(int playerId, String fileName);
}
