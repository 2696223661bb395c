package app.audio.player

import android.content.Context
import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.MediaItem
import java.io.File

object SpeechTtsPlayer : BasePlayer() {

    override fun setCacheSubdir() = "exo_player${File.separator}speech_tts"

    override fun setCacheMaxBytes() = 100 * 1024 * 1024L

    override fun setEncryptionKey() = "PLACEHOLDER_KEY0"

    private var pausedByFocus = false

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
                AudioManager.AUDIOFOCUS_LOSS -> {
                    pausedByFocus = false
                    player?.h0()
                    abandonAudioFocus()
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    pausedByFocus = true
                    player?.h0()
                }

                AudioManager.AUDIOFOCUS_GAIN -> {
                    if (pausedByFocus) {
                        pausedByFocus = false
                        player?.i0()
                    }
                }
            }
        }

    }

    private fun abandonAudioFocus() {
        abandonFocus(audioFocusRequest)
    }

    private class PlayerEventListener : f1.a {
        override fun v(state: Int) {
            val message = "state = $state"
            // 1: idle, 4: ended
            when (state) {
                1, 4 -> {
                    abandonAudioFocus()
                }
            }
        }
    }

    fun pausePlayback() {
        player?.h0()
        abandonAudioFocus()
    }

    fun requestFocusAndPlay() {
        audioManager?.also {
            if (AudioManagerCompat.requestAudioFocus(it, audioFocusRequest) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return
            }
        }
        player?.i0()
    }

    fun playUrl(context: Context, url: String?) {
        initPlayer(context)

        player?.also { player ->
            player.t(PlayerEventListener())
            player.T0()
            if (!url.isNullOrEmpty()) {
                val mediaItem = u0.c().v(url).a()
                player.m0(mediaItem)
                requestFocusAndPlay()
            }
        }
    }

    @Deprecated("Since 2021-07-06")
    fun playUrls(context: Context, urls: List<String>?, defaultStartIndex: Int = 0) {
        initPlayer(context)

        player?.also { player ->
            player.T0()
        }

        val mediaItems = urls?.map {
            if (!it.isNullOrEmpty()) {
                u0.c().v(it).a()
            } else {
                null
            }
        }?.filterNotNull()

        mediaItems?.also {
            // start position left unset
            player?.j1(it, defaultStartIndex, -9223372036854775807L)
        }

        requestFocusAndPlay()
    }
}
