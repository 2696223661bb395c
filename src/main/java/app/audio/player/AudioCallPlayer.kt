package app.audio.player

import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.annotation.RawRes
import app.common.log.Logger2
import com.syronix.iot.union.base.BaseApp

/** Plays the call ring, a raw resource, with the audio attributes its config names; stop releases it. */
class AudioCallPlayer {

    class Config(val usage: Int, val contentType: Int, val looping: Boolean) {
        companion object {
            fun ringtone() = Config(AudioAttributes.USAGE_NOTIFICATION_RINGTONE, AudioAttributes.CONTENT_TYPE_SONIFICATION, true)
        }
    }

    private var player: MediaPlayer? = null

    fun play(config: Config, @RawRes resId: Int) {
        stop()
        val context = BaseApp.instance ?: return
        try {
            player = MediaPlayer()
            player?.apply {
                setAudioAttributes(AudioAttributes.Builder().setUsage(config.usage).setContentType(config.contentType).build())
                context.resources.openRawResourceFd(resId).use { setDataSource(it.fileDescriptor, it.startOffset, it.length) }
                isLooping = config.looping
                prepare()
                start()
            }
        } catch (e: Exception) {
            Logger2.logError("AudioCallPlayer", "ring failed", e)
            stop()
        }
    }

    val mediaPlayer: MediaPlayer? get() = player

    fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    fun stop() {
        player?.run {
            if (isPlaying) stop()
            release()
        }
        player = null
    }
}
