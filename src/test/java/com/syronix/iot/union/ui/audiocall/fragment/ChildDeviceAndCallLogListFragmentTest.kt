package com.syronix.iot.union.ui.audiocall.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.audiocall.dialogfragment.CallingPartyDialDialogFragment
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.AppStartTest
import standin.StandInServer
import standin.StandInSignIn

/** The home tab's call entry lists the child's watch; the seed's watch is offline, so a tap on it says so and dials nothing
 *  (a dial to an online watch: AudioCallSignallingTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChildDeviceAndCallLogListFragmentTest : AppStartTest() {

    private val server = StandInServer.shared()

    @Test
    fun theHomeCallEntryListsTheWatchWhichOfflineIsNotDialled() {
        val main = signInFromLaunch("13800000000")
        val home = waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
        tap(waitFor { home.requireView().findViewById<View>(id("iv_audio_call")).takeIf { it.visibility == View.VISIBLE } })
        val page = waitFor { fragments(main).filterIsInstance<ChildDeviceAndCallLogListFragment>().firstOrNull { it.isResumed } }
        assertEquals(listOf("Help center"), texts(page.requireView().findViewById(id("cl_help")))) // the help row, in words
        val list = page.requireView().findViewById<RecyclerView>(id("rv_call_log_list"))
        tapLater(waitFor { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Watch" in texts(it) } })
        assertEquals("该设备已离线", ShadowToast.getTextOfLatestToast())
        assertTrue(fragments(main).none { it is CallingPartyDialDialogFragment })
        assertTrue(server.tcpReceived().none { it.contains("\"sub_type\":2001") })
    }

    @Test
    fun theHomeCallEntryListsAWatchWhoseSerialNumberIsShorterThanFiveCharacters() {
        val body = FormBody.Builder().add("btcode", "0602").add("cid", "20001").add("sn", "W602").add("device_type", "601").build()
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "iot-server/api/app/bind/bluetooth/confirm")
            .header("token", StandInSignIn.signIn(server, "13800000000")).post(body).build()).execute().close()
        val main = signInFromLaunch("13800000000")
        val home = waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
        tap(waitFor { home.requireView().findViewById<View>(id("iv_audio_call")).takeIf { it.visibility == View.VISIBLE } })
        val page = waitFor { fragments(main).filterIsInstance<ChildDeviceAndCallLogListFragment>().firstOrNull { it.isResumed } }
        val list = page.requireView().findViewById<RecyclerView>(id("rv_call_log_list"))
        waitFor { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Device W602" in texts(it) } }
    }
}
