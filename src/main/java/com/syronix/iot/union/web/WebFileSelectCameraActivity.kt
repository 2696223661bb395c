/*
 * Camera screen that captures one photo for a web page's file chooser on top of
 * AICameraBaseActivity. It supplies the layout and preview surface and wires the close, shutter
 * and torch buttons. onPictureSaved finishes with RESULT_OK and the file's Uri.
 */
package com.syronix.iot.union.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import com.syronix.iot.union.ui.cloudfile.aicamera.AICameraBaseActivity
import com.syronix.iot.union.zoomimagelib2.R
import java.io.File

class WebFileSelectCameraActivity:AICameraBaseActivity() {

    var torchStatusView: ImageView? = null



    override fun getLayoutId(): Int {
        return R.layout.activity_web_file_select_camera
    }

    override fun initViews() {

    }

    override fun createSurfaceView(): SurfaceView {
        return findViewById(R.id.sv_cameraPreview)
    }

    override fun initData() {
        // initPresenter attaches the torch listener through this field, so the listener is only
        // set if initData has already assigned it.
        torchStatusView = findViewById(R.id.iv_torchStatus)
        findViewById<View>(R.id.iv_close).setOnClickListener { v: View -> onCloseClick(v) }
        findViewById<View>(R.id.iv_take_a_picture).setOnClickListener { v: View -> onTakePictureClick(v) }
    }

    override fun onPictureSaved(file: File) {
        val intent = Intent()
        // The Uri goes in as a Parcelable extra, not a String, so readers must fetch it with a
        // Parcelable getter.
        intent.putExtra("RESULT_DATA_FILE_PATH", Uri.fromFile(file))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun onCloseClick(v: View) {
        // Closing goes through the normal back path, so no result is set and the caller gets
        // RESULT_CANCELED.
        onBackPressed()
    }

    private fun onTakePictureClick(v: View) {
        // Setting capture state 1 asks the helper to take a picture; if cameraHelper is null, the
        // tap does nothing.
        cameraHelper?.let { it.captureState.set(1) }
    }

    override fun onFlashOff() {
        torchStatusView?.setImageResource(R.drawable.ic_ai_camera_torch_off)
    }

    override fun onFlashOn() {
        torchStatusView?.setImageResource(R.drawable.ic_ai_camera_torch_on)
    }

    override fun initPresenter() {
        torchStatusView?.setOnClickListener { v: View -> onTorchClick(v) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun onTorchClick(v: View) {
        // The new torch state is the inverse of the current one, so repeated taps alternate on and
        // off.
        setFlashlight(!isFlashOn())
    }

}
