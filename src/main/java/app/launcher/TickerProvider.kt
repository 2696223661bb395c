/*
 * Wraps elapsed-realtime and wall-clock reads in open methods, so the clock that HeartBeatTimer
 * uses can be overridden.
 */
package app.launcher

import android.os.SystemClock

open class TickerProvider {
    open fun getElapsedRealtime() : Long {
        return SystemClock.elapsedRealtime()
    }

    open fun getCurrentTime(): Long {
        return System.currentTimeMillis()
    }
}
