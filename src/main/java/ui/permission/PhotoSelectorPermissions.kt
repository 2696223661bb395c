/*
 * Runs the storage and camera permission flow for InjectPhotoSelectorFragment. A request function
 * opens the album or camera when access is already held. It hands the fragment a request object
 * when a rationale is due, and otherwise asks directly. Code 19 means storage and 20 means camera,
 * and the request objects reuse these codes so their results come back through the same handler.
 */
package ui.permission

import android.Manifest

import com.syronix.iot.union.ui.other.fragment.InjectPhotoSelectorFragment

import permissions.dispatcher.PermissionUtils

object PhotoSelectorPermissions {
    private val STORAGE_PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    private val CAMERA_PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA
    )

    /**
     * The same array instance is returned on each call, so callers share it.
     */
    fun getStoragePermissions(): Array<String> = STORAGE_PERMISSIONS

    fun getCameraPermissions(): Array<String> = CAMERA_PERMISSIONS
}

fun InjectPhotoSelectorFragment.requestStoragePermission() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PhotoSelectorPermissions.getStoragePermissions())) {
        openAlbum()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PhotoSelectorPermissions.getStoragePermissions())) {
        proceedAlbumPermission(StoragePermissionRequest(this))
    } else {
        requestPermissions(PhotoSelectorPermissions.getStoragePermissions(), 19)
    }
}

fun InjectPhotoSelectorFragment.requestCameraPermission() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PhotoSelectorPermissions.getCameraPermissions())) {
        openCamera()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PhotoSelectorPermissions.getCameraPermissions())) {
        proceedCameraPermission(CameraPermissionRequest(this))
    } else {
        requestPermissions(PhotoSelectorPermissions.getCameraPermissions(), 20)
    }
}

/**
 * A grant opens the album or camera. A denial with no rationale pending counts as never-ask, and
 * any other denial is a plain deny. Other codes are ignored.
 */
fun InjectPhotoSelectorFragment.onPhotoSelectorPermissionResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        19 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openAlbum()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PhotoSelectorPermissions.getStoragePermissions())) {
                onAlbumPermissionNeverAsk()
            } else {
                onAlbumPermissionDeny()
            }
        }
        20 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openCamera()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PhotoSelectorPermissions.getCameraPermissions())) {
                onCameraPermissionNeverAsk()
            } else {
                onCameraPermissionDeny()
            }
        }
        else -> Unit
    }
}
