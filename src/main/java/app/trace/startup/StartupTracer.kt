/*
 * Times app launch with two monitors: markApplicationStart sets a one-shot flag and resets monitor
 * 1, and markInitActivityStart resets monitor 2. The first reportLaunchTime after
 * markApplicationStart logs monitor 1 and clears the flag; every later report logs monitor 2.
 */
package app.trace.startup

import app.util.TimeMonitorManager

object StartupTracer {

    private var pending = false

    fun markApplicationStart() {
        pending = true
        TimeMonitorManager.resetMonitor(1)
    }

    fun markInitActivityStart() {
        TimeMonitorManager.resetMonitor(2)
    }

    fun reportLaunchTime(): Long {
        return if (pending) {
            pending = false
            TimeMonitorManager.getMonitor(1).logElapsed("app-application ")
        } else {
            TimeMonitorManager.getMonitor(2).logElapsed("app-init-activity ")
        }
    }
}
