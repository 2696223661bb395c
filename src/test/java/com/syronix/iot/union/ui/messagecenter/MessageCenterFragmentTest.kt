package com.syronix.iot.union.ui.messagecenter

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.StartToHomeTest.Companion.waitAsTimePasses
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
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
 *  and agreeing marks it agreed; "mark all read" asks with cancel and OK; the account's notice that links to the help centre (the seed's) opens the help page under its title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
class MessageCenterFragmentTest : AppStartTest() {

    companion object {
        /** The home title's message icon tapped, once the home shows the account's [child], as a user opens the message centre. */
        fun openTheMessageCentre(main: FragmentActivity, child: String = "Kid") {
            val home = waitAsTimePasses { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { child in texts(it.requireView()) } }
            tapLater(home.requireView().findViewById<View>(id("view_hometitle")).findViewById(id("iv_msg_box")))
        }

        /** The open message centre's row that shows [title], once listed: a user scrolls on through the list for it, then back to its top. */
        fun messageRow(main: FragmentActivity, title: String): View = waitAsTimePasses {
            val list = fragments(main).filterIsInstance<MessageCenterFragment>().firstOrNull { it.isResumed }?.view?.findViewById<RecyclerView>(id("rc_message_list"))
            list?.let { (0 until it.childCount).map { i -> it.getChildAt(i) }.firstOrNull { title in texts(it) }
                ?: null.also { _ -> if (it.canScrollVertically(1)) it.scrollBy(0, it.height / 2) else it.scrollToPosition(0) } }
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
        val home = waitAsTimePasses { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
        // the envelope's red point shows for the unread messages
        val redPoint = home.requireView().findViewById<View>(id("scl_msg_center_red_point"))
        waitAsTimePasses { redPoint.takeIf { it.isShown } }
        openTheMessageCentre(main)
        val page = waitAsTimePasses { fragments(main).filterIsInstance<MessageCenterFragment>().firstOrNull()?.view }
        fun row(title: String) = messageRow(main, title)
        val application = row("Application to join Watch")
        assertTrue(texts(application).toString(), texts(application).any { "Mum of Lee" in it })
        assertTrue(application.findViewById<View>(id("tv_refuse_share")).isShown)
        tapLater(application.findViewById(id("tv_agree_share")))
        waitAsTimePasses { row("Application to join Watch").findViewById<View>(id("tv_share_status_agreed")).takeIf { it.isShown } }

        // "mark all read" asks first, its buttons in words
        tapLater(page.findViewById(id("tv_more")))
        val ask = waitAsTimePasses { fragments(main).filterIsInstance<NormalDialogFragment>().firstOrNull()?.view }
        assertEquals(listOf("Cancel", "OK"), listOf("tv_left", "tv_right").map { ask.findViewById<TextView>(id(it)).text.toString() })
        tapLater(ask.findViewById(id("tv_left")))
        waitAsTimePasses { fragments(main).none { it is NormalDialogFragment }.takeIf { it } }

        // the seed's notice shows the day it was sent
        assertTrue(texts(row("How to pair")).toString(), texts(row("How to pair")).any { "12-14" in it })
        tapLater(row("How to pair"))
        // in the main screen the help link opens the graph's help page
        val help = waitAsTimePasses { fragments(main).filterIsInstance<HelpCenterFragment>().firstOrNull()?.takeIf { it.view != null } }
        assertEquals("Help and feedback", waitAsTimePasses { help.view?.findViewById<TextView>(id("tv_title"))?.text?.toString()?.takeIf { it.isNotEmpty() } })
        assertEquals(VipUrls.getHelpUrl().substringBefore("?"), help.requireArguments().getString("arg_url")!!.substringBefore("?")) // the query carries the time it was built

        // 一键已读, agreed to, reads them all: back on the home tab the red point has gone
        main.onBackPressed()
        tapLater(waitAsTimePasses { fragments(main).filterIsInstance<MessageCenterFragment>().firstOrNull { it.isResumed }?.view?.findViewById<View>(id("tv_more")) })
        tapLater(waitAsTimePasses { fragments(main).filterIsInstance<NormalDialogFragment>().firstOrNull { it.dialog?.isShowing == true }?.view?.findViewById<View>(id("tv_right")) })
        Thread.sleep(600)
        main.onBackPressed()
        waitAsTimePasses { redPoint.takeIf { home.isResumed && !it.isShown } }
    }
}
