/*
 * Binds the header row for an album's audio list. It picks the playing or resume label, and the
 * audio name, by checking whether the given voice belongs to this album. The click hands the
 * caller's lambda that album match together with the album id, the list and the last-audio info.
 */
package com.syronix.iot.union.ui.mallaudio.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.galnodex.LastAudioInfo
import app.audio.MallAudioPlayer
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.mid.app_api.bean.MallAudioVoice
import com.syronix.iot.union.zoomimagelib2.R

class MallAudioHeaderViewHolder(
    itemView: View,
    val handleClickAudioHeader: (
        isPlaying: Boolean,
        albumId: Int,
        mallAudioVoiceList: List<MallAudioVoice>,
        mallAudioLastAudioInfo: LastAudioInfo
    ) -> Unit,
) : RecyclerView.ViewHolder(itemView) {
    val continuePlayingText: TextView = itemView.findViewById(R.id.tv_continue_playing)
    val audioNameText: TextView = itemView.findViewById(R.id.tv_audio_name)

    @SuppressLint("SetTextI18n")
    fun updateView(
        albumId: Int,
        mallAudioLastAudioInfo: LastAudioInfo,
        voice: MallAudioVoice?,
        mallAudioVoiceList: List<MallAudioVoice>
    ) {
        // A null voice makes the left side null, which never equals the non-null albumId, so the
        // album does not count as current.
        val isCurrentAlbum = voice?.albumId == albumId
        // Comparing with true means the playing label appears only when isPlaying is exactly true
        // and the album is current.
        continuePlayingText.text = if (
            isCurrentAlbum && MallAudioPlayer.isPlaying == true
        ) {
            "正在播放"
        } else {
            "继续播放"
        }
        val audioName = if (isCurrentAlbum) {
            voice?.name
        } else {
            // When the album is not current, the name comes from the list entry whose id matches
            // the last audio id. If no entry matches, the text is null and the view shows nothing.
            mallAudioVoiceList.firstOrNull { it.id == mallAudioLastAudioInfo.audioId }
                ?.name
        }
        audioNameText.text = audioName
        itemView.setOnClickListener(
            ThrottledClickListener(
                block = {
                    handleClickAudioHeader(isCurrentAlbum, albumId, mallAudioVoiceList, mallAudioLastAudioInfo)
                }
            )
        )
    }
}
