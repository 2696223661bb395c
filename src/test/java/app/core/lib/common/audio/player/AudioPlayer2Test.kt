package app.core.lib.common.audio.player

import android.os.Looper
import app.audio.data.AudioPlayData
import com.syronix.iot.union.appttsplayer.manager.AudioManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The TTS/word-audio player: the lines of a chain play in turn, a text line is passed over, stop ends it. */
@RunWith(RobolectricTestRunner::class)
class AudioPlayer2Test {
    private val events = mutableListOf<String>()
    private val listener = object : AudioManager.PlayStateListener {
        override fun onStartPlay() { events += "start" }
        override fun onCompletePlay() { events += "complete" }
        override fun onStopPlay() { events += "stop" }
    }

    private fun media(url: String) =
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(200, 10))

    private fun run(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun aChainPlaysEachLineOnceAndEndsOnce() {
        media("http://127.0.0.1/tts/1.mp3"); media("http://127.0.0.1/tts/2.mp3")
        val player = AudioPlayer2.getInstance().apply { setPlayStateListener(listener) }
        val chain = AudioPlayData.Builder().appendUrl("http://127.0.0.1/tts/1.mp3").appendTts("hello")
            .appendUrl("http://127.0.0.1/tts/2.mp3").getHead()

        player.play(chain)
        run(50)
        assertTrue(player.isPlaying && player.isInit)
        run(1_000)
        assertEquals(listOf("start", "start", "complete"), events)
        assertFalse(player.isPlaying)
    }

    @Test
    fun stopEndsAPlayingLineAndAnUnknownUrlCompletesAtOnce() {
        media("http://127.0.0.1/word.mp3")
        val player = AudioPlayer2.getInstance().apply { setPlayStateListener(listener) }
        player.playUrl("http://127.0.0.1/word.mp3")
        run(50)
        player.stop()
        player.stop()
        assertEquals(listOf("start", "stop"), events)

        events.clear()
        player.playUrl(null)
        assertEquals(listOf("complete"), events)
    }
}
