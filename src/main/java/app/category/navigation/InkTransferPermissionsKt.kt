/*
 * Extension functions on InkTransferFragment that open the album or camera at once when the
 * matching permission is already held, and otherwise ask the system for it through the fragment.
 * Neither shows a rationale first; the outcome is reported to the fragment's
 * onRequestPermissionsResult under code 21 or 22.
 */
package app.category.navigation

import android.Manifest
import com.syronix.iot.union.ui.ink.fragment.InkTransferFragment
import permissions.dispatcher.PermissionUtils

private val storagePermissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE
)

private val cameraPermissions = arrayOf(
    Manifest.permission.CAMERA
)

/**
 * These codes tell the two requests apart in the result callback, so they must differ from each
 * other and from any other code the fragment uses.
 */
private const val REQUEST_INK_EXTERNAL_STORAGE = 21
private const val REQUEST_INK_CAMERA = 22

fun InkTransferFragment.requestInkStoragePermission() {
    val requireActivity = requireActivity()
    requireActivity.let {
        when {
            // The check uses the activity as context, while requestPermissions is called on the
            // fragment so that the result is delivered back to it.
            PermissionUtils.hasSelfPermissions(it, *storagePermissions) -> {
                goToAlbum()
            }
            else -> {
                requestPermissions(
                    storagePermissions,
                    REQUEST_INK_EXTERNAL_STORAGE
                )
            }
        }
    }
}

/**
 * When the first check passes, goToCamera runs immediately; otherwise the camera prompt is shown.
 */
fun InkTransferFragment.requestInkCameraPermission() {
    val requireActivity = requireActivity()
    requireActivity.let {
        when {
            PermissionUtils.hasSelfPermissions(it, *cameraPermissions) -> {
                goToCamera()
            }
            else -> {
                requestPermissions(
                    cameraPermissions,
                    REQUEST_INK_CAMERA
                )
            }
        }
    }
}
