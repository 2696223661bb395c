package shared.union.iot.app.helper.click

import android.os.SystemClock

object FastClickChecker {
    private const val INTERVAL_MS = 500L
    private var lastClickTime = 0L

    /** True when the previous call was less than 500 ms ago, so a repeated tap is dropped. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = lastClickTime != 0L && now - lastClickTime < INTERVAL_MS
        lastClickTime = now
        return fast
    }
}
