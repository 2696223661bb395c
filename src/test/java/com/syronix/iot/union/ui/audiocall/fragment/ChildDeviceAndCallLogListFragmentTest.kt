package com.syronix.iot.union.ui.audiocall.fragment

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.audiocall.dialogfragment.CalledPartyOfflineDialogFragment
import com.syronix.iot.union.ui.audiocall.dialogfragment.CallingPartyDialDialogFragment
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import standin.StandInServer

/** An audio call from the home tab: its call entry lists the child's watch under a help row; a dial opens the calling dialog, the device's offline answer the offline dialog, and its accept connects a second dial. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChildDeviceAndCallLogListFragmentTest : AppStartTest() {

    private val server = StandInServer.shared()

    @Test
    fun theHomeCallEntryDialsTheWatchWhichAnswersOfflineThenAccepts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        server.deviceOnline(30601, true)
        try {
            val main = signInFromLaunch("13800000000")
            val home = waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
            tap(waitFor { home.requireView().findViewById<View>(id("iv_audio_call")).takeIf { it.visibility == View.VISIBLE } })
            val page = waitFor { fragments(main).filterIsInstance<ChildDeviceAndCallLogListFragment>().firstOrNull { it.isResumed } }
            assertEquals(listOf("Help center"), texts(page.requireView().findViewById(id("cl_help")))) // the help row, in words
            val list = page.requireView().findViewById<RecyclerView>(id("rv_call_log_list"))
            val watch = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Watch" in texts(it) } }
            fun dial(): Pair<String, View> {
                Thread.sleep(600) // the app's click throttle
                tap(waitFor { watch() })
                val dialog = waitFor { fragments(main).filterIsInstance<CallingPartyDialDialogFragment>().firstOrNull()?.takeIf { it.view != null } }
                return dialog.tag!!.substringAfter("@") to dialog.requireView()
            }

            val (offline, calling) = dial()
            assertEquals("Kid", calling.findViewById<TextView>(id("tv_to_child_name")).text.toString())
            assertEquals("Watch", calling.findViewById<TextView>(id("tv_to_device_name")).text.toString())
            server.push(2001, """{"type":"apply_resp","session":"$offline","code":1,"msg":"该设备已离线","callType":"audio"}""")
            val notice = waitFor { fragments(main).filterIsInstance<CalledPartyOfflineDialogFragment>().firstOrNull()?.view }
            assertEquals("该设备已离线", notice.findViewById<TextView>(id("tv_content")).text.toString())
            Thread.sleep(600)
            tap(notice.findViewById<View>(id("tv_confirm")))
            waitFor { fragments(main).none { it is CalledPartyOfflineDialogFragment || it is CallingPartyDialDialogFragment }.takeIf { it } }

            val (session, connected) = dial()
            server.push(2001, """{"type":"call_resp","session":"$session","operation":"accept","callType":"audio"}""")
            waitFor { connected.findViewById<View>(id("iv_hangup")).takeIf { it.visibility == View.VISIBLE } }
            Thread.sleep(600)
            tap(connected.findViewById<View>(id("iv_hangup")))
            waitFor { fragments(main).none { it is CallingPartyDialDialogFragment }.takeIf { it } }
            waitFor(5_000) { server.tcpReceived().map { it.replace("\\", "") }.any { it.contains(session) && it.contains("\"type\":\"apply_control\"") }.takeIf { it } }
        } finally {
            server.deviceOnline(30601, false)
        }
    }
}
