package app.report

import tracking.core.EventTracker

/** Reports the call screens' events (and the moments they happen) to the tracking SDK. */
object EventReporter {
    fun report(event: String) = EventTracker.instance.trackEvent(event)

    fun reportEvent(event: String) = EventTracker.instance.trackEvent(event)

    fun markStart(event: String) = reportTiming(event)

    fun markEnd(event: String) = reportEvent(event)

    fun reportTiming(event: String) = EventTracker.instance.trackEvent(event, "time", System.currentTimeMillis().toString())
}
