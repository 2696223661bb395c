/*
 * Forwards each heartbeat to the event tracker as an app_time_duration state action, with
 * foreground time, sample duration and total duration as key-value strings, and logs it first.
 */
package app.launcher

import tracking.core.EventTracker
import com.dradenor.doraemon.tracker.dot.HeartBeatDotReporter
import com.dradenor.nlog.core.Constants
import com.dradenor.nlog.core.NLog

class HeartBeatReporter : HeartBeatDotReporter {
    var reportCount = 0L

    override fun report(foregroundTime: Long, sampleDuration: Long, totalDuration: Long) {
        // reportCount is incremented inside the log message and only numbers these log lines.
        NLog.instance.getLogger().v("HeartBeatDot[Report][${++reportCount}]: foregroundTime=$foregroundTime, sampleDuration=$sampleDuration, totalDuration=$totalDuration")

        EventTracker.instance.trackActionEvent(
            "app_time_duration",
            Constants.ActionType.STATE,
            "foregroundTime",
            foregroundTime.toString(),
            "sampleDuration",
            sampleDuration.toString(),
            "totalDuration",
            totalDuration.toString()
        )
    }
}
