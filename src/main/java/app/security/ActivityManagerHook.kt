/*
 * Serves the running-process list and recent-task lists from in-memory caches, so the
 * ActivityManager is queried at most once per time window; the companion holds one shared
 * instance. Both public methods are synchronized on the instance and read the clock through
 * elapsedMillis. They return fresh ArrayList copies, so callers never hold the cached lists. The
 * fetch and clock methods are open so tests can replace the system calls and the time.
 */
package app.security

import android.app.ActivityManager
import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import app.common.log.Logger2

open class ActivityManagerHook {
    companion object {
        private const val TAG = "ActivityManagerHook"
        /**
         * The check uses <=, so an entry read exactly 60 000 ms after it was stored is still a
         * hit.
         */
        private const val RUNNING_PROCESSES_CACHE_DURATION = 60000L
        private const val RECENT_TASKS_CACHE_DURATION = 5 * 60 * 1000L

        @JvmStatic
        val instance = ActivityManagerHook()
    }

    private var runningProcessesCache: Pair<List<ActivityManager.RunningAppProcessInfo>, Long>? = null
    private val recentTasksCache = mutableMapOf<String, Pair<List<ActivityManager.RecentTaskInfo>, Long>>()

    @Synchronized
    fun getCachedRecentTasks(activityManager: ActivityManager, maxNum: Int, flags: Int): List<ActivityManager.RecentTaskInfo> {
        val now = elapsedMillis()
        // Each maxNum/flags pair has its own entry; for example, maxNum 10 with flags 0 gives key
        // "10_0".
        val cacheKey = "${maxNum}_${flags}"
        recentTasksCache[cacheKey]?.let { (cachedTasks, cacheTime) ->
            if (now - cacheTime <= RECENT_TASKS_CACHE_DURATION) {
                return ArrayList(cachedTasks)
            }
            recentTasksCache.remove(cacheKey)
        }

        // SecurityException and UnsupportedOperationException become a non-null empty list, so
        // that empty result is cached for the full five minutes. Only a null from fetchRecentTasks
        // skips the cache.
        val result: List<ActivityManager.RecentTaskInfo>? = try {
            fetchRecentTasks(activityManager, maxNum, flags)
        } catch (e: SecurityException) {
            emptyList()
        } catch (e: UnsupportedOperationException) {
            emptyList()
        }
        return result?.let { tasks ->
            recentTasksCache[cacheKey] = Pair(ArrayList(tasks), now)
            ArrayList(tasks)
        } ?: emptyList()
    }

    @VisibleForTesting
    open fun fetchRecentTasks(activityManager: ActivityManager, maxNum: Int, flags: Int): List<ActivityManager.RecentTaskInfo>? {
        return activityManager.getRecentTasks(maxNum, flags)
    }

    @Synchronized
    fun getCachedRunningProcesses(activityManager: ActivityManager): List<ActivityManager.RunningAppProcessInfo> {
        val now = elapsedMillis()
        var hitCache = false
        // One entry covers all callers. When it is missing or expired, the list is fetched, copied
        // and stored with the current time, and hitCache stays false so the log line reports a
        // miss.
        val processes = runningProcessesCache?.let { (cachedProcesses, cacheTime) ->
            if (now - cacheTime <= RUNNING_PROCESSES_CACHE_DURATION) {
                hitCache = true
                ArrayList(cachedProcesses)
            } else {
                null
            }
        } ?: ArrayList(fetchRunningProcesses(activityManager)).also {
            runningProcessesCache = Pair(it, now)
        }

        Logger2.logWithTag(TAG, buildLogMessage(processes, hitCache))
        return ArrayList(processes)
    }

    @VisibleForTesting
    open fun fetchRunningProcesses(activityManager: ActivityManager): List<ActivityManager.RunningAppProcessInfo> {
        return activityManager.runningAppProcesses.orEmpty()
    }

    @VisibleForTesting
    fun buildLogMessage(processes: List<ActivityManager.RunningAppProcessInfo>, hitCache: Boolean): String = "[privacy_test] intercept ActivityManager.getRunningAppProcesses, cacheHit=$hitCache, resultCount=${processes.size}"

    @VisibleForTesting
    open fun elapsedMillis(): Long = SystemClock.elapsedRealtime()
}
