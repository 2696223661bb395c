/* STAND-IN of the auto-tracking SDK (not served): it is handed the application and tracks nothing; OAID reading is off. */
package com.dradenor.doraemon.tracker

import android.app.Application

class ZybTracker private constructor() {
    class Config {
        fun isOaidDisabled() = true
    }

    private val config = Config()

    fun init(application: Application, statistics: Any?) {}

    fun getConfig() = config

    companion object {
        @JvmField
        val instance = ZybTracker()
    }
}
