/*
 * Answers the statistics library's IStatistics callbacks with app identity, current user,
 * environment flags, upload endpoints and tracker settings. Identity values come from AppInfo.
 * User values are read from UCache on every call. The online flag is the inverse of
 * AppConfig.isTestEnv, and the lifecycle and processSendData callbacks do nothing.
 */
package app.analytics

import android.content.Context
import androidx.fragment.app.Fragment
import iot.config.AppConfig
import app.info.AppInfo
import com.syronix.iot.union.cache.UCache
import com.syronix.nlog.api.IStatistics
import tracking.config.TrackerConfig
import tracking.core.EventTracker
import java.util.HashMap

class TrackerConfigProvider : IStatistics {
    override fun getAppId(): String {
        return AppInfo.productId
    }

    override fun getChannel(): String {
        return AppInfo.channelName
    }

    override fun getCuid(): String {
        return AppInfo.cuid
    }

    override fun getUName(): String {
        val name = UCache.cacheForUser.zybNickname
        return if (name.isNotEmpty()) name else ""
    }

    override fun getUid(): String {
        val uid = UCache.cacheForUser.saasUid
        // A saasUid of 0 is reported as "" rather than "0".
        return if (uid == 0L) "" else uid.toString()
    }

    override fun isOnline(): Boolean {
        // A test environment reports itself as not online.
        return !AppConfig.isTestEnv
    }

    override fun isQaOrDebug(): Boolean {
        return AppInfo.isDebug
    }

    override fun countOnTrackerRule(): Boolean {
        return false
    }

    /**
     * Not an IStatistics override; getTrackerConfiguration passes it as the first TrackerConfig
     * argument.
     */
    fun getAppKey(): String {
        return "YOUR_TRACKER_APP_KEY"
    }

    override fun getInstantUploadUrl(): String {
        return ""
    }

    override fun getNewNlogUploadUrl(): String {
        return "https://autotrack.example/log/app"
    }

    override fun getPlatform(): String {
        return "tyAPP"
    }

    override fun getRuleUrl(): String? {
        // Delegates to tracking.core.EventTracker, as imported, not to app.analytics.EventTracker.
        return EventTracker.getRuleUrl()
    }

    override fun getTestUploadUrl(): String {
        return "https://nlog-test.example/nlogtj/tool_test"
    }

    override fun getTrackerConfiguration(): TrackerConfig {
        // Configures batched upload rather than realtime: every 60 seconds, up to 30 records per
        // batch, 3 retries and a 7-day cache, with library logging and auto-tracking turned off.
        return TrackerConfig(
            getAppKey(),
            "https://stats.example/stats/%s.json",
            "https://stats.example/stats/%s.test.json"
        ).apply {
            setLogEnabled(false)
            setRealtimeUpload(false)
            setUploadIntervalSeconds(60)
            setMaxRetryCount(3)
            setBatchSize(30)
            setCacheDays(7)
            setAutoTrack(false)
        }
    }

    override fun getUploadUrl(): String {
        return "https://autotrack.example/log/app"
    }

    /**
     * All four pause and resume hooks are empty, so the library receives no lifecycle signals from
     * here.
     */
    override fun onPause(context: Context) {
    }

    override fun onPause(fragment: Fragment) {
    }

    override fun onResume(context: Context) {
    }

    override fun onResume(fragment: Fragment) {
    }

    /**
     * Does nothing with the map.
     */
    override fun processSendData(map: HashMap<String, Any>?) {
    }
}
