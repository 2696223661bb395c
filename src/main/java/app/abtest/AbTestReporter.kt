/*
 * Passes an experiment key and its info to EventTracker along with "experimentinfo", then echoes
 * both through AbLogger's gated log.
 */
package app.abtest

import app.analytics.EventTracker

/**
 *  @className AbTestReporter
 *
 **/
object AbTestReporter {

    fun report(keyName: String, info: String) {
        EventTracker.trackEvent(keyName, "experimentinfo", info)
        AbLogger.logError("AbTestStat  key $keyName  info: $info")
    }
}
