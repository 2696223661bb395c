/*
 * Shows a video thumbnail for a detail entry. The layout is inflated at construction, and bindData
 * only installs the click handler. A click records a trace event and a stat report, passes the
 * entry's video URL list to VideoPlayerHelper, and opens VideoPlayerActivity.
 */
package com.syronix.iot.union.ui.answer.customview

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.DetailItemModelBean
import com.syronix.iot.union.ui.VideoPlayerActivity
import com.syronix.iot.union.utils.VideoPlayerHelper
import com.syronix.iotunion.R
import event.trace.log.stat.report.core.StatReporter

class DetailVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        init()
    }

    private fun init() {
        inflate(context, R.layout.item_detail_video, this)
    }

    fun bindData(itemBean: DetailItemModelBean) {
        // Each bind replaces the listener, so a click uses the item captured by the latest bind.
        findViewById<ImageView>(R.id.iv_video).setOnClickListener {
            val traceBuilder = TraceDot.Builder()
            traceBuilder.setEvent("answer_record_detail_video")
            traceBuilder.send()
            StatReporter.Companion.report("answer_record_detail_video")
            // The video info goes through the helper rather than the Intent, and it is set before
            // the activity starts.
            VideoPlayerHelper.Companion.setVideoInfo(context, "视频解析", itemBean.videoUrlList)
            context.startActivity(Intent(context, VideoPlayerActivity::class.java))
        }
    }
}
