/*
 * Gates the smart service fragment's media picker and capture actions behind storage and camera
 * permissions. Each check opens the action at once when the permissions are granted. Otherwise it
 * hands the fragment a request object when a rationale is due, or asks the system directly. The
 * fragment must route its permission results to onRequestPermissionsResult, which turns codes 24
 * and 25 back into open, never-ask or deny actions and ignores every other code.
 */
package app.permission.request

import android.Manifest
import com.syronix.iot.union.ui.other.fragment.SmartServiceFragment
import permissions.dispatcher.PermissionUtils

/**
 * These must stay equal to the literals inside the two smart service request classes.
 */
private const val REQUEST_CODE_ALBUM_PICKER = 24
private const val REQUEST_CODE_CAMERA_PICKER = 25

private val storagePermissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

// Gives the request classes access to the file-private permission arrays.
internal fun smartServiceStoragePermissions(): Array<String> = storagePermissions

internal fun smartServiceCameraPermissions(): Array<String> = cameraPermissions

fun SmartServiceFragment.go2AlbumWithPermissionCheck() {
    val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), *storagePermissions)
    if (hasPermission) {
        openMediaPicker()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions)) {
        // This object's proceed asks again with code 24, and its cancel calls
        // albumPermissionDenyAction.
        proceedAlbumRequest(SmartServiceStoragePermissionRequest(this))
    } else {
        requestPermissions(storagePermissions, REQUEST_CODE_ALBUM_PICKER)
    }
}

fun SmartServiceFragment.go2CameraWithPermissionCheck() {
    val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), *cameraPermissions)
    if (hasPermission) {
        launchCapture()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)) {
        proceedCameraRequest(SmartServiceCameraPermissionRequest(this))
    } else {
        requestPermissions(cameraPermissions, REQUEST_CODE_CAMERA_PICKER)
    }
}

fun SmartServiceFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CODE_ALBUM_PICKER -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            openMediaPicker()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions)) {
            albumPermissionNeverAskAction()
        } else {
            albumPermissionDenyAction()
        }

        REQUEST_CODE_CAMERA_PICKER -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            launchCapture()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)) {
            cameraPermissionNeverAskAction()
        } else {
            cameraPermissionDenyAction()
        }
    }
}
