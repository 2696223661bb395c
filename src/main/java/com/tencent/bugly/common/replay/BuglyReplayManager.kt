/*
 * Records the screen as periodic bitmap captures when the "replay_report" config turns replay on.
 * start() sizes a ScreenshotRecorderConfig from the window bounds, builds a ScreenshotRecorder and
 * schedules a self-repeating runnable on the dump thread that calls capture(). Each finished
 * bitmap comes back through the callback and goes into replayCache on a worker thread. Root views
 * reported by RootViewsSpy are tracked under a lock and bound to the recorder, and app
 * background/foreground pauses and resumes capture. Every public entry point runs init() lazily
 * first and returns early unless enabled.
 */
package com.tencent.bugly.common.replay

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import com.tencent.bugly.common.replay.tool.MainLooperHandler
import com.tencent.bugly.common.replay.tool.gracefullyShutdown
import com.tencent.bugly.common.thread.ThreadManager
import com.tencent.bugly.common.utils.AndroidVersion
import com.tencent.bugly.proguard.AutoCloseableLock
import com.tencent.bugly.proguard.ConfigManager
import com.tencent.bugly.proguard.ContextUtil
import com.tencent.bugly.proguard.ReplayFrameInfo
import com.tencent.bugly.proguard.ReplaySettings
import com.tencent.rmonitor.common.lifecycle.IActivityStateCallback
import com.tencent.rmonitor.common.lifecycle.LifecycleCallback
import com.tencent.rmonitor.common.logger.Logger
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

@TargetApi(26)
class BuglyReplayManager private constructor(val buglyReplayOptions: BuglyReplayOptions) : IReplay,
    OnRootViewsChangedListener, IActivityStateCallback {

    val isInitialize: Boolean
        get() = initialize

    /**
     * Built by start(); periodicRunnable also reads its frameRate for the capture interval.
     */
    private var recorderConfig: ScreenshotRecorderConfig? = null
    /**
     * Null before start() and after stop(), which is why every use goes through ?.
     */
    private var recorder: ScreenshotRecorder? = null

    /**
     * Set by start() and cleared by stop(); resume() only restarts the capture loop while it is
     * set.
     */
    private val isRecording = AtomicBoolean(false)

    /**
     * Weak references so tracking never keeps a window alive; the last entry is treated as the
     * current top root. Touched only under rootViewsLock.
     */
    private val rootViews = ArrayList<WeakReference<View>>()
    private val rootViewsLock = AutoCloseableLock()
    private var rootViewsSpy: RootViewsSpy? = null

    private var initialize = false
    /**
     * Read once in init(); nothing here resets it, so a later config change has no effect on this
     * instance.
     */
    private var enableThisTime = false

    /**
     * Lazily created; in this class only close() accesses it.
     */
    private val capturer: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor(RecorderExecutorServiceThreadFactory())
    }

    private fun init() {
        if (initialize) {
            return
        }
        // A missing config or one that is not ReplaySettings leaves enableThisTime false, so every
        // public method logs and returns.
        val settings = ConfigManager.getInstance().getConfig("replay_report")
        if (settings is ReplaySettings) {
            val enableSinceStart: Boolean = settings.isReplayReportEnabled()
            if (enableSinceStart) {
                enableThisTime = true
            }
        }

        // Registered even when disabled, so lifecycle events still arrive but pause()/resume()
        // return early.
        LifecycleCallback.register(this)
        if (rootViewsSpy == null) {
            rootViewsSpy = RootViewsSpy.getInstance()
        }
        initialize = true
    }

    override fun close() {
        if (!initialize) {
            init()
        }
        if (!enableThisTime) {
            Logger.w(TAG, "close: not enabled")
            return
        }
        // Unregister first so no root change rebinds views to a recorder that stop() is closing.
        if (rootViewsSpy?.listeners?.contains(this) == true) {
            rootViewsSpy?.listeners?.remove(this)
        }
        stop()
        gracefullyShutdown(capturer)
        ThreadManager.cancelFromDumpThread(periodicRunnable)
    }

    override fun onBackground() {
        pause()
    }

    override fun onForeground() {
        resume()
    }

    /**
     * Example: with roots [A, B], removing B unbinds B and rebinds A. With that same [A, B],
     * removing A leaves [B], and B is bound again as the top root.
     */
    override fun onRootViewsChanged(root: View, added: Boolean) {
        rootViewsLock.acquire().use {
            if (added) {
                rootViews.add(WeakReference(root))
                recorder?.bind(root)
            } else {
                recorder?.unbind(root)
                rootViews.removeAll {
                    it.get() == root
                }
                // A reference whose view was collected yields null, so nothing is rebound.
                val currentRootView = rootViews.lastOrNull()?.get()
                if (currentRootView != null && root != currentRootView) {
                    recorder?.bind(currentRootView)
                }
            }
        }
    }

    fun pause() {
        if (!initialize) {
            init()
        }
        if (!enableThisTime) {
            Logger.w(TAG, "pause: not enabled")
            return
        }
        // isRecording stays set, so a later resume() restarts the capture loop.
        recorder?.pause()
        ThreadManager.cancelFromDumpThread(periodicRunnable)
    }

    fun resume() {
        if (!initialize) {
            init()
        }
        if (!enableThisTime) {
            Logger.w(TAG, "resume: not enabled")
            return
        }
        recorder?.resume()
        if (!isRecording.get()) {
            return
        }
        ThreadManager.cancelFromDumpThread(periodicRunnable)
        // The first capture runs 100 ms after resuming.
        ThreadManager.runInDumpThread(periodicRunnable, 100)
    }

    fun start() {
        if (!initialize) {
            init()
        }
        if (!enableThisTime) {
            Logger.w(TAG, "start: not enabled")
            return
        }
        // getAndSet makes repeated start() calls no-ops until stop() clears the flag.
        if (isRecording.getAndSet(true)) {
            return
        }

        val context = ContextUtil.getGlobalContext()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenBounds: Rect
        if (AndroidVersion.isOverR()) {
            val windowMetrics = windowManager.currentWindowMetrics
            screenBounds = windowMetrics.bounds
        } else {
            // There's no WindowMetrics before Android R
            val size = Point()
            windowManager.defaultDisplay.getRealSize(size)
            screenBounds = Rect(0, 0, size.x, size.y)
        }

        // Example: a 2400 px tall screen, density 3.0 and sizeScale 0.5 give 2400 / 3.0 * 0.5 =
        // 400, which adjustSize then normalizes.
        val heightDp = context.resources.displayMetrics.run {
            (screenBounds.height() / density * buglyReplayOptions.quality.sizeScale).roundToInt()
        }
        val realHeight = ScreenshotRecorderConfig.adjustSize(heightDp)

        val widthDp = context.resources.displayMetrics.run {
            (screenBounds.width() / density * buglyReplayOptions.quality.sizeScale).roundToInt()
        }
        val realWidth = ScreenshotRecorderConfig.adjustSize(widthDp)

        // The scales map screen pixels to video pixels. A width of 1080 px and a realWidth of 180
        // give 180 / 1080 ≈ 0.167.
        recorderConfig = ScreenshotRecorderConfig(
            videoWidth = realWidth,
            videoHeight = realHeight,
            xScale = (realWidth * 1F) / screenBounds.width(),
            yScale = (realHeight * 1F) / screenBounds.height(),
            frameRate = buglyReplayOptions.frameRate,
            bitRate = buglyReplayOptions.quality.bitRate
        )
        // Each start() gives the recorder its own new single-thread executor, separate from
        // capturer.
        recorder = ScreenshotRecorder(
            recorderConfig!!,
            buglyReplayOptions,
            mainLooperHandler,
            Executors.newSingleThreadScheduledExecutor(RecorderExecutorServiceThreadFactory()),
            screenshotRecorderCallback
        )

        // Cancel before scheduling so that only one self-rescheduling chain runs.
        ThreadManager.cancelFromDumpThread(periodicRunnable)
        ThreadManager.runInDumpThread(periodicRunnable, 100)

        // Registered after the recorder exists, so roots added from now on bind to it.
        if (rootViewsSpy?.listeners?.contains(this) == false) {
            rootViewsSpy?.listeners?.add(this)
        }
        // Starting while backgrounded pauses immediately; onForeground() resumes.
        if (!LifecycleCallback.isCurrentAppOnForeground(ContextUtil.getGlobalContext())) {
            recorder?.pause()
        }
    }

    fun stop() {
        if (!initialize) {
            init()
        }
        if (!enableThisTime) {
            Logger.w(TAG, "stop: not enabled")
            return
        }

        // Holding the lock keeps onRootViewsChanged from changing the list mid-iteration; get()
        // may return null for collected views.
        rootViewsLock.acquire().use {
            rootViews.forEach {
                recorder?.unbind(it.get())
            }
            rootViews.clear()
        }

        recorder?.close()
        // Clearing the field makes an already queued periodicRunnable's capture() a no-op.
        recorder = null

        isRecording.set(false)

        ThreadManager.cancelFromDumpThread(periodicRunnable)
    }

    internal val replayCache: ReplayCache = ReplayCache(buglyReplayOptions)

    private val screenshotRecorderCallback: ScreenshotRecorderCallback =
        object : ScreenshotRecorderCallback {
            fun onScreenshotRecorded(screenshotFile: File?, frameTimestamp: Long) {}
            override fun onScreenshotRecorded(
                screenshot: Bitmap,
                shouldRecycle: Boolean
            ) {
                // Frame storage runs off the calling thread. The bitmap is recycled only after
                // addFrame returns, and only when the recorder passes shouldRecycle.
                ThreadManager.execute {
                    Logger.v(
                        TAG,
                        "onScreenshotRecorded, w: ${screenshot.width}, h: ${screenshot.height}"
                    )
                    replayCache.addFrame(
                        screenshot,
                        System.currentTimeMillis(),
                        ReplayFrameInfo.current()
                    )
                    screenshot.takeIf {
                        shouldRecycle
                    }?.recycle()
                }
            }

        }

    private val mainLooperHandler = MainLooperHandler()
    /**
     * Reschedules itself after each capture until cancelFromDumpThread. Integer division applies:
     * frameRate 10 gives 100 ms, frameRate 3 gives 333 ms, and a null config gives 1000 ms.
     */
    private val periodicRunnable = object : Runnable {
        override fun run() {
            recorder?.capture()
            ThreadManager.runInDumpThread(
                this,
                1000L / (recorderConfig?.frameRate ?: 1)
            )
        }
    }

    override fun onCreate(activity: Activity) {
        // unused
    }

    override fun onStart(activity: Activity) {
        // unused
    }

    override fun onResume(activity: Activity) {
        // unused
    }

    override fun onPause(activity: Activity) {
        // unused
    }

    override fun onStop(activity: Activity) {
        // unused
    }

    override fun onDestroy(activity: Activity) {
        // unused
    }

    override fun onPostCreate(activity: Activity) {
        // unused
    }

    /**
     * Each factory instance numbers its own threads from 0. The threads are daemons, so they never
     * keep the process alive.
     */
    class RecorderExecutorServiceThreadFactory : ThreadFactory {
        private var cnt = 0
        override fun newThread(p0: Runnable?): Thread {
            return Thread(p0, "BuglyWindowRecorder-${cnt++}").apply {
                isDaemon = true
            }
        }
    }

    companion object {
        private const val TAG = "BuglyReplayManager"

        /**
         * Volatile plus the second null check inside synchronized lets getOrCreate build at most
         * one instance. getInstance() returns null until then.
         */
        @Volatile
        private var instance: BuglyReplayManager? = null

        fun getInstance(): BuglyReplayManager? {
            return instance
        }

        /**
         * Once an instance exists, the options passed to later calls are ignored.
         */
        fun getOrCreate(buglyReplayOptions: BuglyReplayOptions) =
            instance ?: synchronized(this) {
                instance ?: BuglyReplayManager(buglyReplayOptions).also {
                    instance = it
                }
            }
    }

}
