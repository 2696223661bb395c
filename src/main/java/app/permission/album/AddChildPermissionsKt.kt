/*
 * Permission flow for AddChildFragment, shared with the two PermissionRequest classes in this
 * package. Each request function first checks whether the permission is held, then whether a
 * rationale is due, and only otherwise asks the system. onPermissionsResult must be called with
 * the fragment's permission results; it maps each outcome back to the fragment's granted,
 * never-ask-again or denied callbacks.
 */
package app.permission.album

import android.Manifest
import com.syronix.iot.union.ui.userprofile.create.AddChildFragment
import permissions.dispatcher.PermissionUtils

internal val storagePermissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE
)
internal val cameraPermissions = arrayOf(
    Manifest.permission.CAMERA
)

/**
 * These codes link a result back to storage or camera in onPermissionsResult; the
 * PermissionRequest classes reuse them, so each code must stay paired with its permission array.
 */
internal const val REQUEST_EXTERNAL_STORAGE = 2
internal const val REQUEST_CAMERA = 3

fun AddChildFragment.requestStoragePermission() {
    val requireActivity = requireActivity()
    requireActivity.let {
        when {
            PermissionUtils.hasSelfPermissions(it, *storagePermissions) -> {
                onStoragePermissionGranted()
            }
            // After an earlier refusal the rationale is shown, carrying a request object whose
            // proceed() asks again and whose cancel() reports denial.
            PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions) -> {
                showStorageRationale(AddChildStoragePermissionRequest(this))
            }
            else -> {
                requestPermissions(
                    storagePermissions,
                    REQUEST_EXTERNAL_STORAGE
                )
            }
        }
    }
}

fun AddChildFragment.requestCameraPermission() {
    val requireActivity = requireActivity()
    requireActivity.let {
        when {
            PermissionUtils.hasSelfPermissions(it, *cameraPermissions) -> {
                onCameraPermissionGranted()
            }
            PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions) -> {
                showCameraRationale(AddChildCameraPermissionRequest(this))
            }
            else -> {
                requestPermissions(
                    cameraPermissions,
                    REQUEST_CAMERA
                )
            }
        }
    }
}

fun AddChildFragment.onPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_EXTERNAL_STORAGE -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> {
                    onStoragePermissionGranted()
                }
                // After a refusal, a false rationale flag means the user chose never to be asked
                // again, so the system dialog will no longer appear; a true flag marks an ordinary
                // denial.
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions) -> {
                    onStorageNeverAskAgain()
                }
                else -> {
                    onStoragePermissionDenied()
                }
            }
        }
        REQUEST_CAMERA -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> {
                    onCameraPermissionGranted()
                }
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions) -> {
                    onCameraNeverAskAgain()
                }
                else -> {
                    onCameraPermissionDenied()
                }
            }
        }
        else -> {

        }
    }
}
