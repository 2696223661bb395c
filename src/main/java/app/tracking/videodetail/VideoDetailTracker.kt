/*
 * Reports playback of the video currently held by SearchDetailVideoPlayer to two tracking
 * channels. When pageType and videoType are both set, it picks an event name and sends a TraceDot
 * event with course, position, duration and id. In every case it builds a parameter map and sends
 * an EventTracker timing event if the video has a track key. Nothing is sent when there is no
 * current video.
 */
package app.tracking.videodetail

import android.net.Uri
import app.analytics.EventTracker
import app.audio.SearchDetailVideoPlayer
import app.common.log.Logger2
import com.syronix.iot.union.dot.TraceDot

class VideoDetailTracker {
    fun reportVideoDetail(url: Uri) {
        SearchDetailVideoPlayer.getCurrentVideo()?.let {
            if (!it.pageType.isNullOrEmpty() && !it.videoType.isNullOrEmpty()) {
                //h5视频的pagetype和videotype不为空，上报双打点
                Logger2.log("video player detail , h5 params pageType and videoType is not empty")
                // Both types are parsed with toInt, so a non-numeric value throws. A known pair
                // uses videoPlayPoint if set, else a fixed code; pageType 2 with videoType 1 and
                // no play point gives F8C_003. Any other pair yields an empty name.
                val event = when (it.pageType?.toInt()) {
                    1 -> when (it.videoType?.toInt()) {
                        1 -> it.videoPlayPoint
                            ?: "F8A_004"
                        2 -> it.videoPlayPoint
                            ?: "F8A_005"
                        else -> ""
                    }
                    2 -> when (it.videoType?.toInt()) {
                        1 -> it.videoPlayPoint
                            ?: "F8C_003"
                        2 -> it.videoPlayPoint
                            ?: "F8C_004"
                        else -> ""
                    }
                    3 -> when (it.videoType?.toInt()) {
                        1 -> it.videoPlayPoint
                            ?: "F8B_008"

                        2 -> it.videoPlayPoint
                            ?: "F8B_009"

                        else -> ""
                    }
                    else -> ""
                }
                val builder = TraceDot.EventBuilder()
                builder.videoPlay(event)
                builder.course(it.course)
                builder.currentDuration("${SearchDetailVideoPlayer.currentPosition}")
                builder.totalDuration("${SearchDetailVideoPlayer.duration}")
                builder.withId(it.tid)
                builder.send()
            }

            // This map is built whether or not the TraceDot branch ran. Null fields become empty
            // strings.
            val map = HashMap<String, String>()
            map["tmxk"] = it.tmxk ?: ""
            map["current_duration"] = "${SearchDetailVideoPlayer.currentPosition}"
            map["total_duration"] = "${SearchDetailVideoPlayer.duration}"
            map["id"] = it.tid ?: ""
            val params = EventTracker.flattenToArray(map)
            // The timing event is sent only when zybTrackKey is non-empty.
            if (!it.zybTrackKey.isNullOrEmpty()) {
                EventTracker.trackTiming(it.zybTrackKey!!, *params)
            }
        }
    }
}
