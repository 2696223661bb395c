package com.syronix.iot.union.ui.answer.fragment

import android.os.Looper
import app.audio.SearchDetailVideoPlayer
import com.syronix.iot.union.ui.VideoPlayerActivity
import org.json.JSONObject
import org.robolectric.Robolectric
import android.webkit.WebView
import java.time.Duration
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iotunion.R
import iot.config.ServerConfig
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import standin.StandInServer

/** Answers job from the home page: the 答疑 tab hands the child's answers from the server stand-in to its page, a tapped answer opens its detail page, whose video plays on the app's player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class AnswerQuestionBetterListFragmentTest : AppStartTest() {

    @Test
    fun theAnswersTabShowsTheChildsAnswersAndATappedOneOpensItsDetail() {
        StandInServer.shared()
        val form = FormBody.Builder().add("child_id", "20001").add("tid", "t8801").add("timestamp", "1765000000")
            .add("course_name", "math").build()
        OkHttpClient().newCall(Request.Builder().url(ServerConfig.getIotApiHost() + "iot-server/api/app/picsearch/add").post(form).build()).execute().close()

        val main = StartToHomeTest.signInFromLaunch("13800000000")
        val home = StartToHomeTest.waitFor { StartToHomeTest.fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in StartToHomeTest.texts(it.requireView()) } }
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tab_layout)
        StartToHomeTest.tap((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { "答疑" in StartToHomeTest.texts(it.view) }.view)
        val answers = StartToHomeTest.waitFor { StartToHomeTest.fragments(main).filterIsInstance<AnswerQuestionBetterListFragment>().firstOrNull() }
        val page = answers.requireView().findViewById<WebView>(R.id.wv_content)
        // the list asks 800 ms after the tab opens
        StartToHomeTest.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shadowOf(page).lastEvaluatedJavascript?.takeIf { "t8801" in it } }
        assertTrue(shadowOf(page).lastEvaluatedJavascript.startsWith("javascript:setupRecordList("))

        // the page's bridge reports the tapped record
        answers.recordItemClicked("""{"tid":"t8801","timestamp":1765000000}""")
        val detail = StartToHomeTest.waitFor { StartToHomeTest.fragments(main).filterIsInstance<AnswerQuestionDetailWebFragment>().firstOrNull() }
        assertEquals("t8801", detail.requireArguments().getString("tId"))

        // the answer's page plays its video on the app's player screen
        StartToHomeTest.waitFor { detail.view }
        assertTrue(detail.webView.callAction("app_iot_openVideoPlayer", JSONObject("""{"videoUrl":"file%3A%2F%2F%2Fanswer.m3u8","track":{},"tid":"t8801"}"""), "cb"))
        Robolectric.buildActivity(VideoPlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        StartToHomeTest.idle()
        assertEquals("file:///answer.m3u8", SearchDetailVideoPlayer.currentMediaItem?.playbackProperties?.uri.toString())
        assertTrue(SearchDetailVideoPlayer.getPlayer()!!.playWhenReady)
    }
}
