/*
 * Tracks whether the app is in the foreground or background from activity lifecycle callbacks and
 * tells registered StateListeners on each switch. Started and resumed counts drive the logic: the
 * first start after a background switch marks foreground, and when no activity is resumed a check
 * is posted 500 ms later on the BackgroundThread handler. That check marks background once no
 * activity is started either. firstResume and foregroundPending carry state between these
 * callbacks, and the counter callbacks and the delayed check all lock on this instance.
 */
package app.state

import app.activity.ActivityLifecycleAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import com.syronix.iot.union.appprocess.StateListener
import java.util.Stack
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 应用状态变化的监控者。支持前台、后台状态变化的监听。
 */
@SuppressLint("StaticFieldLeak")
class AppStateMonitor : ActivityLifecycleAdapter(),
    ComponentCallbacks2 {
    /**
     * 0 means background, 1 foreground; it starts at 0 until the first activity starts.
     */
    private var state = 0
    private var startedCount = 0
    private var resumedCount = 0
    var pending = false
        private set
    private val stateListeners: MutableList<StateListener> = ArrayList()
    private val activityStack: Stack<Activity> = Stack<Activity>()
    private val handler: Handler?

    private fun logState(msg: String) {
        if (pending) {
        }
    }

    fun onAllActivitiesPaused() {
        if (resumedCount == 0) {
            firstResume = true
        }
    }

    fun onAllActivitiesStopped() {
        // firstResume is only true here after the delayed check ran (or before any resume), so a
        // brief pause such as switching activities does not count as background.
        if (startedCount == 0 && firstResume) {
            // Arms onActivityStarted so the next first start reports foreground.
            foregroundPending = true
            updateState(0)
        }
    }

    fun copyListeners(): Array<Any?>? {
        // Listeners are notified from a snapshot, so one may add or remove listeners during a
        // callback without disturbing the loop.
        synchronized(stateListeners) { return if (stateListeners.size > 0) stateListeners.toTypedArray<Any?>() else null }
    }

    fun notifyInBackground() {
        val listeners = copyListeners()
        if (listeners != null) {
            for (item in listeners) {
                (item as StateListener).onInBackground()
            }
        }
    }

    fun notifyInForeground() {
        val listeners = copyListeners()
        if (listeners != null) {
            for (item in listeners) {
                (item as StateListener).onInForeground()
            }
        }
    }

    fun register(context: Context) {
        if (registered.get()) {
            return
        }
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
        registered.set(true)
    }

    val isInBackground: Boolean
        @Synchronized get() = state == 0

    @get:Synchronized
    val isInForeground: Boolean
        get() = state == 1

    fun updateState(newState: Int) {
        state = newState
        if (newState == 0) {
            logState("App into background")
            notifyInBackground()
        }
        if (newState == 1) {
            logState("App into foreground")
            notifyInForeground()
        }
    }

    /**
     * The most recently created activity that is not yet destroyed, not necessarily the resumed
     * one.
     */
    val topActivity: Activity?
        get() {
            if (activityStack.size != 0) {
                return activityStack.peek()
            }
            return null
        }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        super.onActivityCreated(activity, bundle)
        activityStack.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        activityStack.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        synchronized(this) {
            // Posted only when the last resumed activity pauses; with a null handler no background
            // check is ever scheduled.
            if (--resumedCount == 0) {
                // 所有Activity都已Paused时，延迟500ms检测是否再有Resumed事件，以确定是否切换到后台
                if (handler != null) {
                    handler.postDelayed(backgroundCheck, 500)
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        synchronized(this) {
            if (++resumedCount == 1) {
                // After the delayed check has run, firstResume is true and there is no pending
                // callback to cancel, so it is just reset.
                if (firstResume) {
                    firstResume = false
                } else {
                    // 取消尚未执行的后台检测
                    if (handler != null) {
                        handler.removeCallbacks(backgroundCheck)
                    }
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        synchronized(this) {
            // Only the 0 -> 1 transition matters, and only after a background switch (or at
            // launch) has set foregroundPending.
            if (++startedCount == 1) {
                if (foregroundPending) {
                    updateState(1)
                    foregroundPending = false
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        synchronized(this) {
            // Covers the case where the delayed check ran while an activity was still started: the
            // later stop then completes the switch to background.
            --startedCount
            onAllActivitiesStopped()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        logState("AppStateMonitoronConfigurationChanged: $newConfig")
    }

    override fun onLowMemory() {
        logState("AppStateMonitoronLowMemory: ")
    }

    override fun onTrimMemory(level: Int) {
        logState("AppStateMonitoronTrimMemory: level:$level")
    }

    fun addStateListener(l: StateListener?) {
        if (l == null) {
            return
        }
        synchronized(stateListeners) {
            stateListeners.add(l)
        }
    }

    fun removeStateListener(l: StateListener?) {
        if (l == null) {
            return
        }
        synchronized(stateListeners) { stateListeners.remove(l) }
    }

    /**
     * Runs on the background thread 500 ms after the last pause, e.g. pause at t=0 and no resume
     * by t=500 sets firstResume, then reports background if startedCount is 0.
     */
    private val backgroundCheck = Runnable {
        synchronized(this@AppStateMonitor) {
            onAllActivitiesPaused()
            onAllActivitiesStopped()
        }
    }
    private var firstResume = true
    private var foregroundPending = true

    companion object {
        private val instance:
                AppStateMonitor = AppStateMonitor()
        private val registered = AtomicBoolean(false)

        fun getInstance(): AppStateMonitor {
            return AppStateMonitor.instance
        }
    }

    /**
     * Runs after the property initializers above, so backgroundCheck and the flags already exist
     * when the handler is set.
     */
    init {
        handler = BackgroundThread.getOrStartThread()?.handler
    }
}
