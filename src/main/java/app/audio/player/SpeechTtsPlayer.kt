/*
 * Plays speech audio from URLs through the player supplied by SimplePlayer and ties playback to
 * transient audio focus. playUrl initializes the player, attaches a state listener, loads one
 * item, prepares it and then asks for focus before playing. FocusChangeListener pauses on focus
 * loss and resumes after a transient loss through the shared pausedByFocus flag. The state
 * listener and pausePlayback hand focus back. The overrides give the base class its cache
 * directory and size limit.
 */
package app.audio.player

import android.content.Context
import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.MediaItem
import app.audio.SimplePlayer
import java.io.File

object SpeechTtsPlayer : SimplePlayer() {

    override fun getCacheSubdir() = "exo_player${File.separator}speech_tts"

    override fun getMaxCacheSize() = 100 * 1024 * 1024L

    override fun getEncryptionKey() = "PLACEHOLDER_KEY0"

    /**
     * Set only when a transient loss paused playback, so AUDIOFOCUS_GAIN restarts playback only
     * after such a pause.
     */
    private var pausedByFocus = false

    private val playerEventListener by lazy { PlayerEventListener() }

    /**
     * Built once and reused, because abandoning focus takes the same request object that was
     * granted. Ducking counts as a pause because setWillPauseWhenDucked is true.
     */
    private val audioFocusRequest = AudioFocusRequestCompat
        .Builder(AudioManagerCompat.AUDIOFOCUS_GAIN_TRANSIENT)
        .setAudioAttributes(
            AudioAttributesCompat.Builder()
                .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                .setContentType(AudioAttributesCompat.CONTENT_TYPE_SPEECH)
                .build()
        )
        .setWillPauseWhenDucked(true)
        .setOnAudioFocusChangeListener(FocusChangeListener)
        .build()

    private object FocusChangeListener : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            val message = "focusChange = $focusChange"
            when (focusChange) {
                // Permanent loss clears the flag so that no later gain resumes playback, and it
                // releases the request.
                AudioManager.AUDIOFOCUS_LOSS -> {
                    pausedByFocus = false
                    player?.pause()
                    abandonAudioFocus()
                }

                // A transient loss, including one that allows ducking, pauses playback and records
                // that so the gain case can resume it.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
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

    }

    private fun abandonAudioFocus() {
        abandonAudioFocus(audioFocusRequest)
    }

    private class PlayerEventListener : Player.EventListener {
        override fun onPlaybackStateChanged(state: Int) {
            val message = "state = $state"
            // 1: idle, 4: ended
            when (state) {
                // Releases focus once nothing more will play until the next requestFocusAndPlay.
                1, 4 -> {
                    abandonAudioFocus()
                }
            }
        }
    }

    /**
     * Pausing and releasing focus together means no later focus callback restarts this pause.
     */
    fun pausePlayback() {
        player?.pause()
        abandonAudioFocus()
    }

    fun requestFocusAndPlay() {
        // A denied request returns before play(). If getAudioManager yields null, play() runs
        // without any focus request.
        getAudioManager(this)?.also {
            if (AudioManagerCompat.requestAudioFocus(it, audioFocusRequest) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return
            }
        }
        player?.play()
    }

    fun playUrl(context: Context, url: String?) {
        initPlayer(context)

        player?.also { player ->
            player.removeListener(playerEventListener)
            player.addListener(playerEventListener)
            player.clearMediaItems()
            // A null or empty url leaves the player cleared, with no focus request.
            if (!url.isNullOrEmpty()) {
                val mediaItem = MediaItem.Builder().setUri(url).build()
                player.setMediaItem(mediaItem)
                player.prepare()
                requestFocusAndPlay()
            }
        }
    }

    @Deprecated("Since 2021-07-06")
    fun playUrls(context: Context, urls: List<String>?, defaultStartIndex: Int = 0) {
        initPlayer(context)

        player?.also { player ->
            player.clearMediaItems()
        }

        // Null or empty entries are dropped, so defaultStartIndex counts positions in the filtered
        // list. For example, ["a", "", "b"] with index 1 starts at "b".
        val mediaItems = urls?.map {
            if (!it.isNullOrEmpty()) {
                MediaItem.Builder().setUri(it).build()
            } else {
                null
            }
        }?.filterNotNull()

        mediaItems?.also {
            // start position left unset
            player?.setMediaItems(it, defaultStartIndex, -9223372036854775807L)
            player?.prepare()
        }

        // This runs even when urls is null, so it asks for focus and plays whatever the cleared
        // player holds.
        requestFocusAndPlay()
    }
}
