package com.syronix.iot.union.ui.desk

import android.os.Looper
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.router2.RouterHelper
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.answer.fragment.AnswerQuestionBetterListFragment
import com.syronix.iot.union.ui.desk.fragment.FitnessDeskFragment
import com.syronix.iot.union.ui.desk.adapter.FitnessDeskAdapter
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.inkpad.AnswerListFragment
import com.syronix.iot.union.ui.inkpad.HomeworkListFragment
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.ui.study.StudyMFragment
import com.syronix.iotunion.R
import iot.config.ServerConfig
import java.time.Duration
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

/** The desk's health tab on the home page, and the pad's answer and homework lists that a pushed link opens, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class, qualifiers = "h900dp") // a phone tall enough for the home page's tab pages below its header
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class DeskPagesWalkTest : AppStartTest() {

    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun post(path: String, form: FormBody) =
        OkHttpClient().newCall(Request.Builder().url(ServerConfig.getIotApiHost() + "iot-server/api/app/" + path).post(form).build()).execute().close()

    @Test
    fun theHealthTabShowsTheDesksSevenDaySitting() {
        StandInServer.shared()
        val main = signInFromLaunch("13800000000")
        val home = waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // the child's desk (series 8) gives the home page its health tab
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { "健康" in texts(it.view) }.select()
        val page = waitFor { fragments(main).filterIsInstance<FitnessDeskFragment>().firstOrNull() }
        val list = waitFor { frame(); page.recyclerView?.takeIf { it.childCount > 0 && (it.adapter?.itemCount ?: 0) >= 3 } }

        // the stand-in's seven-day statistics: the score card, then the days' chart and the bad poses
        assertTrue(texts(list.getChildAt(0)).containsAll(listOf("86", "Sitting well", "Better than last week")))
        val rows = (list.adapter as FitnessDeskAdapter).data
        assertEquals(listOf(FitnessDeskAdapter.DeskFitnessDeskData::class, FitnessDeskAdapter.DeskSitData::class, FitnessDeskAdapter.DeskBadPoseInfoData::class), rows.map { it::class })
    }

    @Test
    fun anAnswerListLinkShowsTheChildsAnswers() {
        StandInServer.shared()
        post("picsearch/add", FormBody.Builder().add("child_id", "20001").add("tid", "t8802").add("timestamp", "1765000100").add("course_name", "math").build())
        val main = signInFromLaunch("13800000000")
        waitFor { fragments(main).filterIsInstance<MainPagerFragment>().firstOrNull()?.view }

        // a pushed message's link, as the push handler hands it to the app's router
        RouterHelper.handleUrl(main, "iotunion://union/answerlist?child_id=20001")
        val page = waitFor { fragments(main).filterIsInstance<AnswerListFragment>().firstOrNull()?.takeIf { it.view != null } }
        val answers = waitFor { page.childFragmentManager.fragments.filterIsInstance<AnswerQuestionBetterListFragment>().firstOrNull()?.view }
        val web = answers.findViewById<WebView>(R.id.wv_content)
        waitFor { frame(); shadowOf(web).lastEvaluatedJavascript?.takeIf { "t8802" in it } }
        assertEquals(20001L, page.args.childId)
    }

    @Test
    fun aHomeworkLinkListsTheChildsCheckedHomework() {
        StandInServer.shared()
        post("pisou/add", FormBody.Builder().add("child_id", "20001").add("deviceName", "Learning pad").add("deviceId", "30701")
            .add("timestamp", "1765000200").add("correctNum", "5").add("errorNum", "0").add("unRead", "0")
            .add("picture", ServerConfig.getIotApiHost() + "files/page2.jpg").add("thumbPicture", ServerConfig.getIotApiHost() + "files/page2.jpg").build())
        val main = signInFromLaunch("13800000000")
        waitFor { fragments(main).filterIsInstance<MainPagerFragment>().firstOrNull()?.view }

        RouterHelper.handleUrl(main, "iotunion://union/homework?child_id=20001")
        val page = waitFor { fragments(main).filterIsInstance<HomeworkListFragment>().firstOrNull()?.takeIf { it.view != null } }
        val list = waitFor { page.childFragmentManager.fragments.filterIsInstance<StudyMFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rc_homework) }
        waitFor { frame(); (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }.firstOrNull { it.hasOnClickListeners() } }
        assertEquals(20001L, page.args.childId)
    }
}
