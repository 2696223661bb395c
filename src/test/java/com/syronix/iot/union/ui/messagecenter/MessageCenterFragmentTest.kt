package com.syronix.iot.union.ui.messagecenter

import android.os.Looper
import java.time.Duration
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.ui.other.HelpCenterActivity
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.VipUrls
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.syronix.iot.union.base.BaseApp
import org.robolectric.Shadows.shadowOf
import standin.StandInPages.openGraphAt
import standin.StandInPages.startApp
import standin.SignedInTest
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil

/** Message centre: the account's messages are listed on the page; opening one that links to the help centre opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class MessageCenterFragmentTest : SignedInTest() {

    @Test
    fun theListedMessageOpensTheHelpCentreItLinksTo() {
        val token = StandInSignIn.signIn(server, "13800000061")
        UCache.getCacheForUser().apply { this.token = token; secret = "secret" }
        val seed = """{"token":"$token","msgId":"m-61","title":"How to pair","content":"see help","fromTime":1765700000,
            |"readStatus":0,"msgType":1,"type":0,"link":"iotunion://union/help"}""".trimMargin()
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "iot-server/api/app/msgcenter/listByType/add")
            .post(seed.toRequestBody("application/json".toMediaType())).build()).execute().close()
        startApp()

        val navHost = openGraphAt(R.id.messageCenterFragment)
        val activity = navHost.requireActivity()
        val list = { navHost.requireView().findViewById<RecyclerView>(R.id.rc_message_list) }
        // the page asks for its list 400 ms after it is created
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        idleUntil { (list()?.childCount ?: 0) > 0 }
        val row = list().getChildAt(0)
        assertEquals("How to pair", row.findViewById<TextView>(R.id.tv_msg_title)?.text?.toString())

        row.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val help = shadowOf(activity).nextStartedActivity
        assertEquals(HelpCenterActivity::class.java.name, help.component?.className)
        assertEquals(VipUrls.getHelpUrl(), help.getStringExtra("arg_url"))
    }
}
