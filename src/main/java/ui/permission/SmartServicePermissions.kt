/*
 * Runs the storage and camera permission flow for SmartServiceFragment. Each request function
 * either acts at once, hands over a request object, or asks directly. The result handler maps
 * codes 37 and 38 to open, never-ask or deny actions. The request objects reuse the same two
 * codes, so every path ends in that handler.
 */
package ui.permission

import android.Manifest

import com.syronix.iot.union.ui.other.fragment.SmartServiceFragment

import permissions.dispatcher.PermissionUtils

object SmartServicePermissions {
    private val STORAGE_PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    private val CAMERA_PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA
    )

    fun getStoragePermissions(): Array<String> = STORAGE_PERMISSIONS

    /**
     * The same array instance is returned on each call, so callers share it.
     */
    fun getCameraPermissions(): Array<String> = CAMERA_PERMISSIONS
}

/**
 * If the first check passes, the picker opens at once. If the second passes, the fragment gets PermissionUtils
 * request object to proceed or cancel. Otherwise code 37 is requested directly.
 */
fun SmartServiceFragment.requestStoragePermission() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *SmartServicePermissions.getStoragePermissions())) {
        openMediaPicker()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *SmartServicePermissions.getStoragePermissions())) {
        proceedAlbumRequest(SmartServiceStoragePermissionRequest(this))
    } else {
        requestPermissions(SmartServicePermissions.getStoragePermissions(), 37)
    }
}

/**
 * Already granted starts capture at once. If a rationale is due, the fragment gets a request
 * object to proceed or cancel. Otherwise code 38 is requested directly.
 */
fun SmartServiceFragment.requestCameraPermission() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *SmartServicePermissions.getCameraPermissions())) {
        launchCapture()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *SmartServicePermissions.getCameraPermissions())) {
        proceedCameraRequest(SmartServiceCameraPermissionRequest(this))
    } else {
        requestPermissions(SmartServicePermissions.getCameraPermissions(), 38)
    }
}

/**
 * Code 37 is storage and 38 is camera. A grant opens the picker or starts capture. A denial with
 * no rationale pending goes to the never-ask action, and any other denial goes to the deny action.
 * Other codes match no branch.
 */
fun SmartServiceFragment.onSmartServicePermissionResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        37 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openMediaPicker()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *SmartServicePermissions.getStoragePermissions())) {
                albumPermissionNeverAskAction()
            } else {
                albumPermissionDenyAction()
            }
        }
        38 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                launchCapture()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *SmartServicePermissions.getCameraPermissions())) {
                cameraPermissionNeverAskAction()
            } else {
                cameraPermissionDenyAction()
            }
        }
    }
}
