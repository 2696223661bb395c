/*
 * Handles the result of a uCrop bitmap crop for the picture activity. Without upload mode, it
 * returns the resolved output name and mode index to the caller as an activity result and closes.
 * With upload mode, it saves the result through the upload view model and then shares the file as
 * a JPEG. Crop failures are only logged.
 */
package com.syronix.iot.union.ui.cloudfile.aicamera

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.common.log.Logger2
import lib.base.iot.share.FileShareHelper
import com.yalantis.ucrop.callback.BitmapCropCallback
import java.io.File

class CropResultCallback(
    private val uploadMode: Boolean,
    private val activity: AIPictureActivity
) : BitmapCropCallback {

    override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int) {
        Logger2.debug("AIPictureActivity", "onBitmapCropped $resultUri ${resultUri.path}")
        if (!uploadMode) {
            val intent = Intent()
            intent.putExtra("result_key", AIPictureActivity.resolveOutputName(activity, resultUri))
            intent.putExtra("mode_key", AIPictureActivity.getModeIndex(activity))
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
            activity.onBackPressed()
        } else {
            // A null name becomes empty, which skips the save below, but the share is still
            // attempted.
            val outputName = AIPictureActivity.resolveOutputName(activity, resultUri) ?: ""
            val modeIndex = AIPictureActivity.getModeIndex(activity)

            Logger2.debug("AIPictureActivity", "Returned data: $outputName")
            if (outputName.isNotEmpty()) {
                Logger2.debug("AIPictureActivity", "Returned aiplMode: $modeIndex")
                AIPictureActivity.getUploadViewModel(activity).saveCameraResult(
                    AIPictureActivity.getContext(activity), outputName, modeIndex)
            }

            // Sharing errors are logged and swallowed so the callback returns normally.
            try {
                val f = File(outputName)
                FileShareHelper.shareFile(activity, f, "image/jpg")
            } catch (e: Exception) {
                Logger2.error("AIPictureActivity", "file share exception:", e)
            }
        }
    }

    override fun onCropFailure(t: Throwable) {
        Logger2.error("AIPictureActivity", "crop fail", t)
    }

}
