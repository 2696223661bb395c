package com.syronix.iot.union.ui.audiocall.pad

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.audio.player.AudioCallPlayer
import app.base.DeviceInfo2
import app.callinfo.Profile
import app.result.ApiServiceFactory
import com.syronix.iot.union.bellsvibrations.AudioVolumeHelper
import com.syronix.iot.union.bellsvibrations.VibratorHelper
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppRemoteDesktopApi
import com.syronix.iot.union.mid.app_api.api.AppRemoteVideoCallApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.ui.audiocall.AudioCallMediaHelper
import com.syronix.iot.union.ui.audiocall.pad.lifecycleobserver.PadAudioCallActivityLifecycleObserver
import com.syronix.iot.union.ui.machine.model.MachineRemoteSuperviseViewModel
import com.syronix.iot.union.ui.main.customview.DragConstraintLayout
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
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

/** An audio call to a pad from the main screen's observer: the dial shows the calling dialog, the pad's accept connects it, hanging up closes it. */
@RunWith(RobolectricTestRunner::class)
class PadAudioCallTest {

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
    fun aDialShowsTheCallingDialogAndThePadsAcceptConnectsIt() {
        val app = RuntimeEnvironment.getApplication() as Application
        ApiServiceBuilder.setApplication(app)
        DeviceInfo2.application = app
        val token = StandInSignIn.signIn(server, "13800000000")
        UCache.getCacheForUser().apply { this.token = token; secret = "secret"; userId = 10001L }
        TcpFacade.setValueDelegate { mapOf("TOKEN" to token, "VERSION" to "1.0", "PARENT_ID" to 1)[it] }.putValue("UDID", "udid-1")
        fun <T> api(cls: Class<T>): T = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), cls)
        val vm = PadVideoCallViewModel(api(AppRemoteVideoCallApi::class.java))
        startKoin {
            androidContext(app)
            modules(module {
                single { vm }
                single { MachineRemoteSuperviseViewModel(api(AppRemoteDesktopApi::class.java)) }
                single { PadFloatingWindowHelper(app, vm) }
                single { AudioCallMediaHelper(app, AudioCallPlayer(), VibratorHelper(app), AudioVolumeHelper(app)) }
            })
        }
        startTcp()
        assertTrue(server.awaitTcpSignIn(10_000))
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // the main screen's mini call views (MainActivity itself waits on the start closure)
        val mini = ConstraintLayout(activity).apply { id = R.id.cl_mini_audio_call }
        mini.addView(ImageView(activity).apply { id = R.id.iv_status }); mini.addView(TextView(activity).apply { id = R.id.tv_status })
        activity.setContentView(DragConstraintLayout(activity).apply {
            id = R.id.drag_constraint_layout; addView(mini)
            addView(TextureView(activity).apply { id = R.id.for_start_local_video }); addView(TextureView(activity).apply { id = R.id.for_start_video })
        })
        activity.lifecycle.addObserver(PadAudioCallActivityLifecycleObserver())
        vm.initRtcListeners(app) // the long connection's call messages, as the video chat screen registers them

        vm.callingPartyDial(Profile("kid", null, "pad"), "20001", "SN701", isVideoCall = false)
        idleUntil { vm.callInfoLiveData.value?.session.orEmpty().isNotEmpty() }
        val session = vm.callInfoLiveData.value!!.session
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("PadCallingPartyDialDialogFragment@$session") as DialogFragment
        val view = dialog.requireView()
        assertEquals("kid", view.findViewById<TextView>(R.id.tv_to_child_name).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_cancel).visibility)

        server.push(32, """{"applyId":"$session"}""")
        idleUntil { vm.isAnsweredLiveData.value == true }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_hangup).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.iv_cancel).visibility)

        view.findViewById<View>(R.id.iv_hangup).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("PadCallingPartyDialDialogFragment@$session") == null }
        assertNull(vm.callInfoLiveData.value)
    }
}
