/*
 * Binds one row of an album's voice list. It marks the row whose id matches the given current
 * voice, shows a 1-based index and the name, and greys the row out when voiceType is 2. The click
 * passes the match flag, the list, the position and the voice to the caller's lambda.
 */
package com.syronix.iot.union.ui.mallaudio.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.mid.app_api.bean.MallAudioVoice
import com.syronix.iot.union.zoomimagelib2.R

class MallAudioVoiceViewHolder(
    itemView: View,
    val handleClickAudioVoice: (
        isPlaying: Boolean,
        mallAudioVoiceList: List<MallAudioVoice>,
        position: Int,
        mallAudioVoice: MallAudioVoice,
    ) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    val indexText: TextView = itemView.findViewById(R.id.tv_index)
    val playingIcon: ImageView = itemView.findViewById(R.id.iv_is_playing)
    val nameText: TextView = itemView.findViewById(R.id.tv_audio_name)
    val waitingIcon: ImageView = itemView.findViewById(R.id.iv_wait_for_update)

    @SuppressLint("SetTextI18n")
    fun updateView(
        position: Int,
        mallAudioVoice: MallAudioVoice,
        voice: MallAudioVoice?,
        mallAudioVoiceList: List<MallAudioVoice>
    ) {
        // The null check stops a voice without an id from matching a current voice that also has
        // no id.
        val isCurrentMallAudioVoice = (mallAudioVoice.id != null) && (mallAudioVoice.id == voice?.id)
        // The index is 1-based, so position 0 shows 1.
        indexText.text = "${position + 1}"
        // INVISIBLE keeps the index's space, so the name does not shift when the playing icon is
        // shown.
        indexText.visibility = if (
            isCurrentMallAudioVoice
        ) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        playingIcon.visibility = if (
            isCurrentMallAudioVoice
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        nameText.text = mallAudioVoice.name
        // Both branches set colours and the waiting icon, so a recycled row never keeps the greyed
        // style from an earlier voice.
        if (mallAudioVoice.voiceType == 2) {
            indexText.setTextColor(ContextCompat.getColor(indexText.context, R.color.text_color_cccccc))
            nameText.setTextColor(ContextCompat.getColor(indexText.context, R.color.text_color_999999))
            waitingIcon.visibility = View.VISIBLE
        } else {
            indexText.setTextColor(ContextCompat.getColor(indexText.context, R.color.text_color_999999))
            nameText.setTextColor(ContextCompat.getColor(indexText.context, R.color.text_color_141414))
            waitingIcon.visibility = View.GONE
        }
        itemView.setOnClickListener(
            ThrottledClickListener(
                block = {
                    handleClickAudioVoice(isCurrentMallAudioVoice, mallAudioVoiceList, position, mallAudioVoice)
                }
            )
        )
    }
}
