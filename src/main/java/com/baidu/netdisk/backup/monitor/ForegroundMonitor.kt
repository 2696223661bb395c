/*
 * Tracks whether the app is in the foreground and tells registered listeners each time that
 * changes. Activity start and stop keep a count of started activities, and any positive count
 * means foreground outright. With no started activity, the first running process the activity
 * manager reports is checked for the app's package and foreground importance. While that fallback
 * says foreground, another check is posted on the main looper 3 seconds later, so the state keeps
 * being polled until it drops.
 */
package com.baidu.netdisk.backup.monitor

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.baidu.netdisk.kernel.ApplicationUtil
import com.syronix.iot.union.privacy.ActivityManagerAdapter
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock

object ForegroundMonitor : Application.ActivityLifecycleCallbacks {
    val handler = Handler(Looper.getMainLooper())
    /**
     * Guards only the listener set. The count and the state flag are volatile fields updated
     * outside it.
     */
    private val lock = ReentrantReadWriteLock()
    private val listeners: LinkedHashSet<IForegroundListener> = LinkedHashSet()

    @Volatile
    private var activityCount = 0

    @Volatile
    private var isForeground = false

    /**
     * 根据活动计数和进程信息检测前后台状态
     */
    fun checkForeground() {
        // Only the process-based path goes through here. The count-based path sets the state
        // directly and schedules no recheck.
        fun notifyState(state: Boolean) {
            setForeground(state)
            if (state) {
                // 处于前台时，延迟3秒后再次检测
                handler.removeCallbacksAndMessages(null)
                // Clearing every callback on the handler first leaves a single pending check, so
                // repeated calls reset the 3-second timer instead of queueing extra checks.
                handler.postDelayed(DelayedForegroundCheck, 3000)
            }
        }
        // 通过活动生命周期检测结果为前台，以此为准
        if (activityCount > 0) {
            setForeground(true)
            return
        }
        // A missing context, activity manager or package name is treated as background.
        val context = ApplicationUtil.context ?: return notifyState(false)
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                ?: return notifyState(false)
        val packageName = ApplicationUtil.packageName
        if (packageName.isNullOrEmpty()) {
            return notifyState(false)
        }
        // 只检查第一个运行中的进程
        notifyState(
            ActivityManagerAdapter.getRunningAppProcesses(activityManager)?.firstOrNull()?.let {
                // The name only has to start with the package name, so a process named
                // package:service also matches.
                it.processName.orEmpty().startsWith(packageName) &&
                        it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            } ?: false
        )
    }

    fun addListener(listener: IForegroundListener) {
        lock.writeLock().withLock {
            listeners.add(listener)
        }
    }

    private fun setForeground(isForeground: Boolean) {
        // An unchanged state returns here, so listeners hear each transition once rather than on
        // every check.
        if (this.isForeground == isForeground) {
            return
        }
        this.isForeground = isForeground
        notifyListeners()
    }

    private fun notifyListeners() {
        val isForeground = isForeground
        // Listeners are copied under the read lock and called after it is released. A listener can
        // then add or remove listeners, which takes the write lock, without deadlocking, and
        // without disturbing this loop.
        val listeners = LinkedHashSet<IForegroundListener>()
        lock.read {
            listeners.addAll(this.listeners)
        }
        listeners.forEach { it.onChanged(isForeground) }
    }

    fun removeListener(listener: IForegroundListener) {
        lock.writeLock().withLock {
            listeners.remove(listener)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        ++activityCount
        checkForeground()
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        // The count never goes below zero, even if a stop arrives with no matching start.
        if (activityCount > 0) {
            --activityCount
        }
        checkForeground()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    private val DelayedForegroundCheck = Runnable {
        checkForeground()
    }
    val ForegroundRecheck = Runnable {
        checkForeground()
    }

}
