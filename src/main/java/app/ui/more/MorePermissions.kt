package app.ui.more

import android.Manifest
import com.syronix.iot.union.ui.more.MoreFragment
import n.a.a

/**
 * 31 is storage and 32 is camera; the request classes and the result handler must use the same
 * codes.
 */
object MorePermissions {

    val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

    fun MoreFragment.requestStoragePermission() {
        if (a.b(requireActivity(), *storagePermissions)) {
            openGallery()
        } else {
            if (a.e(this, *storagePermissions)) {
                // The request passed here asks again with code 31 on proceed and reports denial on
                // cancel.
                onAlbumPermissionGranted(StoragePermissionRequest(this))
            } else {
                requestPermissions(storagePermissions, 31)
            }
        }
    }

    fun MoreFragment.requestCameraPermission() {
        if (a.b(requireActivity(), *cameraPermissions)) {
            requestUserProfile()
        } else {
            if (a.e(this, *cameraPermissions)) {
                // The request passed here asks again with code 32 on proceed and reports denial on
                // cancel.
                onCameraPermissionGranted(CameraPermissionRequest(this))
            } else {
                requestPermissions(cameraPermissions, 32)
            }
        }
    }

    /**
     * Results for codes other than 31 and 32 are ignored.
     */
    fun MoreFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        when (requestCode) {
            31 -> {
                if (a.f(*grantResults)) {
                    openGallery()
                } else {
                    if (!a.e(this, *storagePermissions)) {
                        onAlbumPermissionNeverAsked()
                    } else {
                        onAlbumPermissionDenied()
                    }
                }
            }
            32 -> {
                if (a.f(*grantResults)) {
                    requestUserProfile()
                } else {
                    if (!a.e(this, *cameraPermissions)) {
                        onCameraPermissionNeverAsked()
                    } else {
                        onCameraPermissionDenied()
                    }
                }
            }
        }
    }
}
