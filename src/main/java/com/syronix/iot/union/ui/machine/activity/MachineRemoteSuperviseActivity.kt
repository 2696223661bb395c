package com.syronix.iot.union.ui.machine.activity

import android.content.Intent
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.device.config.DeviceLookup
import com.syronix.iot.union.ui.machine.model.MachineRemoteSuperviseViewModel
import com.syronix.iotunion.R
import org.koin.android.ext.android.inject

/** Remote supervise screen (not in the first commit): applies to see the pad's screen, pulls its stream into a TextureView, shows the
 *  session's timer and network tips, sends a heartbeat at each of the timer's beats, and hands the close reason back as BackFromManual
 *  (its two exits ask the card to call the child by video or by voice). */
class MachineRemoteSuperviseActivity : AppCompatActivity() {

    private val model: MachineRemoteSuperviseViewModel by inject()
    lateinit var startTextureView: TextureView
    private var childId = ""
    private var sn = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_machine_remote_supervise)
        startTextureView = findViewById(R.id.texture_view)
        val timer = findViewById<TextView>(R.id.tv_timer)
        val tip = findViewById<TextView>(R.id.tv_network_tip)
        childId = intent.getStringExtra("childId") ?: ""
        sn = DeviceLookup.getCurrentDevice()?.sn ?: ""
        model.bindPreviewListener(startTextureView)
        model.sdkReady.observe(this) {
            if (it == false) model.startSdkInit(applicationContext)
            if (it == true) model.requestReadyState(childId, sn)
            if (model.isStreamReady()) model.startPullStream(startTextureView, false)
        }
        model.streamReady.observe(this) { if (model.isStreamReady()) model.startPullStream(startTextureView, false) }
        model.startEvent.observe(this) { model.sendHeartbeat() }
        model.timerText.observe(this) { timer.text = it }
        model.networkTip.observe(this) {
            tip.text = it
            tip.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        model.loadErrorMessage.observe(this) { close(it) }
        model.errorTip.observe(this) { close(it) }
        model.closeReasonText.observe(this) { close(it) }
        model.finishEvent.observe(this) { finish() }
        findViewById<View>(R.id.tv_contact_video).setOnClickListener { close("contact_child_exit_video") }
        findViewById<View>(R.id.tv_contact_audio).setOnClickListener { close("contact_child_exit_audio") }
        findViewById<View>(R.id.tv_finish).setOnClickListener { close(null) }
        model.applyForConnection(childId, sn)
    }

    private fun close(reason: String?) {
        setResult(RESULT_OK, Intent().putExtra("BackFromManual", reason)
            .putExtra("extra_video_call_child_id", childId.toLongOrNull() ?: 0L)
            .putExtra("extra_video_call_device_sn", sn))
        model.finishSupervise(childId, sn)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        close(null)
    }

    override fun onDestroy() {
        model.unbindPreviewListener(startTextureView)
        super.onDestroy()
    }
}
