package com.syronix.iot.union.ui.videocall

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.callinfo.Profile
import app.result.ApiServiceFactory
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppRemoteDesktopApi
import com.syronix.iot.union.mid.app_api.api.AppRemoteVideoCallApi
import com.syronix.iot.union.ui.machine.model.MachineRemoteSuperviseViewModel
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import okhttp3.OkHttpClient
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
import java.time.Duration

/** A video call to a pad: the apply goes to the server, the calling screen shows whom it calls, and the pad's accept connects it. */
@RunWith(RobolectricTestRunner::class)
class PadVideoCallTest {

    private val server = StandInServer.shared()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        TcpFacade.getManager().enableTcp(false)
        UCache.getCacheForUser().run { token = ""; secret = "" }
    }

    @Test
    fun aDialShowsTheCallingScreenAndThePadsAcceptConnectsIt() {
        val app = RuntimeEnvironment.getApplication() as Application
        ApiServiceBuilder.setApplication(app)
        val token = StandInSignIn.signIn(server, "13800000000")
        UCache.getCacheForUser().apply { this.token = token; secret = "secret"; userId = 10001L }
        TcpFacade.setValueDelegate { mapOf("TOKEN" to token, "VERSION" to "1.0", "PARENT_ID" to 1)[it] }.putValue("UDID", "udid-1")
        fun <T> api(cls: Class<T>): T = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), cls)
        val vm = PadVideoCallViewModel(api(AppRemoteVideoCallApi::class.java))
        startKoin { modules(module { single { vm }; single { MachineRemoteSuperviseViewModel(api(AppRemoteDesktopApi::class.java)) } }) }
        startTcp()
        assertTrue(server.awaitTcpSignIn(10_000))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        vm.callingPartyDial(Profile("kid", null, "pad"), "20001", "SN701")
        idleUntil { vm.callInfoLiveData.value?.session.orEmpty().isNotEmpty() }
        val session = vm.callInfoLiveData.value!!.session

        val intent = Intent(app, PadVideoChatActivity::class.java)
            .putExtra("VIDEO_SESSION", session).putExtra("VIDEO_IS_CALLING_PARTY", true)
        val activity = Robolectric.buildActivity(PadVideoChatActivity::class.java, intent).setup().get()
        idleUntil { activity.findViewById<TextView>(R.id.tv_to_child_name).text.toString() == "kid" }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.video_send_view).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.video_receive_view).visibility)
        assertEquals("kid", activity.findViewById<TextView>(R.id.tv_to_child_name).text.toString())
        assertEquals("呼叫中...", activity.findViewById<TextView>(R.id.tv_send_duration).text.toString())

        server.push(32, """{"applyId":"$session"}""")
        idleUntil { vm.isAnsweredLiveData.value == true }
        assertEquals("接通中...", activity.findViewById<TextView>(R.id.tv_send_duration).text.toString())
        vm.cancelAndHangup()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
