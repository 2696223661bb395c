package com.syronix.iot.union.ui.audiocall.viewmodel

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitAsTimePasses
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.audiocall.dialogfragment.CallingPartyDialDialogFragment
import com.syronix.iot.union.ui.audiocall.fragment.ChildDeviceAndCallLogListFragment
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import standin.StandInServer

/** An audio call from the home tab's call list, on the long connection (sub type 2001) through the server stand-in: the microphone is
 *  allowed when the app asks for it, the dial is answered (channel and token) and the online seed watch accepts and joins the call's channel;
 *  the talking call switches its mute and speaker, hangs up and the call list shows it. The call view models take the long connection's messages for the process's life, so this class runs in a JVM of its own. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AudioCallSignallingTest : AppStartTest() {

    private val server = StandInServer.shared()
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aDialFromTheCallListIsAnsweredAndAcceptedThenHungUpAndListed() {
        server.deviceOnline(30601, true)
        try {
            val main = signInFromLaunch("13800000000")
            val home = waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
            tap(waitFor { home.requireView().findViewById<View>(id("iv_audio_call")).takeIf { it.visibility == View.VISIBLE } })
            val page = waitFor { fragments(main).filterIsInstance<ChildDeviceAndCallLogListFragment>().firstOrNull { it.isResumed } }
            val list = page.requireView().findViewById<RecyclerView>(id("rv_call_log_list"))
            fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
            tapLater(waitFor { rows().firstOrNull { "Watch" in texts(it) } })

            // the app explains the microphone, then asks the system for it; the user allows it
            val explain = waitFor { fragments(main).filterIsInstance<NormalDialogFragment>().firstOrNull {
                it.view?.findViewById<TextView>(id("tv_content"))?.text?.toString() == app.getString(R.string.audio_record_permission_explain) } }
            tapLater(explain.requireView().findViewById(id("tv_right")))
            val asked = waitFor { shadowOf(main).lastRequestedPermission }
            assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

            val calling = waitFor { fragments(main).filterIsInstance<CallingPartyDialDialogFragment>().firstOrNull()?.view }
            assertEquals("Kid", calling.findViewById<TextView>(id("tv_to_child_name")).text.toString())
            assertEquals("Watch", calling.findViewById<TextView>(id("tv_to_device_name")).text.toString())
            assertTrue(texts(calling).toString(), texts(calling).containsAll(listOf("Kid", "Watch")) && texts(calling).none { it.startsWith("tv ") })
            // the stand-in answers the dial and the watch accepts and joins the call's channel: the call talks, its time and its
            // mute and speaker controls show and switch, and it is hung up
            val time = calling.findViewById<View>(id("tv_duration"))
            waitAsTimePasses { time.takeIf { it.isShown && it.height > 0 } }
            assertEquals(listOf("挂断", "Kid", "Watch"), texts(calling))
            val model = GlobalContext.get().get<AudioCallViewModel>()
            tapLater(calling.findViewById(id("iv_mute")))
            assertEquals(true, model.mutedLiveData.value)
            val speaker = calling.findViewById<View>(id("iv_audio_route"))
            fun colour(drawable: Int) = (ContextCompat.getDrawable(app, drawable) as ColorDrawable).color
            waitAsTimePasses { speaker.background?.takeIf { (it as ColorDrawable).color == colour(R.drawable.icon_loudspeaker_close) } }
            tapLater(speaker)
            waitAsTimePasses { speaker.background.takeIf { (it as ColorDrawable).color == colour(R.drawable.icon_loudspeaker_open) } }
            tapLater(waitFor { calling.findViewById<View>(id("iv_hangup")).takeIf { it.visibility == View.VISIBLE } })
            waitFor { fragments(main).none { it is CallingPartyDialDialogFragment }.takeIf { it } }

            // the call list shows the call kept by the stand-in
            waitFor {
                list.scrollToPosition((list.adapter?.itemCount ?: 1) - 1)
                rows().flatMap { texts(it) }.firstOrNull { it.startsWith("[语音]") }
            }
        } finally {
            server.deviceOnline(30601, false)
        }
    }
}
