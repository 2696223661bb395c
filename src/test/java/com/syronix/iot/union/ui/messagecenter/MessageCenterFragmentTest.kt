package com.syronix.iot.union.ui.messagecenter

import android.os.Looper
import android.view.View
import java.time.Duration
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.other.fragment.HelpCenterFragment
import iot.config.VipUrls
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import standin.AppStartTest
import standin.StandInServer
import standin.StandInSignIn

/** Message centre from the home title's message icon: the account's messages are listed on the page; opening one that links to the help centre opens the help page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
class MessageCenterFragmentTest : AppStartTest() {

    private val server = StandInServer.shared()
    private val phone = "13800000061"

    /** Waits letting the app's delayed work come due (the page asks for its list 400 ms after it is created). */
    private fun <T> waitFor(get: () -> T?): T = StartToHomeTest.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); get() }

    private fun post(api: String, body: RequestBody) = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "iot-server/api/app/" + api)
        .header("token", StandInSignIn.signIn(server, phone)).post(body).build()).execute().close()

    @Test
    fun theTitlesMessageIconListsTheMessagesAndOneOpensTheHelpCentreItLinksTo() {
        post("child/create", FormBody.Builder().add("name", "Kim").add("grade", "3").add("role_name", "Mum").build())
        post("msgcenter/listByType/add", """{"msgId":"m-61","title":"How to pair","content":"see help","fromTime":1765700000,
            |"readStatus":0,"msgType":1,"type":0,"link":"iotunion://union/help"}""".trimMargin().toRequestBody("application/json".toMediaType()))
        val main = signInFromLaunch(phone)
        val home = waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kim" in texts(it.requireView()) } }
        Thread.sleep(600) // the app drops a tap within 500 ms of the last
        home.requireView().findViewById<View>(id("view_hometitle")).findViewById<View>(id("iv_msg_box")).performClick()

        val page = waitFor { fragments(main).filterIsInstance<MessageCenterFragment>().firstOrNull()?.view }
        val row = waitFor { page.findViewById<RecyclerView>(id("rc_message_list")).getChildAt(0) }
        assertEquals("How to pair", row.findViewById<TextView>(id("tv_msg_title"))?.text?.toString())

        Thread.sleep(600) // the app drops a tap within 500 ms of the last
        row.performClick()
        // in the main screen the help link opens the graph's help page
        val help = waitFor { fragments(main).filterIsInstance<HelpCenterFragment>().firstOrNull()?.takeIf { it.view != null } }
        assertEquals(VipUrls.getHelpUrl(), help.requireArguments().getString("arg_url"))
    }
}
