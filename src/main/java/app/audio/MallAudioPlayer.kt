package app.audio

import android.content.Context
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.syronix.iot.union.mid.app_api.bean.MallAudioVoice

/**
 * The one album player: its playlist holds one MediaItem per voice (uri = voiceUrl, tag = the
 * voice). The player is made on the first load; before that the state reads as empty and idle.
 */
object MallAudioPlayer {
    private var player: SimpleExoPlayer? = null
    private val listeners = mutableListOf<Player.EventListener>()

    val mediaItemCount: Int get() = player?.mediaItemCount ?: 0
    val currentMediaItem: MediaItem? get() = player?.currentMediaItem
    val currentWindowIndex: Int? get() = player?.currentWindowIndex
    val currentPosition: Long? get() = player?.currentPosition
    val duration: Long? get() = player?.duration
    val isPlaying: Boolean? get() = player?.isPlaying
    val playbackState: Int get() = player?.playbackState ?: Player.STATE_IDLE
    val playbackSpeed: Float get() = player?.playbackParameters?.speed ?: 1f

    fun addEventListener(listener: Player.EventListener) {
        listeners.add(listener)
        player?.addListener(listener)
    }

    private fun toMediaItem(voice: MallAudioVoice): MediaItem =
        MediaItem.Builder().setUri(voice.voiceUrl ?: "").setMediaId(voice.id?.toString() ?: "").setTag(voice).build()

    fun loadVoices(context: Context?, voices: List<MallAudioVoice>, defaultIndex: Int = 0, defaultPosition: Long = 0) {
        val exo = player ?: context?.let { ctx ->
            SimpleExoPlayer.Builder(ctx.applicationContext).build().also { created ->
                listeners.forEach { created.addListener(it) }
                player = created
            }
        } ?: return
        exo.setMediaItems(voices.map { toMediaItem(it) }, defaultIndex.coerceIn(0, maxOf(voices.size - 1, 0)), defaultPosition)
        exo.prepare()
        exo.play()
    }

    fun addVoices(voices: List<MallAudioVoice>) {
        player?.addMediaItems(voices.map { toMediaItem(it) })
    }

    fun play() {
        resumePlayback()
    }

    fun resumePlayback() {
        player?.play()
    }

    fun pausePlayback() {
        player?.pause()
    }

    fun prepare() {
        player?.prepare()
    }

    fun clearPlaylist() {
        player?.stop()
        player?.clearMediaItems()
    }

    fun getMediaItemAt(index: Int): MediaItem? {
        val exo = player ?: return null
        return if (index in 0 until exo.mediaItemCount) exo.getMediaItemAt(index) else null
    }

    fun hasNext(): Boolean = player?.hasNext() ?: false

    fun hasPrevious(): Boolean = player?.hasPrevious() ?: false

    fun skipToNext() {
        player?.let { if (it.hasNext()) it.next() }
        player?.play()
    }

    fun skipToPrevious() {
        player?.let { if (it.hasPrevious()) it.previous() }
        player?.play()
    }

    fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    fun seekToWindow(windowIndex: Int) {
        player?.seekTo(windowIndex, 0)
        player?.play()
    }

    fun setPlaybackSpeed(speed: Float) {
        player?.setPlaybackSpeed(speed)
    }

    fun release() {
        player?.release()
        player = null
    }
}
