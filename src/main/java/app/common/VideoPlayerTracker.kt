/*
 * Times the SearchDetailVideoPlayer initAndPlay call and reports the duration to APM as an event
 * tagged with videoType h5.
 */
package app.common

import android.content.Context
import app.apm.ApmAgent
import app.iot.union.common.report.ApmClientHolder
import app.audio.SearchDetailVideoPlayer
import app.log.init.Logger

object VideoPlayerTracker {

    fun reportPlayerInit(context: Context?, videoId: String?, videoUrlList: List<String>) {
        val initStartTime = System.currentTimeMillis()
        SearchDetailVideoPlayer.getInstance().initAndPlay(context, videoId, videoUrlList)
        // The span ends when initAndPlay returns, whatever the player does after that.
        val initAndPlayTime = System.currentTimeMillis() - initStartTime
        Logger.info("video player init and play , time is : $initAndPlayTime")
        try {
            val attr: MutableMap<String, String> = HashMap()
            attr["videoType"] = "h5"
            val metric: MutableMap<String, Double> = HashMap()
            metric["initToPlayTime"] = initAndPlayTime.toDouble()
            ApmAgent.reportEvent("VideoPlayerPlayTime", attr, metric)
        } catch (e: Exception) {
            // If getMonitor returns null, the reporting error is dropped. The player call itself
            // sits outside the try.
            ApmClientHolder.ReporterProvider.getMonitor()?.reportError("apm agent monitor event error", "catch", e)
        }
    }
}
