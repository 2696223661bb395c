package app.audio

import app.audio.player.SpeechTtsPlayer
import com.google.android.exoplayer2.Player
import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.bean.WordDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The small players play what they are given: a TTS line and a character's readings are prepared, not left idle. */
@RunWith(RobolectricTestRunner::class)
class SimplePlayersTest {

    @Test
    fun aTtsLineAndACharactersReadingsLeaveTheIdleStateAndPlay() {
        val app = RuntimeEnvironment.getApplication()
        SpeechTtsPlayer.playUrl(app, "file:///tts/line.mp3")
        val tts = SpeechTtsPlayer.player!!
        assertNotEquals(Player.STATE_IDLE, tts.playbackState)
        assertTrue(tts.playWhenReady)

        val word = Gson().fromJson("""{"includeChars":[{"duyin":"file:///hanzi/a.mp3"},{"duyin":""},{"duyin":"file:///hanzi/b.mp3"}]}""", WordDetail::class.java)
        HanziAudioPlayer.playWordDetail(app, word)
        val hanzi = HanziAudioPlayer.player!!
        assertEquals(2, hanzi.mediaItemCount)
        assertNotEquals(Player.STATE_IDLE, hanzi.playbackState)
        assertTrue(hanzi.playWhenReady)
        tts.stop(); hanzi.stop()
    }
}
