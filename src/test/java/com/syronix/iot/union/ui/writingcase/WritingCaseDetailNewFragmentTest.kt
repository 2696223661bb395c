package com.syronix.iot.union.ui.writingcase

import android.os.Looper
import android.widget.TextView
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import java.time.Duration
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInPages.openCard
import standin.StandInPages.startApp
import standin.StandInServer

/** Writing-case job: each writing case's card (the first model's and the second's) shows whether its answers are shown, as the server stand-in keeps it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class WritingCaseDetailNewFragmentTest {

    @After
    fun tearDown() = stopKoin()

    private fun answersShown(deviceId: Long, studyMode: Int) {
        val form = FormBody.Builder().add("device_id", "$deviceId").add("study_mode", "$studyMode").build()
        OkHttpClient().newCall(Request.Builder().url(ServerConfig.getIotApiHost() + "iot-server/api/app/switchers/set").post(form).build()).execute().close()
    }

    private fun cardText(id: Long, type: String): Pair<Any, String> {
        val device = Device(id = id, series = "5", deviceType = type, usingChild = 20001L, contractStatus = null, simExpireTime = null)
            .apply { currentChild = Child(childId = 20001L, name = "Kid") }
        val (_, card) = openCard(device)
        val deadline = System.currentTimeMillis() + 10_000
        fun open() = card.view?.findViewById<TextView>(R.id.tv_open)?.text?.toString().orEmpty()
        while (open().isEmpty() && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return card to open()
    }

    @Test
    fun eachWritingCaseCardShowsWhetherItsAnswersAreShown() {
        StandInServer.shared()
        answersShown(30521L, 1)
        answersShown(30525L, 0)
        startApp()

        val (first, firstText) = cardText(30521L, "501")
        assertTrue(first is WritingCaseDetailNewFragment)
        assertEquals("显示解答已开启", firstText)
        val (second, secondText) = cardText(30525L, "505")
        assertTrue(second is WritingCaseV2DetailFragment)
        assertEquals("显示解答已关闭", secondText)
    }
}
