/*
 * Measures time since start() and records it per tag, keeping only the latest value for each tag.
 */
package app.common

import app.log.init.Logger

/**
 * Function: 监控每个阶段的耗时
 */
class TimeMonitor(index: Int) {

    private val tagTimes = HashMap<String, Long>()
    private var startTime: Long = 0

    fun recordElapsed(tag: String): Long {
        if (tagTimes[tag] != null) {
            tagTimes.remove(tag)
        }

        // 返回自 startTime 以来的总耗时
        val currentTimeMillis = System.currentTimeMillis() - startTime
        Logger.debugTagged("TimeMonitor", tag + ": " + currentTimeMillis)

        tagTimes[tag] = currentTimeMillis
        return currentTimeMillis
    }

    /**
     * start() clears earlier values. Before it is first called, startTime is 0, so recordElapsed
     * returns the raw clock time.
     */
    fun start() {
        when {
            (tagTimes.size > 0) -> {
                tagTimes.clear()
            }
        }
        startTime = System.currentTimeMillis()
    }
}
