/*
 * Binds a generic media row through caller-supplied lambdas for playing state, waiting state,
 * title and click. It shows a 1-based index or a playing icon, and greys out items that are
 * waiting for an update.
 */
package com.syronix.iot.union.ui.mallaudio.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.zoomimagelib2.R

class MediaItemViewHolder<T>(
    itemView: View,
    val isPlaying: (T) -> Boolean,
    val isWaitingForUpdate: (T) -> Boolean,
    val getTitle: (T) -> String,
    val handleClick: (position: Int, mediaItem: T) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    val indexText: TextView = itemView.findViewById(R.id.tv_index)
    val playingIcon: ImageView = itemView.findViewById(R.id.iv_is_playing)
    val voiceNameText: TextView = itemView.findViewById(R.id.tv_voice_name)
    val waitingIcon: ImageView = itemView.findViewById(R.id.iv_wait_for_update)

    @SuppressLint("SetTextI18n")
    fun updateView(position: Int, mediaItem: T) {
        // When the item is playing, the index is GONE rather than INVISIBLE, so its space
        // collapses. isPlaying is called again below, so it must return the same answer for both
        // calls.
        indexText.visibility = if (isPlaying(mediaItem)) View.GONE else View.VISIBLE
        // The index is 1-based, so position 4 shows 5.
        indexText.text = "${position + 1}"
        playingIcon.visibility = if (isPlaying(mediaItem)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        voiceNameText.text = getTitle(mediaItem)

        // The else branch restores the normal colours, because a recycled row may have been greyed
        // out earlier.
        if (isWaitingForUpdate(mediaItem)) {
            indexText.setTextColor(ContextCompat.getColor(indexText.context, R.color.text_color_cccccc))
            voiceNameText.setTextColor(ContextCompat.getColor(indexText.context, R.color.text_color_999999))
            waitingIcon.visibility = View.VISIBLE
        } else {
            indexText.setTextColor(ContextCompat.getColor(indexText.context, R.color.text_color_999999))
            voiceNameText.setTextColor(ContextCompat.getColor(indexText.context, R.color.text_color_141414))
            waitingIcon.visibility = View.GONE
        }
        // The captured position is the one given to this bind. It stays the same until updateView
        // is called again.
        itemView.setOnClickListener(
            ThrottledClickListener {
                handleClick(position, mediaItem)
            }
        )
    }
}
