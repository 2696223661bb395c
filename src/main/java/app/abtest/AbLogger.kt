/*
 * Writes A/B test messages at error level, but only while AbTestConfig.INSTANCE is enabled.
 */
package app.abtest

import android.util.Log

object AbLogger {
    fun logError(errorMsg: String) {
        if (AbTestConfig.INSTANCE.isEnabled()) {
            Log.e("ABLog", errorMsg)
        }
    }
}
