/*
 * Runs the storage and camera permission checks for UserProfileFragment: each check acts at once,
 * hands the fragment a request object for a rationale, or asks the system directly. Codes 40
 * (storage) and 41 (camera) link those requests, including the ones the request classes make, to
 * onRequestPermissionsResult. The fragment must forward its results there.
 */
package app.permission4

import android.Manifest
import com.syronix.iot.union.ui.userprofile.UserProfileFragment
import permissions.dispatcher.PermissionUtils

val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

fun UserProfileFragment.showStorageWithPermissionCheck() {
    // When PermissionUtils.hasSelfPermissions passes nothing is requested; when PermissionUtils.shouldShowRequestPermissionRationale passes, proceedAlbumPermission gets a request
    // whose proceed asks with code 40.
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *STORAGE_PERMISSIONS)) {
        openAlbum()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)) {
        proceedAlbumPermission(StoragePermissionRequest(this))
    } else {
        requestPermissions(STORAGE_PERMISSIONS, 40)
    }
}

/**
 * Same three-way flow as the storage check, using the camera request class and code 41.
 */
fun UserProfileFragment.showCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *CAMERA_PERMISSIONS)) {
        openCameraCapture()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)) {
        proceedCameraPermission(CameraPermissionRequest(this))
    } else {
        requestPermissions(CAMERA_PERMISSIONS, 41)
    }
}

/**
 * After a denial, a false rationale flag means further prompts are blocked, so the never-ask
 * handler runs instead of the deny handler; other request codes are ignored.
 */
fun UserProfileFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        40 -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> openAlbum()
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS) -> onAlbumPermissionNeverAsk()
                else -> onAlbumPermissionDeny()
            }
        }
        41 -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> openCameraCapture()
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS) -> onCameraPermissionNeverAsk()
                else -> onCameraPermissionDeny()
            }
        }
    }
}
