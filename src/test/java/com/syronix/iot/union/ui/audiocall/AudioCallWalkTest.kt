package com.syronix.iot.union.ui.audiocall

import android.Manifest
import android.view.View
import android.widget.TextView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.audiocall.dialogfragment.CalledPartyReceiveDialDialogFragment
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import standin.StandInServer

/** A watch's audio call reaches the signed-in app on the long connection: the main screen rings with the caller, the answer
 *  (after the microphone's explanation) connects it and hanging up ends it. Each call view model the app creates takes the
 *  long connection's messages for the process's life, so this class runs in a JVM of its own. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AudioCallWalkTest : AppStartTest() {

    private val server = StandInServer.shared()
    private val app get() = RuntimeEnvironment.getApplication()

    private fun sent(session: String, vararg parts: String) = waitFor(5_000) {
        server.tcpReceived().map { it.replace("\\", "") }.firstOrNull { m -> m.contains(session) && parts.all { m.contains(it) } }
    }

    @Test
    fun aWatchsAudioCallRingsOnTheMainScreenAndIsAnswered() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main: MainActivity = signInFromLaunch("13800000000")
        waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
        server.push(2001, """{"type":"apply","session":"a-answer","fromId":30601,"toId":10001,""" +
            """"fromProfile":{"name":"Kid","device_name":"Watch"},"callType":"audio","channel":"ch-a-answer","token":"rtc"}""")
        val dialog = waitFor { fragments(main).filterIsInstance<CalledPartyReceiveDialDialogFragment>().firstOrNull { it.view != null } }
        val view = dialog.requireView()
        assertEquals("Kid", view.findViewById<TextView>(id("tv_from_child_name")).text.toString())
        assertEquals(listOf("接听", "取消", "Kid", "Watch"), texts(view))
        Thread.sleep(600) // the app's click throttle
        tap(view.findViewById<View>(id("iv_answer")))
        // the answer first explains the microphone it needs; allowing it answers
        val explain = waitFor { fragments(main).filterIsInstance<NormalDialogFragment>().firstOrNull {
            it.view?.findViewById<TextView>(id("tv_content"))?.text?.toString() == app.getString(R.string.audio_record_permission_explain) } }
        Thread.sleep(600)
        tap(explain.requireView().findViewById<View>(id("tv_right")))
        sent("a-answer", "\"type\":\"call_resp\"", "\"operation\":\"accept\"")
        waitFor { view.findViewById<View>(id("iv_hangup")).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, view.findViewById<View>(id("iv_answer")).visibility)
        assertEquals(listOf("Kid", "Watch", "挂断"), texts(view))
        Thread.sleep(600)
        tap(view.findViewById<View>(id("iv_hangup")))
        sent("a-answer", "\"operation\":\"hangup\"")
    }
}
