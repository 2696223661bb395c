/*
 * Permission gates for MoreFragment's album (READ_EXTERNAL_STORAGE) and camera actions. Each
 * goTo…WithPermissionCheck opens its target when the permission is held. Otherwise it passes a
 * request object to the fragment's denied dialog when a rationale is due, or asks the system under
 * its own request code. handleMorePermissionResult must be fed the fragment's permission results
 * and dispatches on those codes. It opens the target on success, or picks never-ask or deny
 * handling from the rationale flag. Codes other than 0x15 and 0x16 are ignored.
 */
package app.ui.more

import android.Manifest
import com.syronix.iot.union.ui.more.MoreFragment
import permissions.dispatcher.PermissionUtils

/**
 * The album and camera codes must differ, because handleMorePermissionResult tells the two results
 * apart only by code.
 */
internal const val ALBUM_PERMISSION_GRANT_REQUEST_CODE = 0x15

internal const val CAMERA_PERMISSION_GRANT_REQUEST_CODE = 0x16

private val ALBUM_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

fun getAlbumPermissions() = ALBUM_PERMISSIONS

fun getCameraPermissions() = CAMERA_PERMISSIONS

fun MoreFragment.goToAlbumWithPermissionCheck() {
    val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), *ALBUM_PERMISSIONS)
    if (hasPermission) {
        goToAlbum()
    } else {
        val showRationale =
            PermissionUtils.shouldShowRequestPermissionRationale(this, *ALBUM_PERMISSIONS)
        // The request object lets the rationale dialog either reissue the system request or report
        // a denial.
        if (showRationale) {
            showAlbumPermissionDenied(AlbumPermissionRequest(this))
        } else {
            requestPermissions(
                ALBUM_PERMISSIONS,
                ALBUM_PERMISSION_GRANT_REQUEST_CODE
            )
        }
    }
}

fun MoreFragment.goToCameraWithPermissionCheck() {
    val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), *CAMERA_PERMISSIONS)
    if (hasPermission) {
        goToCamera()
    } else {
        val showRationale =
            PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)
        if (showRationale) {
            showCameraPermissionDenied(CameraPermissionRequest(this))
        } else {
            requestPermissions(
                CAMERA_PERMISSIONS,
                CAMERA_PERMISSION_GRANT_REQUEST_CODE
            )
        }
    }
}

fun MoreFragment.handleMorePermissionResult(requestCode: Int, grantResults: IntArray) {
    when(requestCode) {
        ALBUM_PERMISSION_GRANT_REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                goToAlbum()
            } else {
                // After a denial, no rationale means further prompts are blocked, so the never-ask
                // handler runs; otherwise it is a plain deny that may be asked again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *ALBUM_PERMISSIONS
                    )
                ) {
                    this.onAlbumPermissionNeverAsk()
                } else {
                    this.onAlbumPermissionDeny()
                }
            }
        }

        CAMERA_PERMISSION_GRANT_REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                this.goToCamera()
            } else {
                // Same never-ask versus deny split as the album branch, using the camera
                // permission.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *CAMERA_PERMISSIONS
                    )
                ) {
                    this.onCameraPermissionNeverAsk()
                } else {
                    this.onCameraPermissionDeny()
                }
            }
        }
    }

}
