/*
 * Gates opening the QR activity from DeviceManagementFragment on the camera permission. If it is
 * held, the activity opens at once. Otherwise a rationale is shown through
 * CameraPermissionRequest, or the system is asked directly under code 9. The fragment must pass
 * its results to onRequestPermissionsResult, which continues on grant and splits a denial into
 * rejected or never-ask.
 */
package h.a0.k.f.r.m.b.device

import android.Manifest
import com.syronix.iot.union.ui.main.fragment.DeviceManagementFragment
import permissions.dispatcher.PermissionUtils

const val REQUEST_ACCESS_CAMERA = 9

/**
 * Private, so other files reach this array only through getCameraPermissions.
 */
private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

fun getCameraPermissions(): Array<String> {
    return CAMERA_PERMISSIONS
}


fun DeviceManagementFragment.go2QrActivityWithPermissionCheck() {
    val activity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(activity, *CAMERA_PERMISSIONS)) {
        goToQrActivity()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)) {
            // 展示请求理由
            proceedCameraPermissionRationale(CameraPermissionRequest(this))
        } else {
            requestPermissions(CAMERA_PERMISSIONS, REQUEST_ACCESS_CAMERA)
        }
    }
}

fun DeviceManagementFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // Only REQUEST_ACCESS_CAMERA is handled; other codes fall through without effect.
    when (requestCode) {
        REQUEST_ACCESS_CAMERA -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // 授权成功
                goToQrActivity()
            } else {
                // If a rationale can still be shown, this was an ordinary rejection; if not, the
                // user chose not to be asked again.
                if (PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *CAMERA_PERMISSIONS
                    )
                ) {
                    onCameraPermissionRejected()
                } else {
                    onCameraPermissionNeverAsk()
                }
            }
        }
    }
}
