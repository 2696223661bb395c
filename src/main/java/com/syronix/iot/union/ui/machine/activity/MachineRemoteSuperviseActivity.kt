package com.syronix.iot.union.ui.machine.activity

import android.content.Intent
import android.os.Bundle
import android.view.TextureView
import androidx.appcompat.app.AppCompatActivity
import app.device.config.DeviceLookup
import com.syronix.iot.union.ui.machine.model.MachineRemoteSuperviseViewModel
import org.koin.android.ext.android.inject

/** Remote supervise screen (not in the first commit): applies to see the pad's screen, pulls its stream into a TextureView, and hands the close reason back as BackFromManual. */
class MachineRemoteSuperviseActivity : AppCompatActivity() {

    private val model: MachineRemoteSuperviseViewModel by inject()
    lateinit var startTextureView: TextureView
    private var childId = ""
    private var sn = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTextureView = TextureView(this)
        setContentView(startTextureView)
        childId = intent.getStringExtra("childId") ?: ""
        sn = DeviceLookup.getCurrentDevice()?.sn ?: ""
        model.bindPreviewListener(startTextureView)
        model.sdkReady.observe(this) {
            if (it == false) model.startSdkInit(applicationContext)
            if (model.isStreamReady()) model.startPullStream(startTextureView, false)
        }
        model.streamReady.observe(this) { if (model.isStreamReady()) model.startPullStream(startTextureView, false) }
        model.errorTip.observe(this) { close(it) }
        model.closeReasonText.observe(this) { close(it) }
        model.finishEvent.observe(this) { finish() }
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
