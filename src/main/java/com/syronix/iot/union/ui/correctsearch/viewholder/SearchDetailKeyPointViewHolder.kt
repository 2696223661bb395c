/*
 * Binds one KeyPoint row: a numbered title and, when the point has usable videos, both images
 * shown plus a click that prepares a playlist, opens VideoPlayerActivity and sends a TraceDot
 * tagged with videoPlayFrom. bind resets both images and the item listener every time, so a
 * recycled row never keeps the previous item's video state.
 */
package com.syronix.iot.union.ui.correctsearch.viewholder

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.BlockClickListener
import com.app.core.ui.media.video.VideoPlayManager
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.KeyPoint
import com.syronix.iot.union.ui.VideoPlayerActivity
import com.syronix.iotunion.R

class SearchDetailKeyPointViewHolder(itemView: View, private val videoPlayFrom: String): RecyclerView.ViewHolder(itemView) {
    companion object {
        private val ordinalNames = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")
    }
    private val titleView = itemView.findViewById<TextView>(R.id.tv_search_detail_key_point)
    private val firstImage = itemView.findViewById<ImageView>(R.id.iv_key_point_0)
    private val secondImage = itemView.findViewById<ImageView>(R.id.iv_key_point_1)

    private fun getQueryParamC(url: String): String? {
        return Uri.parse(url).getQueryParameter("c")
    }

    /**
     * Indices from 1 up to the array size map to its entries, and any other value to decimal
     * digits; bind passes index + 1, so position 0 gives the first entry and position 10 gives
     * "11".
     */
    private fun toChineseOrdinal(index: Int): String {
        return if (index in 1..ordinalNames.size) {
            ordinalNames[index - 1]
        } else {
            index.toString()
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(index: Int, keyPoint: KeyPoint?, videoPlayId: String?) {
        titleView?.text = "考点${toChineseOrdinal(index + 1)}：${keyPoint?.name ?: ""}"

        // Keep only the "c" query parameter of each video URL
        val videoCList = keyPoint?.videoUrlList?.map {
            it?.let { getQueryParamC(it) }
        }?.filterNotNull()

        // Requires both isVideo == 1 and at least one extracted value; otherwise the images are
        // hidden and the click listener is cleared.
        if (keyPoint?.isVideo == 1 && !videoCList.isNullOrEmpty()) {
            firstImage?.visibility = View.VISIBLE
            secondImage?.visibility = View.VISIBLE
            itemView.setOnClickListener(BlockClickListener {
                VideoPlayManager.preparePlaylist(itemView.context, keyPoint?.name, videoCList)
                itemView.context.startActivity(Intent(itemView.context, VideoPlayerActivity::class.java))

                val dot = TraceDot.Builder()
                dot.setFrom(videoPlayFrom)
                dot.setId(videoPlayId)
                dot.send()
            })
        } else {
            firstImage?.visibility = View.GONE
            secondImage?.visibility = View.GONE
            itemView.setOnClickListener(null)
        }
    }
}
