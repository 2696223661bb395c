/*
 * Makes a list item open the video player. setVideoData stores the URL list and an id, and the
 * click listener set in init reads these fields at click time, so data set after construction is
 * used. A click prepares VideoPlayManager with the URLs, starts VideoPlayerActivity and sends a
 * trace event with the source and the id.
 */
package com.syronix.iot.union.ui.correctsearch.viewholder

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ui.VideoPlayerActivity

import app.util2.BlockClickListener
import f.app.core.base.video.player.VideoPlayManager

class SearchDetailVideoViewHolder(itemView: View, private val videoPlayFrom:String) : RecyclerView.ViewHolder(itemView) {

    private var videoUrlList: List<String> = emptyList()
    private var videoPlayId: String? = null

    fun setVideoData(videoUrlList: List<String>, videoPlayId: String?) {
        this.videoUrlList = videoUrlList
        this.videoPlayId = videoPlayId
    }

    init {
        // The manager is prepared before the activity is started. If setVideoData was never
        // called, the list passed is empty and the id is null.
        itemView.setOnClickListener(BlockClickListener {
            VideoPlayManager.prepare(itemView.context, "视频解析", videoUrlList)
            itemView.context.startActivity(Intent(itemView.context, VideoPlayerActivity::class.java))
            TraceDot.Builder().run {
                setFrom(videoPlayFrom)
                setId(videoPlayId)
                send()
            }
        })
    }
}
