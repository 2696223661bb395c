package com.syronix.iot.union.ui.videocall

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A video call to a pad: the apply goes to the server, the calling screen shows whom it calls, and the pad's accept connects it. */
@RunWith(RobolectricTestRunner::class)
class PadVideoCallTest {

    private var call: PadCallSetup? = null

    @After
    fun tearDown() {
        call?.close()
    }

    @Test
    fun aDialShowsTheCallingScreenAndThePadsAcceptConnectsIt() {
        val call = PadCallSetup().also { call = it }
        shadowOf(call.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val session = call.dial(isVideoCall = true)

        val intent = Intent(call.app, PadVideoChatActivity::class.java)
            .putExtra("VIDEO_SESSION", session).putExtra("VIDEO_IS_CALLING_PARTY", true)
        val activity = Robolectric.buildActivity(PadVideoChatActivity::class.java, intent).setup().get()
        call.idleUntil { activity.findViewById<TextView>(R.id.tv_to_child_name).text.toString() == "kid" }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.video_send_view).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.video_receive_view).visibility)
        assertEquals("kid", activity.findViewById<TextView>(R.id.tv_to_child_name).text.toString())
        assertEquals("呼叫中...", activity.findViewById<TextView>(R.id.tv_send_duration).text.toString())

        call.padAccepts(session)
        assertEquals("接通中...", activity.findViewById<TextView>(R.id.tv_send_duration).text.toString())
        call.vm.cancelAndHangup()
        call.idleUntil { true }
    }
}
