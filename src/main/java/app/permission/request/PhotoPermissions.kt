/*
 * Gates the photo selector's album and camera actions behind runtime permissions. Each check opens
 * the target at once when the permissions are already held. Otherwise it either hands the fragment
 * a request object when a rationale is due, or asks the system directly. The fragment's permission
 * result callback must forward to onRequestPermissionsResult here, which maps the request code
 * back to the open, never-ask or deny handlers.
 */
package app.permission.request

import android.Manifest
import com.syronix.iot.union.ui.other.fragment.InjectPhotoSelectorFragment
import permissions.dispatcher.PermissionUtils

/**
 * The request classes hard-code these same values, so changing one means changing both.
 */
private const val REQUEST_CODE_ALBUM = 13
private const val REQUEST_CODE_CAMERA = 14

private val storagePermissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

// Gives the request classes access to the file-private permission arrays.
internal fun photoStoragePermissions(): Array<String> = storagePermissions

internal fun photoCameraPermissions(): Array<String> = cameraPermissions

fun InjectPhotoSelectorFragment.go2AlbumWithPermissionCheck() {
    val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), *storagePermissions)
    if (hasPermission) {
        openAlbum()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions)) {
        // This object's proceed asks again with code 13, and its cancel calls
        // onAlbumPermissionDeny.
        proceedAlbumPermission(AlbumPermissionRequest(this))
    } else {
        requestPermissions(storagePermissions, REQUEST_CODE_ALBUM)
    }
}

fun InjectPhotoSelectorFragment.go2CameraWithPermissionCheck() {
    val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), *cameraPermissions)
    if (hasPermission) {
        openCamera()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)) {
        proceedCameraPermission(CameraPermissionRequest(this))
    } else {
        requestPermissions(cameraPermissions, REQUEST_CODE_CAMERA)
    }
}

fun InjectPhotoSelectorFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CODE_ALBUM -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            openAlbum()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions)) {
            onAlbumPermissionNeverAsk()
        } else {
            onAlbumPermissionDeny()
        }

        REQUEST_CODE_CAMERA -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            openCamera()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)) {
            onCameraPermissionNeverAsk()
        } else {
            onCameraPermissionDeny()
        }
    }
}
