/*
 * Defines what a statistics tracker asks of its host: identity values, upload and rule URLs,
 * tracker configuration, online and debug flags, a hook for outgoing data, and pause and resume
 * callbacks for contexts and fragments. Several URL getters and getChannel may return null.
 */
package com.syronix.nlog.api

import android.content.Context
import androidx.fragment.app.Fragment
import tracking.config.TrackerConfig
import java.util.HashMap

interface IStatistics {
    fun countOnTrackerRule(): Boolean

    fun processSendData(data: HashMap<String, Any>?)

    fun getNewNlogUploadUrl(): String?
    fun getUploadUrl(): String
    fun getAppId(): String
    fun getUid(): String
    fun getCuid(): String
    fun getChannel(): String?
    fun getPlatform(): String
    fun getRuleUrl(): String?
    fun getTestUploadUrl(): String?
    fun getInstantUploadUrl(): String?
    fun getUName(): String
    fun getTrackerConfiguration(): TrackerConfig
    fun isOnline(): Boolean
    fun isQaOrDebug(): Boolean

    fun onPause(context: Context)
    fun onPause(fragment: Fragment)
    fun onResume(context: Context)
    fun onResume(fragment: Fragment)
}
