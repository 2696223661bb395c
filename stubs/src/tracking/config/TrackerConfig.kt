/* STAND-IN of the tracking SDK's configuration (not served): holds what the app sets. */
package tracking.config

class TrackerConfig(val appKey: String, val ruleUrl: String, val testRuleUrl: String) {
    private val values = HashMap<String, Any>()

    fun setLogEnabled(value: Boolean) { values["logEnabled"] = value }
    fun setRealtimeUpload(value: Boolean) { values["realtimeUpload"] = value }
    fun setUploadIntervalSeconds(value: Int) { values["uploadIntervalSeconds"] = value }
    fun setMaxRetryCount(value: Int) { values["maxRetryCount"] = value }
    fun setBatchSize(value: Int) { values["batchSize"] = value }
    fun setCacheDays(value: Int) { values["cacheDays"] = value }
    fun setAutoTrack(value: Boolean) { values["autoTrack"] = value }
}
