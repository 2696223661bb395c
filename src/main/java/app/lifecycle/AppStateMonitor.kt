/*
 * Tracks whether the process is in the foreground or background by counting started and resumed
 * activities through lifecycle callbacks, and passes changes on to registered listeners.
 * Foreground is dispatched when the started count reaches 1 while needForeground is set.
 * Background is dispatched when the started count is 0 while pendingBackground is set, and that
 * dispatch rearms needForeground. When the last resumed activity pauses, a check is posted 500 ms
 * later on the main looper, so a quick pause and resume, as when switching activities, cancels it
 * rather than reporting background. Nothing is tracked until register hooks the monitor into the
 * Application.
 */
package app.lifecycle

import app.activity.ActivityLifecycleAdapter
import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.util.Stack
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Monitors application foreground/background state and notifies registered listeners.
 */
class AppStateMonitor : ActivityLifecycleAdapter(), ComponentCallbacks2 {

    companion object {
        /**
         * The singleton is created eagerly, so getInstance never returns null.
         */
        private val instance: AppStateMonitor = AppStateMonitor()
        private val initialized = AtomicBoolean(false)

        fun getInstance(): AppStateMonitor = instance
    }

    private val listeners = mutableListOf<StateListener>()
    private val activityStack = Stack<Activity>()
    private val handler: Handler? = Handler(Looper.getMainLooper())

    // 0 = background, 1 = foreground
    private var appState: Int = 0
    private var startedCount: Int = 0
    private var resumedCount: Int = 0

    /**
     * Both flags start true. The first started activity therefore reports foreground, and the
     * first resume just clears pendingBackground.
     */
    private var pendingBackground: Boolean = true
    private var needForeground: Boolean = true

    /**
     * Runs 500 ms after the resumed count hits 0. If nothing has resumed since, it flags
     * background, and it dispatches background when no activity is started.
     */
    private val backgroundCheck = Runnable {
        markPendingBackground()
        checkBackground()
    }

    fun addListener(listener: StateListener?) {
        if (listener == null) return
        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    /**
     * Copies the list under the lock so listener callbacks run outside it. Returns null when no
     * listener is registered.
     */
    private fun snapshotListeners(): Array<StateListener>? {
        synchronized(listeners) {
            return if (listeners.size > 0) listeners.toTypedArray() else null
        }
    }

    fun notifyBackground() {
        snapshotListeners()?.let { copy ->
            for (listener in copy) {
                listener.onStop()
            }
        }
    }

    fun notifyForeground() {
        snapshotListeners()?.let { copy ->
            for (listener in copy) {
                listener.onStart()
            }
        }
    }

    fun markPendingBackground() {
        if (resumedCount == 0) {
            pendingBackground = true
        }
    }

    fun checkBackground() {
        if (startedCount == 0 && pendingBackground) {
            needForeground = true
            dispatchState(0)
        }
    }

    fun register(context: Context) {
        // Only register once per process.
        if (initialized.get()) return

        val application = context.applicationContext as Application
        application.registerActivityLifecycleCallbacks(this)
        initialized.set(true)
    }

    @Synchronized
    fun isInBackground(): Boolean {
        return appState == 0
    }

    private fun dispatchState(state: Int) {
        appState = state

        if (state == 0) {
            logState("App into background")
            notifyBackground()
        }

        if (state == 1) {
            logState("App into foreground")
            notifyForeground()
        }
    }

    fun getTopActivity(): Activity? {
        if (activityStack.size == 0) {
            return null
        }
        return activityStack.peek()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        // Activities are pushed in creation order and removed on destroy, so getTopActivity gives
        // the most recently created live activity, which need not be the resumed one.
        activityStack.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        activityStack.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        // Dropping to 0 defers the background decision by 500 ms, leaving a window in which a
        // following resume can cancel it.
        resumedCount--
        if (resumedCount == 0) {
            handler!!.postDelayed(backgroundCheck, 500L)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        resumedCount++

        if (resumedCount == 1) {
            // A true flag means background was flagged or dispatched, or this is the very first
            // resume, so it is only cleared. Otherwise any still-queued check from the last pause
            // is removed.
            if (pendingBackground) {
                pendingBackground = false
            } else {
                handler!!.removeCallbacks(backgroundCheck)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        startedCount++

        if (startedCount == 1 && needForeground) {
            dispatchState(1)
            needForeground = false
        }
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        startedCount--
        checkBackground()
    }

    override fun onConfigurationChanged(config: Configuration) {
        logState("AppStateMonitoronConfigurationChanged: $config")
    }

    override fun onLowMemory() {
        logState("AppStateMonitoronLowMemory: ")
    }

    override fun onTrimMemory(level: Int) {
        logState("AppStateMonitoronTrimMemory: level:$level")
    }

    private fun logState(message: String) {
    }
}
