package com.syronix.iot.union.ui.web.action

import android.app.Activity
import android.os.Looper
import app.audio.SearchDetailVideoPlayer
import com.syronix.iot.union.ui.VideoPlayerActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Video answer job: an answer page's video action opens the app's player screen, which plays the answer's video. */
@RunWith(RobolectricTestRunner::class)
class AppIotVideoPlayerActionTest {

    private fun play(params: String): VideoPlayerActivity {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppIotVideoPlayerAction().onAction(page, JSONObject(params), null)
        val started = shadowOf(page).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, started.component?.className)
        val screen = Robolectric.buildActivity(VideoPlayerActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun theAnswerVideoPlaysFromItsRealUrlOrElseFromThePageUrl() {
        // the page url is sent encoded; its "c" parameter is the playable url
        val screen = play("""{"videoUrl":"https%3A%2F%2Fvideo.example%2Fanswer%3Fc%3Dfile%253A%252F%252F%252Fanswer.m3u8",""" +
            """"track":{"video_play":"p1"},"tid":"T9","isPor":1}""")
        assertEquals("file:///answer.m3u8", SearchDetailVideoPlayer.currentMediaItem?.playbackProperties?.uri.toString())
        assertEquals("T9", SearchDetailVideoPlayer.getCurrentVideo()?.tid)
        assertTrue(SearchDetailVideoPlayer.getPlayer()!!.playWhenReady)
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.requestedOrientation)

        play("""{"videoUrl":"file%3A%2F%2F%2Fplain.m3u8","track":{}}""")
        assertEquals("file:///plain.m3u8", SearchDetailVideoPlayer.currentMediaItem?.playbackProperties?.uri.toString())

        // without a video url the page's action opens nothing
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppIotVideoPlayerAction().onAction(page, JSONObject("""{"track":{}}"""), null)
        assertNull(shadowOf(page).nextStartedActivity)
    }
}
