/*
 * Renders one key-point row in a RecyclerView: a numbered title, two icons that appear only for
 * video points, and a tap that opens the video player with that point's videos. bind writes the
 * point name and the extracted video values into fields that the click listener, registered once
 * in init, reads on each tap. A tap therefore uses whatever the most recent bind stored. Before
 * any bind, a tap sends a null name and an empty list.
 */
package com.syronix.iot.union.ui.answer.holder

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.Point
import com.syronix.iot.union.ui.VideoPlayerActivity
import com.syronix.iot.union.utils.VideoPlayerHelper
import com.syronix.iotunion.R

import support.core.lib.common.stat.report.StatisticsHelper
import support.core.lib.common.text.NumberTextUtils

class KeyPointHolder(view: View) : RecyclerView.ViewHolder(view) {
    private var pointName: String? = null
    val titleView = view.findViewById<TextView>(R.id.tv_search_detail_key_point)
    private val firstIcon = view.findViewById<ImageView>(R.id.iv_key_point_0)
    private val secondIcon = view.findViewById<ImageView>(R.id.iv_key_point_1)
    /**
     * Holds only the extracted "c" values. Null entries and URLs without that parameter are
     * dropped, so this list can be shorter than the point's URL list.
     */
    private var videoUrls: List<String> = emptyList()

    init {
        view.setOnClickListener {
            TraceDot.Builder().apply {
                setEventId("answer_record_detail_key_point")
                send()
            }
            StatisticsHelper.onEvent("answer_record_detail_key_point")
            // The Intent carries no extras, so the playlist must be handed to VideoPlayerHelper
            // before the activity starts.
            VideoPlayerHelper.preparePlayList(titleView.context, pointName, videoUrls)
            titleView.context.startActivity(Intent(titleView.context, VideoPlayerActivity::class.java))
        }
    }

    fun bind(point: Point) {
        pointName = point.name
        titleView.text =
            "考点${NumberTextUtils.toText(layoutPosition + 1)}： ${point.name}"
        // Only a value of exactly 1 shows the icons. Any other value hides both with GONE.
        if (point.isVideo == 1) {
            firstIcon.visibility = View.VISIBLE
            secondIcon.visibility = View.VISIBLE
        } else {
            firstIcon.visibility = View.GONE
            secondIcon.visibility = View.GONE
        }
        // Keep only the "c" query parameter of each video url
        videoUrls = point.videoUrlList?.map { it?.parseQueryParam() }
            ?.filterNotNull()
            ?.toMutableList() ?: emptyList()
    }

    private fun String.parseQueryParam(): String? {
        return Uri.parse(this).getQueryParameter("c")
    }
}
