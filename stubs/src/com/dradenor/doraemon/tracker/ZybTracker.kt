/* STAND-IN of the auto-tracking SDK (not served): it is handed the application and tracks nothing; OAID reading is off. */
package com.dradenor.doraemon.tracker

import android.app.Application
import com.baidu.homework.common.net.Net

class ZybTracker private constructor() {
    class Config {
        fun isOaidDisabled() = true
    }

    private val config = Config()

    fun init(application: Application, statistics: Any?) {}

    fun getConfig() = config

    fun setTrackerEnabled(enabled: Boolean, success: Net.SuccessListener<Boolean>, error: Net.ErrorListener) {
        success.onResponse(true)
    }

    companion object {
        @JvmField
        val instance = ZybTracker()
    }
}
