/*
 * Sends click-tracking events for the detail video player. It reads the player's current video,
 * requires both its page type and video type to be non-empty, and maps them to an action id. It
 * then sends a TraceDot carrying that id with playback position, duration, course and id. It also
 * reports a timing event through NlogReporter when the video has a track key.
 */
package player.report

import android.net.Uri
import app.audio.SearchDetailVideoPlayer
import app.log.init.Logger
import app.stats.NlogReporter
import com.syronix.iot.union.dot.TraceDot

/**
 *@Description         详细点击打点
 */
class PlayerDetailTracker {
    /**
     * Does nothing when the player has no current video.
     */
    fun trackUrl(url : Uri) {
        val p = SearchDetailVideoPlayer
        val b = p.getCurrentVideo()
        if (b != null) {
            val pageType = b.pageType
            val videoType = b.videoType
            val pt = pageType ?: ""
            val vt = videoType ?: ""
            if (pt.isEmpty() || vt.isEmpty()) {
                Logger.warn("video player detail , h5 params pageType and videoType is not empty")
                return
            }
            // A set videoPlayPoint always wins, and the code falls back only when it is null. For
            // example, pageType "2" and videoType "1" with a null videoPlayPoint give "F8C_003".
            // Any other type pair yields "".
            val actionId = when (pt.toInt()) {
                1 -> when (vt.toInt()) {
                    1 -> b.videoPlayPoint ?: "F8A_004"
                    2 -> b.videoPlayPoint ?: "F8A_005"
                    else -> ""
                }

                2 -> when (vt.toInt()) {
                    1 -> b.videoPlayPoint ?: "F8C_003"
                    2 -> b.videoPlayPoint ?: "F8C_004"
                    else -> ""
                }

                3 -> when (vt.toInt()) {
                    1 -> b.videoPlayPoint ?: "F8B_008"
                    2 -> b.videoPlayPoint ?: "F8B_009"
                    else -> ""
                }

                else -> {
                    ""
                }
            }

            val dotBuilder = TraceDot.DotBuilder()
            dotBuilder.setVideoPlay(actionId)
            dotBuilder.setCourse(b.course)
            dotBuilder.setCurrentDuration("${p.currentPosition}")
            dotBuilder.setTotalDuration("${p.duration}")
            dotBuilder.setId(b.tid)
            dotBuilder.send()

            // Null tmxk and tid become empty strings here, while the dot builder above receives
            // tid as it is.
            val params = hashMapOf(
                "tmxk" to (b.tmxk ?: ""),
                "current_duration" to "${p.currentPosition}",
                "total_duration" to "${p.duration}",
                "id" to (b.tid ?: "")
            )
            val paramArray = NlogReporter.toParamArray(params)
            // 仅在有打点 key 时上报
            if (!b.zybTrackKey.isNullOrEmpty()) {
                // This report is sent only for a non-empty zybTrackKey, whereas the TraceDot was
                // already sent unconditionally.
                NlogReporter.reportTiming(
                    b.zybTrackKey!!, *paramArray
                )
            }
        }
    }
}
