/*
 * Measures how long the app stays in the foreground, in elapsed-realtime milliseconds, and reports
 * once per 30 s of accumulated foreground time, at most 40 times a day. onEnterForeground resets
 * the counters on the first call or on a new day, sets the time baseline, reports if one is due
 * and schedules itself on the executor. run adds the elapsed slice, reports and reschedules, while
 * onEnterBackground adds the last slice and removes the pending tick. All three paths read and
 * write the four vars. init wires one instance to ApplicationStatus in the main process.
 */
package app.launcher

import android.app.Application
import app.threadpool.TaskExecutors
import com.baidu.homework.base.InitApplication
import com.baidu.homework.common.utils.DateUtils
import com.baidu.homework.common.utils.ProcessUtils
import com.syronix.threadpool.HandlerTaskExecutor
import com.dradenor.base.ApplicationStatus
import com.dradenor.doraemon.tracker.dot.HeartBeatDotReporter
import com.dradenor.nlog.core.NLog

/**
 * 心跳打点类
 * 前台时长每累计30秒上报一次，每天最多上报40次
 */
class HeartBeatTimer(
    val reporter : HeartBeatDotReporter,
    val executor : HandlerTaskExecutor,
    val tickerProvider : TickerProvider
) :Runnable,ApplicationStatus.ForeBackgroundSwitchCallback {

    var dayStartTime : Long = 0L
    var curReportCount: Long = 0L
    var totalDurationMs : Long = 0L
    var lastForegroundTime : Long = 0L

    fun reportIfNeeded() {
        if (isReportLimitReached()) {
            return
        }
        // Counts whole 30 s intervals. For example, 95000 ms gives 3, so with curReportCount at 2
        // one report is sent with 3. Several missed intervals still produce a single report.
        val reportCount = totalDurationMs.div(30 * 1000)
        if (reportCount <= curReportCount) {
            NLog.instance.getLogger().v("HeartBeatDot[count-reported]: %s", this)
            return
        }
        curReportCount = reportCount
        reportDuration(curReportCount)
    }

    /**
     * 累计前台时长
     */
    open fun accumulateForegroundTime() {
        val now = tickerProvider.getElapsedRealtime()
        // Only the time since lastForegroundTime is added, so the baseline must be reset on each
        // foreground entry.
        totalDurationMs += (now - lastForegroundTime)
        lastForegroundTime = now
    }

    open fun isReportLimitReached() : Boolean {
        return curReportCount >= 40L
    }

    open fun isSameDay(t1: Long, t2: Long) : Boolean {
        return DateUtils.isSameDay(t1, t2)
    }

    open fun scheduleNextTick() {
        if (isReportLimitReached()) {
            return
        }
        // Aims at the next 30 s boundary of accumulated time: 95000 ms sits 5000 ms past a
        // boundary, so the delay is 25000 ms.
        val delayToNextInterval = 30000L - totalDurationMs % 30000L
        executor.postDelayed(this, delayToNextInterval)
    }

    open fun reportDuration(reportCount: Long) {
        // Sends the day start in seconds, a fixed 30 s sample and the total in seconds; for
        // example, reportCount 3 gives 90.
        reporter.report(
            dayStartTime / 1000,
            30L,
            reportCount * 30000 / 1000
        )
    }

    override fun onEnterBackground() {
        accumulateForegroundTime()
        // Removing the pending tick stops run from counting background time.
        executor.remove(this)
        NLog.instance.getLogger().v("HeartBeatDot[Background]: %s", this)
    }

    override fun onEnterForeground() {
        // After 40 reports this returns only while still on the same day; a new day falls through to the reset below.
        if (isReportLimitReached() && isSameDay(tickerProvider.getCurrentTime(), dayStartTime)) {
            return
        }
        val now = tickerProvider.getCurrentTime()
        // A dayStartTime of 0 means no foreground entry has been seen yet.
        if (dayStartTime == 0L) {
            dayStartTime = now
            totalDurationMs = 0L
            curReportCount = 0L
            NLog.instance.getLogger().v("HeartBeatDot[init]: %s", this)
        } else if (!isSameDay(now, dayStartTime)) {
            // 跨天 => 重置统计
            dayStartTime = now
            totalDurationMs = 0L
            curReportCount = 0L
            NLog.instance.getLogger().v("HeartBeatDot[dayChange]: %s", this)
        }
        // Restarts the baseline so that time spent in the background is not added.
        lastForegroundTime = tickerProvider.getElapsedRealtime()
        reportIfNeeded()
        scheduleNextTick()
        NLog.instance.getLogger().v("HeartBeatDot[Foreground]: %s", this)
    }

    override fun run() {
        accumulateForegroundTime()
        reportIfNeeded()
        scheduleNextTick()
        NLog.instance.getLogger().v("HeartBeatDot[Timer]: %s", this)
    }

    override fun toString(): String {
        return "HeartBeatDot(dayForegroundTime=$dayStartTime, curReportCount=$curReportCount" +
                " totalDurationMs=$totalDurationMs, lastForegroundTime=$lastForegroundTime)"
    }

    companion object {
        fun init(content: Application) {
            // Debug or QA builds fail fast if ApplicationStatus is not initialized. Other
            // processes get no timer, and an app already in the foreground starts counting at
            // once.
            if (InitApplication.isQaOrDebug() && !ApplicationStatus.isInitialized()) {
                throw RuntimeException("please init lib_common")
            }
            if (!ProcessUtils.isMainProcess(content)) {
                return
            }
            val reporter = HeartBeatReporter()
            val executor: HandlerTaskExecutor = TaskExecutors.getMain()
            val tickerProvider = TickerProvider()
            val tracker = HeartBeatTimer(reporter, executor, tickerProvider)
            ApplicationStatus.addForeBackgroundSwitchCallback(tracker)
            if (ApplicationStatus.isForeground()) {
                tracker.onEnterForeground()
            }
        }
    }
}
