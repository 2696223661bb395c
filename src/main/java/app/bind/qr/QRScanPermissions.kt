package app.bind.qr

import android.Manifest
import androidx.core.app.ActivityCompat
import com.syronix.iot.union.ui.lanletia.QRScanActivity
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
private val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
private const val REQUEST_CAMERA = 11
private const val REQUEST_STORAGE = 12

/** Asks again with the same code when the rationale proceeds; cancelling counts as denied. */
private class QRScanPermissionRequest(
    private val activity: QRScanActivity,
    private val permissions: Array<String>,
    private val requestCode: Int,
    private val denied: () -> Unit
) : PermissionRequest {
    override fun proceed() = ActivityCompat.requestPermissions(activity, permissions, requestCode)
    override fun cancel() = denied()
}

fun QRScanActivity.requestCameraPermission() {
    when {
        PermissionUtils.hasSelfPermissions(this, *cameraPermissions) -> startCamera()
        PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions) ->
            showRationaleForCamera(QRScanPermissionRequest(this, cameraPermissions, REQUEST_CAMERA) { onCameraDenied() })
        else -> ActivityCompat.requestPermissions(this, cameraPermissions, REQUEST_CAMERA)
    }
}

fun QRScanActivity.requestStoragePermission() {
    when {
        PermissionUtils.hasSelfPermissions(this, *storagePermissions) -> openAlbum()
        PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions) ->
            showRationaleForStorage(QRScanPermissionRequest(this, storagePermissions, REQUEST_STORAGE) { onAlbumPermissionDeny() })
        else -> ActivityCompat.requestPermissions(this, storagePermissions, REQUEST_STORAGE)
    }
}

fun QRScanActivity.onPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CAMERA -> when {
            PermissionUtils.verifyPermissions(*grantResults) -> startCamera()
            !PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions) -> onCameraNeverAsk()
            else -> onCameraDenied()
        }
        REQUEST_STORAGE -> when {
            PermissionUtils.verifyPermissions(*grantResults) -> openAlbum()
            !PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions) -> onAlbumPermissionNeverAsk()
            else -> onAlbumPermissionDeny()
        }
    }
}
