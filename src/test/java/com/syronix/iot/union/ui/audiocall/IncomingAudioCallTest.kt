package com.syronix.iot.union.ui.audiocall

import android.Manifest
import android.app.Application
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.audio.player.AudioCallPlayer
import app.base.DeviceInfo2
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppCallLogAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import com.syronix.iot.union.di.AgoraFacadeDefinition
import com.syronix.iot.union.di.AgoraServiceDefinition
import com.syronix.iot.union.di.AudioCallMediaHelperFactory
import com.syronix.iot.union.di.AudioCallViewModelFactory
import com.syronix.iot.union.di.AudioVolumeHelperFactory
import com.syronix.iot.union.di.FloatingWindowHelperFactory
import com.syronix.iot.union.di.VibratorHelperFactory
import com.syronix.iot.union.ui.audiocall.lifecycleobserver.AudioCallActivityLifecycleObserver
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.audiocall.viewmodel.callInfoLiveData
import com.syronix.iot.union.ui.main.customview.DragConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R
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
import org.robolectric.android.controller.ActivityController
import standin.StandInServer
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil
import union.tcp.TcpFacade
import union.tcp.startTcp

/** A device's audio call reaches the signed-in app through the long connection: the main screen's call observer shows the ringing dialog with the caller, and declining it answers the device reject. */
@RunWith(RobolectricTestRunner::class)
class IncomingAudioCallTest {

    private val server = StandInServer.shared()

    private var calls: AudioCallViewModel? = null
    private var screen: ActivityController<FragmentActivity>? = null

    @After
    fun tearDown() {
        screen?.destroy() // the call observer lets go of the call values, which every view model instance shares
        calls?.resetAllInfoStatic()
        stopKoin()
        TcpFacade.getManager().enableTcp(false)
    }

    private fun sent(session: String, operation: String): Boolean {
        val deadline = System.currentTimeMillis() + 5_000
        fun any() = server.tcpReceived().map { it.replace("\\", "") }
            .any { it.contains("\"session\":\"$session\"") && it.contains("\"type\":\"call_resp\"") && it.contains("\"operation\":\"$operation\"") }
        while (!any() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return any()
    }

    /** The device dials (call signalling, sub type 2001); answers the ringing dialog's view. */
    private fun ring(host: FragmentActivity, session: String): View {
        server.push(2001, """{"type":"apply","session":"$session","fromId":50101,"toId":10001,"fromProfile":{"name":"kid","device_name":"watch"},"callType":"audio","channel":"ch-$session","token":"rtc"}""")
        val tag = "CalledPartyReceiveDialDialogFragment@$session"
        idleUntil { (host.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
        return (host.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    @Test
    fun aDevicesCallRingsWithTheCallerAndIsDeclined() {
        val app = RuntimeEnvironment.getApplication() as Application
        ApiServiceBuilder.setApplication(app)
        DeviceInfo2.setApplication(app) // as the app's start does: the ringing dialog's dot reads the device id
        val token = StandInSignIn.signIn(server, "13800000000")
        TcpFacade.setValueDelegate { mapOf("TOKEN" to token, "VERSION" to "1.0", "PARENT_ID" to 10001)[it] }.putValue("UDID", "udid-incoming")
        val koin = startKoin {
            modules(module {
                single { app }
                single<Context> { app }
                single { AgoraServiceDefinition(this, it) }
                single { AgoraFacadeDefinition(this, it) }
                single { ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), AppCallLogAPI::class.java) }
                single { AudioCallViewModelFactory(this, it) }
                single { AudioCallPlayer() }
                single { VibratorHelperFactory(this, it) }
                single { AudioVolumeHelperFactory(this, it) }
                single { AudioCallMediaHelperFactory(this, it) }
                single { FloatingWindowHelperFactory(this, it) }
            })
        }.koin
        startTcp()
        assertTrue(server.awaitTcpSignIn(10_000))
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val calls = koin.get<AudioCallViewModel>().also { this.calls = it }

        val host = Robolectric.buildActivity(FragmentActivity::class.java).also { screen = it }.setup().get()
        // the main screen's mini call views, which its call observer looks up
        val mini = ConstraintLayout(host).apply { id = R.id.cl_mini_audio_call }
        mini.addView(ImageView(host).apply { id = R.id.iv_status }); mini.addView(TextView(host).apply { id = R.id.tv_status })
        host.setContentView(DragConstraintLayout(host).apply { id = R.id.drag_constraint_layout; addView(mini) })
        host.lifecycle.addObserver(AudioCallActivityLifecycleObserver())

        val declined = ring(host, "in-decline")
        assertEquals("kid", declined.findViewById<TextView>(R.id.tv_from_child_name).text.toString())
        Thread.sleep(600) // the app's click throttle drops any click within 500 ms of the last one, app-wide
        declined.findViewById<View>(R.id.iv_cancel).performClick()
        assertTrue(sent("in-decline", "reject"))
        assertEquals(null, calls.callInfoLiveData.value)
    }
}
