// Stand-in for the nlog statistics SDK (not served): its singleton, used here only for its logger,
// which writes to the system log.
package com.dradenor.nlog.core

import android.util.Log

class NLog {
    class Logger {
        fun v(format: String, vararg args: Any?) {
            Log.v("NLog", if (args.isEmpty()) format else String.format(format, *args))
        }
    }

    private val logger = Logger()

    fun getLogger(): Logger = logger

    companion object {
        @JvmField
        val instance = NLog()
    }
}
