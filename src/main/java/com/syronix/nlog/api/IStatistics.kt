package com.syronix.nlog.api

import android.content.Context
import androidx.fragment.app.Fragment
import tracking.config.TrackerConfig
import java.util.HashMap

interface IStatistics {
    fun countOnTrackerRule(): Boolean

    fun processSendData(data: HashMap<String, Any>)

    /**
     * Only the upload URLs, channel and ruleUrl may be null. Ids, platform, uploadUrl and uName
     * are always required.
     */
    val newNlogUploadUrl: String?
    val uploadUrl: String
    val appId: String
    val uid: String
    val cuid: String
    val channel: String?
    val platform: String
    val ruleUrl: String?
    val testUploadUrl: String?
    val instantUploadUrl: String?
    val uName: String
    val trackerConfiguration: TrackerConfig
    val isOnline: Boolean
    val isQaOrDebug: Boolean

    /**
     * Each lifecycle callback has a Context and a Fragment overload, and implementers must supply
     * both.
     */
    fun onPause(context: Context)
    fun onPause(fragment: Fragment)
    fun onResume(context: Context)
    fun onResume(fragment: Fragment)
}
