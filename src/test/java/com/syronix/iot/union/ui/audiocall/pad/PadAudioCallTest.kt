package com.syronix.iot.union.ui.audiocall.pad

import android.Manifest
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.audio.player.AudioCallPlayer
import com.syronix.iot.union.bellsvibrations.AudioVolumeHelper
import com.syronix.iot.union.bellsvibrations.VibratorHelper
import com.syronix.iot.union.ui.audiocall.AudioCallMediaHelper
import com.syronix.iot.union.ui.audiocall.pad.lifecycleobserver.PadAudioCallActivityLifecycleObserver
import com.syronix.iot.union.ui.main.customview.DragConstraintLayout
import com.syronix.iot.union.ui.videocall.PadCallSetup
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An audio call to a pad from the main screen's observer: the dial shows the calling dialog, the pad's accept connects it, hanging up closes it. */
@RunWith(RobolectricTestRunner::class)
class PadAudioCallTest {

    private var call: PadCallSetup? = null

    @After
    fun tearDown() {
        call?.close()
    }

    @Test
    fun aDialShowsTheCallingDialogAndThePadsAcceptConnectsIt() {
        val call = PadCallSetup { vm ->
            single { PadFloatingWindowHelper(get(), vm) }
            single { AudioCallMediaHelper(get(), AudioCallPlayer(), VibratorHelper(get()), AudioVolumeHelper(get())) }
        }.also { call = it }
        val vm = call.vm
        shadowOf(call.app).grantPermissions(Manifest.permission.RECORD_AUDIO)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // the main screen's mini call views
        val mini = ConstraintLayout(activity).apply { id = R.id.cl_mini_audio_call }
        mini.addView(ImageView(activity).apply { id = R.id.iv_status }); mini.addView(TextView(activity).apply { id = R.id.tv_status })
        activity.setContentView(DragConstraintLayout(activity).apply {
            id = R.id.drag_constraint_layout; addView(mini)
            addView(TextureView(activity).apply { id = R.id.for_start_local_video }); addView(TextureView(activity).apply { id = R.id.for_start_video })
        })
        activity.lifecycle.addObserver(PadAudioCallActivityLifecycleObserver())
        vm.initRtcListeners(call.app) // the long connection's call messages, as the main screen registers them

        val session = call.dial(isVideoCall = false)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("PadCallingPartyDialDialogFragment@$session") as DialogFragment
        val view = dialog.requireView()
        assertEquals("kid", view.findViewById<TextView>(R.id.tv_to_child_name).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_cancel).visibility)

        call.padAccepts(session)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_hangup).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.iv_cancel).visibility)

        view.findViewById<View>(R.id.iv_hangup).performClick()
        call.idleUntil { activity.supportFragmentManager.findFragmentByTag("PadCallingPartyDialDialogFragment@$session") == null }
        assertNull(vm.callInfoLiveData.value)
    }
}
