/*
 * Records elapsed milliseconds since start() under string tags and logs each one through Logger2.
 * start() clears earlier tags and resets the base time. logElapsed before any start measures from
 * 0, so it returns epoch milliseconds.
 */
package app.util

import app.common.log.Logger2
import java.util.HashMap

class TimeMonitor(mMonitorId: Int) {

    private var startTime: Long = 0
    private val timeMap: MutableMap<String, Long> = HashMap()

    fun start() {
        if (timeMap.size > 0) {
            timeMap.clear()
        }

        startTime = System.currentTimeMillis()
    }

    fun logElapsed(tag: String): Long {
        if (timeMap[tag] != null) {
            timeMap.remove(tag)
        }
        val now = System.currentTimeMillis() - startTime
        Logger2.d(TAG, "$tag: $now")
        timeMap[tag] = now

        return now
    }

    companion object {
        private const val TAG = "TimeMonitor"
    }
}
