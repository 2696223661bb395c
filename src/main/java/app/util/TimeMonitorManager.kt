/*
 * Keeps one TimeMonitor per integer id, creating it lazily in getMonitor. resetMonitor replaces an
 * id's monitor with a new started one, so earlier references still point to the old instance.
 */
package app.util

import android.util.ArrayMap

object TimeMonitorManager {

    private var monitors: ArrayMap<Int, TimeMonitor>? = ArrayMap()

    fun getMonitor(monitorId: Int): TimeMonitor {
        var monitor = monitors?.get(monitorId)
        if (monitor == null) {
            monitor = TimeMonitor(monitorId)
            monitors?.put(monitorId, monitor)
        }
        return monitor
    }

    fun resetMonitor(resetId: Int) {
        if (monitors?.get(resetId) != null) {
            monitors?.remove(resetId)
        }

        getMonitor(resetId).start()
    }

}
