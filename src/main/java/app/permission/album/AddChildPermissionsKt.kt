package app.permission.album

import android.Manifest
import com.syronix.iot.union.ui.userprofile.create.AddChildFragment
import n.a.a

internal val storagePermissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE
)
internal val cameraPermissions = arrayOf(
    Manifest.permission.CAMERA
)

/**
 * Request codes must stay distinct so onPermissionsResult can tell storage from camera results.
 */
internal const val REQUEST_EXTERNAL_STORAGE = 2
internal const val REQUEST_CAMERA = 3

/**
 * The first branch skips the system prompt entirely, and the second shows a rationale whose
 * proceed() asks again with the same code.
 */
fun AddChildFragment.requestStoragePermission() {
    val requireActivity = requireActivity()
    requireActivity.let {
        when {
            a.b(it, *storagePermissions) -> {
                onStoragePermissionGranted()
            }
            a.e(this, *storagePermissions) -> {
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

/**
 * Same three-way flow as storage, routed to the camera callbacks and REQUEST_CAMERA.
 */
fun AddChildFragment.requestCameraPermission() {
    val requireActivity = requireActivity()
    requireActivity.let {
        when {
            a.b(it, *cameraPermissions) -> {
                onCameraPermissionGranted()
            }
            a.e(this, *cameraPermissions) -> {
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

/**
 * Branch order matters: the granted check runs first, and only a non-granted result reaches the
 * never-ask-again or denied split.
 */
fun AddChildFragment.onPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_EXTERNAL_STORAGE -> {
            when {
                a.f(*grantResults) -> {
                    onStoragePermissionGranted()
                }
                !a.e(this, *storagePermissions) -> {
                    onStorageNeverAskAgain()
                }
                else -> {
                    onStoragePermissionDenied()
                }
            }
        }
        REQUEST_CAMERA -> {
            when {
                a.f(*grantResults) -> {
                    onCameraPermissionGranted()
                }
                !a.e(this, *cameraPermissions) -> {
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
