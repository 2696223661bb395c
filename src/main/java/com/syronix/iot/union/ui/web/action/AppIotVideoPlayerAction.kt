/*
 * Starts video playback for a web page. The JSON parameters are read into local values and into a
 * VideoInfoBean, and the bean is set as the current video. The playable url list and source
 * details go to VideoPlayerHelper. VideoPlayerActivity is then launched with the display and
 * download options as extras. A null params object or an empty video url leaves everything
 * untouched, and the callback is never answered.
 */
package com.syronix.iot.union.ui.web.action

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.audio.SearchDetailVideoPlayer
import app.common.log.Logger2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.mid.app_api.bean.VideoInfoBean
import com.syronix.iot.union.ui.VideoPlayerActivity
import com.syronix.iot.union.utils.VideoPlayerHelper
import java.net.URLDecoder
import org.json.JSONObject

/**
 * forceShowPlaybackSpeed adds an extra only when true; when false, the activity gets no speed key
 * at all.
 */
class AppIotVideoPlayerAction(private val forceShowPlaybackSpeed: Boolean = false) : WebAction() {

    companion object {
        private const val TAG = "AppIotVideoPlayerAction"
        private const val QUERY_VIDEO_URL = "videoUrl"
        private const val QUERY_C = "c"
        private const val QUERY_SOURCE_TYPE = "sourceType"
        private const val QUERY_FROM = "from"
        private const val QUERY_VIDEO_TITLE = "videoTitle"
        private const val COURSE = "course"
        private const val PAGETYPE = "pageType"
        private const val VIDEOTYPE = "videoType"
        private const val TMXK = "tmxk"
        private const val ZYBTRACKKEY = "zybTrackKey"
        private const val TID = "tid"
        private const val QUERY_IS_PORTRAIT = "isPor"
        private const val SN = "sn"
        private const val QUERY_CAN_DOWNLOAD = "canDownload"
        private const val QUERY_FILE_SUFFIX = "suffix"
        private const val IS_VIP = "isVIP"
        private const val IS_VIP_VIDEO = "isVIPVideo"
    }

    override fun onAction(context: Activity?, params: JSONObject?, callback: HybridWebView.ReturnCallback?) {
        params?.let { itParam ->
            Logger2.debug(TAG, "param = $itParam")
            // For a missing key optString returns an empty string, which decodes to empty and
            // makes the next line return before any state is touched.
            var videoUrl: String? = URLDecoder.decode(itParam.optString(QUERY_VIDEO_URL), "UTF-8")
            if (videoUrl.isNullOrEmpty()) return
            // optInt yields 0 when the key is missing or its value can't be read as a number. The
            // same default holds for from, canDownload, isPor and isVIPVideo below.
            val sourceType = itParam.optInt(QUERY_SOURCE_TYPE)
            val from: Int = try {
                itParam.optInt(QUERY_FROM)
            } catch (e: Exception) {
                Logger2.warn("h5 from", e)
                0
            }
            val canDownload: Int = try {
                itParam.optInt(QUERY_CAN_DOWNLOAD)
            } catch (e: Exception) {
                Logger2.warn("h5 canDownload", e)
                0
            }
            val fileSuffix: String? = try {
                itParam.optString(QUERY_FILE_SUFFIX)
            } catch (e: Exception) {
                Logger2.warn("h5 suffix", e)
                null
            }
            // A missing "track", or one of another type, reads as an empty object, so only the
            // tracking fields stay empty.
            val trackObj = itParam.optJSONObject("track") ?: JSONObject()
            // The play point and zybTrackKey both come from the nested track object, not from the
            // top level of params.
            val zybTrackKeyStr = trackObj.optString("video_play")
            val videoInfoBean = VideoInfoBean().apply {
                videoPlayPoint = zybTrackKeyStr
            }
            val videoTitle: String? = try {
                itParam.optString(QUERY_VIDEO_TITLE)
            } catch (e: Exception) {
                Logger2.warn("h5 videoTitle", e)
                null
            }
            val course: String? = try {
                itParam.optString(COURSE)
            } catch (e: Exception) {
                Logger2.warn("h5 course", e)
                null
            }
            videoInfoBean.course = course
            val pageType: String? = try {
                itParam.optString(PAGETYPE)
            } catch (e: Exception) {
                Logger2.warn("h5 pageType", e)
                null
            }
            videoInfoBean.pageType = pageType
            val videoType: String? = try {
                itParam.optString(VIDEOTYPE)
            } catch (e: Exception) {
                Logger2.warn("h5 videoType", e)
                null
            }
            videoInfoBean.videoType = videoType
            val tId: String? = try {
                itParam.optString(TID)
            } catch (e: Exception) {
                Logger2.warn("h5 tid", e)
                null
            }
            videoInfoBean.tid = tId
            val tmxk: String? = try {
                itParam.optString(TMXK)
            } catch (e: Exception) {
                Logger2.warn("h5 tmxk", e)
                null
            }
            videoInfoBean.tmxk = tmxk
            val zybTrackKey: String? = try {
                trackObj.optString(ZYBTRACKKEY)
            } catch (e: Exception) {
                Logger2.warn("h5 zybTrackKey", e)
                null
            }
            videoInfoBean.zybTrackKey = zybTrackKey
            // Though typed nullable, this holds 0 rather than null when the key is absent, because
            // optInt supplies the default.
            val isVIPvideo: Int? = try {
                itParam.optInt(IS_VIP_VIDEO)
            } catch (e: Exception) {
                Logger2.warn("h5 isVipVideo", e)
                null
            }
            val sn = try {
                itParam.optString(SN)
            } catch (e: Exception) {
                Logger2.warn("h5 sn", e)
                null
            }
            val isPortrait = try {
                itParam.optInt(QUERY_IS_PORTRAIT)
            } catch (e: Exception) {
                Logger2.warn("h5 isPor", e)
                0
            }
            videoInfoBean.isVIPVideo = isVIPvideo
            videoInfoBean.sn = sn
            // The bean is registered as current before playWithIot runs and before the activity is
            // started.
            SearchDetailVideoPlayer.setCurrentVideo(videoInfoBean)
            // the "c" query parameter carries the real playable url, if present
            val realVideoUrl: String? = try {
                val uri: Uri = Uri.parse(videoUrl)
                uri.getQueryParameter(QUERY_C)
            } catch (e: Exception) {
                Logger2.warn("h5 realVideoUrl", e)
                null
            }
            // The list holds exactly one url: the non-empty c value when present, otherwise the
            // decoded page url. A url without c, or one that fails to parse, falls back to the
            // decoded url.
            val videoUrlList = mutableListOf<String>().apply {
                if (realVideoUrl != null && realVideoUrl.isNotEmpty()) {
                    add(realVideoUrl)
                } else {
                    videoUrl?.let { add(it) }
                }
            }

            Logger2.info(TAG, "playWithIot sourceType=$sourceType, from=$from, isPortrait=$isPortrait," +
                    " hasRealC=${realVideoUrl?.isNotEmpty() ?: false}, playUrl=${videoUrlList.firstOrNull()}")
            // playWithIot gets the title, url list, sourceType and from. The activity below
            // receives only from, isPor and the optional extras.
            VideoPlayerHelper.playWithIot(context, videoTitle, videoUrlList, sourceType, from)
            Intent(context, VideoPlayerActivity::class.java).apply {
                putExtra("from_key", from)
                putExtra("is_portrait_key", isPortrait)
                if (forceShowPlaybackSpeed) {
                    putExtra("force_show_playback_speed_key", true)
                }
                // Download extras are added only when canDownload is exactly 1. They carry the
                // decoded videoUrl, not the c value chosen for playback.
                if (canDownload == 1) {
                    putExtra("download_url_key", videoUrl)
                    putExtra("download_file_suffix_key", fileSuffix)
                }
                // With a null context the intent is built but never started, although playWithIot
                // has already been called.
                context?.startActivity(this)
            }
        }
    }
}
