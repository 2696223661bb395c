package app.audio

import android.content.Context
import android.media.MediaPlayer
import app.common.log.Logger2
import shared.union.iot.app.tts.config.TtsConfig

/** Plays lists of TTS audio URLs one after another with MediaPlayer. */
class TtsPlaybackManager private constructor() {
    private var config: TtsConfig? = null
    private var player: MediaPlayer? = null
    private val queue = ArrayDeque<String>()

    val isPlaying: Boolean get() = player != null

    fun init(context: Context, config: TtsConfig) {
        this.config = config
    }

    fun playList(urls: List<String>) {
        if (config?.ttsDeque != true) stop()
        queue.addAll(urls)
        if (player == null) playNext()
    }

    private fun playNext() {
        val url = queue.removeFirstOrNull() ?: return
        val p = MediaPlayer()
        player = p
        try {
            p.setDataSource(url)
            p.setOnPreparedListener { it.start() }
            p.setOnCompletionListener { release(it); playNext() }
            p.setOnErrorListener { mp, what, _ -> Logger2.log("tts play error $what $url"); release(mp); playNext(); true }
            p.prepareAsync()
        } catch (e: Exception) {
            Logger2.log("tts play failed $url ${e.message}")
            release(p)
            playNext()
        }
    }

    private fun release(p: MediaPlayer) {
        p.release()
        if (player === p) player = null
    }

    fun stop() {
        queue.clear()
        player?.let { release(it) }
    }

    companion object {
        private val instance = TtsPlaybackManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
