package com.syronix.iot.union.call

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.callinfo.Profile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import standin.StandInSignIn
import union.tcp.TcpFacade
import union.tcp.startTcp

/** A video call to a device: the dial goes out on the long connection, the calling screen shows whom it calls, and the online seed watch's accept (the stand-in's) connects it. */
@RunWith(RobolectricTestRunner::class)
class VideoCallTest {

    private val server = StandInServer.shared()
    private val vm = VideoCallViewModel()

    @After
    fun tearDown() {
        server.deviceOnline(30601, false)
        stopKoin()
        TcpFacade.getManager().enableTcp(false)
    }

    @Test
    fun aDialSendsAVideoApplyAndOpensTheCallingScreenWhichTheAcceptConnects() {
        val app = RuntimeEnvironment.getApplication() as Application
        startKoin { modules(module { single { vm } }) }
        val token = StandInSignIn.signIn(server, "13800000000")
        TcpFacade.setValueDelegate { mapOf("TOKEN" to token, "VERSION" to "1.0", "PARENT_ID" to 1)[it] }.putValue("UDID", "udid-video")
        startTcp()
        assertTrue(server.awaitTcpSignIn(10_000))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        server.deviceOnline(30601, true)
        vm.callingPartyDial(10001L, 30601L, Profile("kid", null, "watch"))
        val session = vm.callInfoLiveData.value!!.sessionId
        val deadline = System.currentTimeMillis() + 5_000
        fun sent() = server.tcpReceived().map { it.replace("\\", "") }.filter { it.contains(session) }
        while (sent().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(sent().any { it.contains("\"sub_type\":2001") && it.contains("\"type\":\"apply\"") && it.contains("\"callType\":\"video\"") })

        val intent = Intent(app, VideoChatActivity::class.java)
            .putExtra("VIDEO_SESSION", session).putExtra("VIDEO_IS_CALLING_PARTY", true)
        val activity = Robolectric.buildActivity(VideoChatActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.video_send_view).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.video_receive_view).visibility)
        assertEquals("kid", activity.findViewById<TextView>(R.id.tv_to_child_name).text.toString())

        StandInSignIn.idleUntil { vm.isAnswered.value == true }
        assertEquals("接通中...", activity.findViewById<TextView>(R.id.tv_send_duration).text.toString())
    }

    @Test
    fun aSecondDialDuringACallIsRefusedAndAnEndedCallClearsItsState() {
        startTcp()
        vm.callingPartyDial(1L, 50101L, Profile("kid", null, "watch"))
        val first = vm.callInfoLiveData.value!!.sessionId
        vm.callingPartyDial(1L, 50102L, Profile("other", null, "watch"))
        assertEquals(first, vm.callInfoLiveData.value!!.sessionId)
        assertEquals("正在通话中", vm.toastLiveData.value)

        vm.setJoined(true)
        vm.onUserOffline(7, 0)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(null, vm.callInfoLiveData.value)
        assertEquals("对方已挂断", vm.toastLiveData.value)
    }
}
