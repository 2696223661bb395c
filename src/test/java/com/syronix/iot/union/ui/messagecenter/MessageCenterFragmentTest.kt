package com.syronix.iot.union.ui.messagecenter

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.StartToHomeTest.Companion.waitAsTimePasses
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.other.fragment.HelpCenterFragment
import iot.config.VipUrls
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.AppStartTest
import standin.StandInServer
import standin.StandInSignIn

/** Message centre from the home title's message icon of the seed account: another parent's application to join its watch shows with agree and refuse,
 *  and agreeing marks it agreed; the account's notice that links to the help centre (the seed's) opens the help page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class, qualifiers = "h900dp")
class MessageCenterFragmentTest : AppStartTest() {

    companion object {
        /** The home title's message icon tapped, once the home shows the account's [child], as a user opens the message centre. */
        fun openTheMessageCentre(main: FragmentActivity, child: String = "Kid") {
            val home = waitAsTimePasses { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { child in texts(it.requireView()) } }
            tapLater(home.requireView().findViewById<View>(id("view_hometitle")).findViewById(id("iv_msg_box")))
        }

        /** The open message centre's row that shows [title], once listed. */
        fun messageRow(main: FragmentActivity, title: String): View = waitAsTimePasses {
            val list = fragments(main).filterIsInstance<MessageCenterFragment>().firstOrNull { it.isResumed }?.view?.findViewById<RecyclerView>(id("rc_message_list"))
            list?.let { (0 until it.childCount).map { i -> it.getChildAt(i) }.firstOrNull { title in texts(it) } }
        }
    }

    private val server = StandInServer.shared()

    /** What the applicant's app sends on the applicant's phone (the QR scan's check of the watch's code, then the application): answers the data. */
    private fun applicantSends(api: String, vararg fields: Pair<String, String>): JSONObject = OkHttpClient().newCall(Request.Builder()
        .url(server.baseUrl() + "iot-server/api/app/" + api).header("token", StandInSignIn.signIn(server, "13900000261"))
        .post(FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()).build()).execute().use { JSONObject(it.body!!.string()) }

    @Test
    fun anApplicationToJoinTheWatchIsAgreedAndTheNoticeOpensTheHelpCentre() {
        val lee = applicantSends("child/create", "name" to "Lee", "grade" to "3", "role_name" to "Mum").getJSONObject("data").getLong("child_id")
        applicantSends("bind/qr/code", "qrcode" to "SN0601")
        applicantSends("share/apply", "cid" to lee.toString(), "roleName" to "Mum")

        val main = signInFromLaunch("13800000000")
        openTheMessageCentre(main)
        fun row(title: String) = messageRow(main, title)
        val application = row("Application to join Watch")
        assertTrue(texts(application).toString(), texts(application).any { "Mum of Lee" in it })
        assertTrue(application.findViewById<View>(id("tv_refuse_share")).isShown)
        tapLater(application.findViewById(id("tv_agree_share")))
        waitAsTimePasses { row("Application to join Watch").findViewById<View>(id("tv_share_status_agreed")).takeIf { it.isShown } }

        tapLater(row("How to pair"))
        // in the main screen the help link opens the graph's help page
        val help = waitAsTimePasses { fragments(main).filterIsInstance<HelpCenterFragment>().firstOrNull()?.takeIf { it.view != null } }
        assertEquals(VipUrls.getHelpUrl().substringBefore("?"), help.requireArguments().getString("arg_url")!!.substringBefore("?")) // the query carries the time it was built
    }
}
