/*
 * Plays the pronunciation clips of a word's included characters as one playlist through the
 * inherited player, while holding transient audio focus. playWordDetail builds the media items and
 * prepares the player, then requestAudioFocusAndPlay starts playback once focus is granted, or at
 * once when no audio manager is available. The focus callback and the shared event listener give
 * focus back on permanent loss, idle or end. pausedByFocus lets a pause caused by a transient loss
 * resume when focus returns.
 */
package app.audio

import android.content.Context
import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.google.android.exoplayer2.Player
import com.syronix.iot.union.mid.app_api.bean.WordDetail
import com.google.android.exoplayer2.MediaItem
import java.io.File

object HanziAudioPlayer : SimplePlayer() {

    /**
     * Transient-gain request for speech. With setWillPauseWhenDucked(true), a duck is reported to
     * the listener instead of being handled by the system, so the CAN_DUCK case pauses like any
     * other transient loss. The same object is kept so it can be passed again when focus is
     * abandoned.
     */
    private val audioFocusRequest: AudioFocusRequestCompat =
        AudioFocusRequestCompat
            .Builder(AudioManagerCompat.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(
                AudioAttributesCompat.Builder()
                    .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                    .setContentType(AudioAttributesCompat.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setWillPauseWhenDucked(true)
            .setOnAudioFocusChangeListener { focusChange ->
                onAudioFocusChange(focusChange)
            }
            .build()

    // Set when playback was paused by a transient focus loss, so it resumes on regain
    private var pausedByFocus = false

    // One listener shared by every call, so the player never holds more than one copy
    private val playerEventListener = PlayerEventListener()

    private fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // On a permanent loss the flag is cleared, so a later GAIN does not restart playback,
            // and focus is handed back.
            AudioManager.AUDIOFOCUS_LOSS -> {
                pausedByFocus = false
                player?.pause()
                abandonAudioFocus()
            }

            // On a transient loss, focus is kept and the pause is marked so the GAIN branch can
            // resume. A GAIN that arrives after a pause from another cause leaves the player
            // paused, because the flag is false then. Any other focus value is ignored.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                pausedByFocus = true
                player?.pause()
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                if (pausedByFocus) {
                    pausedByFocus = false
                    player?.play()
                }
            }
        }
    }

    private fun abandonAudioFocus() {
        abandonAudioFocus(audioFocusRequest)
    }

    /**
     * Pauses and returns focus, but the playlist stays set, so a later requestAudioFocusAndPlay
     * continues from where it stopped.
     */
    fun pauseAndRelease() {
        player?.pause()
        abandonAudioFocus()

    }

    fun requestAudioFocusAndPlay() {
        val audioManager = getAudioManager(this)
        // Without an audio manager, playback starts with no focus held. When a request is refused,
        // the prepared player stays paused.
        if (audioManager != null) {
            val result = AudioManagerCompat.requestAudioFocus(
                audioManager,
                audioFocusRequest
            )
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                player?.play()
            }
        } else {
            player?.play()
        }
    }

    fun playWordDetail(context: Context, data: WordDetail?) {
        initPlayer(context)
        // The player is read only after initPlayer. If it is still null, the whole call does
        // nothing.
        player?.let { exoPlayer ->
            exoPlayer.removeListener(playerEventListener)
            exoPlayer.addListener(playerEventListener)
            // The old playlist is cleared before the null check below, so a null data or
            // includeChars stops the previous word and plays nothing.
            exoPlayer.clearMediaItems()
            // A character becomes an item only when it has a non-empty duyin URI, and the item is
            // tagged with that character. For example, three characters with one lacking duyin
            // give two items, in their original order.
            val items = data?.includeChars?.map { item ->
                if (item != null && !item.duyin.isNullOrEmpty()) {
                    MediaItem.Builder().apply {
                        setUri(item.duyin)
                        setTag(item)
                    }.build()
                } else {
                    null
                }
            } ?: return@let
            val filteredItems = items.filterNotNull()
            // If no character has audio, prepare and the focus request are skipped and the player
            // is left empty.
            if (filteredItems.isNotEmpty()) {
                exoPlayer.setMediaItems(filteredItems)
                exoPlayer.prepare()
                requestAudioFocusAndPlay()
            }
        }
    }

    class PlayerEventListener : Player.EventListener {
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                // Idle and ended both return focus, so other apps get audio back once the playlist
                // stops or finishes.
                Player.STATE_IDLE -> {
                    HanziAudioPlayer.abandonAudioFocus()
                }

                Player.STATE_ENDED -> {
                    HanziAudioPlayer.abandonAudioFocus()
                }

                Player.STATE_BUFFERING -> {}
                Player.STATE_READY -> {}
            }
        }
    }

    override fun getCacheSubdir(): String {
        // File.separator builds the nested subdirectory "exo_player/hanzi_duyin" on Android.
        return "exo_player${File.separator}hanzi_duyin"
    }

    override fun getMaxCacheSize(): Long {
        // 100 * 1024 * 1024 = 104,857,600 bytes. It is computed as an Int before toLong, which is
        // fine because the value is below Int.MAX_VALUE.
        return (100 * 1024 * 1024).toLong()
    }

    override fun getEncryptionKey(): String {
        return "YOUR_CACHE_KEY16"
    }
}
