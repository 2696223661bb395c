package app.ui.more

import android.Manifest
import com.syronix.iot.union.ui.more.MoreFragment
import permissions.dispatcher.PermissionUtils

/**
 * 31 is storage and 32 is camera; the request classes and the result handler must use the same
 * codes. CameraPermissionRequest asks again with CAMERA_PERMISSION_GRANT_REQUEST_CODE, which the
 * camera branch takes too.
 */
object MorePermissions {

    val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

    fun MoreFragment.requestStoragePermission() {
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *storagePermissions)) {
            goToAlbum()
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions)) {
                // The request passed here asks again with code 31 on proceed and reports denial on
                // cancel.
                showAlbumPermissionDenied(StoragePermissionRequest(this))
            } else {
                requestPermissions(storagePermissions, 31)
            }
        }
    }

    fun MoreFragment.requestCameraPermission() {
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *cameraPermissions)) {
            goToCamera()
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)) {
                // The request passed here asks again with CAMERA_PERMISSION_GRANT_REQUEST_CODE on
                // proceed and reports denial on cancel.
                showCameraPermissionDenied(CameraPermissionRequest(this))
            } else {
                requestPermissions(cameraPermissions, 32)
            }
        }
    }

    /**
     * Results for codes other than 31, 32 and CAMERA_PERMISSION_GRANT_REQUEST_CODE are ignored.
     */
    fun MoreFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        when (requestCode) {
            31 -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    goToAlbum()
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions)) {
                        onAlbumPermissionNeverAsk()
                    } else {
                        onAlbumPermissionDeny()
                    }
                }
            }
            32, CAMERA_PERMISSION_GRANT_REQUEST_CODE -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    goToCamera()
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)) {
                        onCameraPermissionNeverAsk()
                    } else {
                        onCameraPermissionDeny()
                    }
                }
            }
        }
    }
}
