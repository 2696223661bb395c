/*
 * Requests read-external-storage permission for UpdateUserProfileFragment and sends the outcome to
 * its album callbacks. requestStoragePermission opens the album at once if the permission is
 * already held. Otherwise it either passes a StoragePermissionRequest to proceedPermission to show
 * a rationale, or asks the system directly. The fragment must forward its results to
 * onStoragePermissionResult, which acts only on the shared request code.
 */
package app.ui.permission

import android.Manifest
import com.syronix.iot.union.ui.start.fragment.UpdateUserProfileFragment
import permissions.dispatcher.PermissionUtils

internal const val STORAGE_REQUEST_CODE = 39

private val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

fun getStoragePermissions(): Array<out String> {
    return STORAGE_PERMISSIONS
}

fun UpdateUserProfileFragment.requestStoragePermission() {
    val activity = requireActivity()
    // Permission already granted
    if (PermissionUtils.hasSelfPermissions(activity, *STORAGE_PERMISSIONS)) {
        openAlbumSafe()
        return
    }
    // A rationale should be shown before asking again
    if (PermissionUtils.shouldShowRequestPermissionRationale(this@requestStoragePermission, *STORAGE_PERMISSIONS)) {
        proceedPermission(StoragePermissionRequest(this@requestStoragePermission))
    } else {
        requestPermissions(STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE)
    }
}

fun UpdateUserProfileFragment.onStoragePermissionResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        STORAGE_REQUEST_CODE -> {
            // All requested permissions granted
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openAlbumSafe()
            } else {
                // A denial with no rationale to show is treated as never-ask-again; any other
                // denial is a plain denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this@onStoragePermissionResult, *STORAGE_PERMISSIONS)) {
                    onAlbumPermissionNeverAsk()
                } else {
                    onAlbumPermissionDeny()
                }
            }
        }
    }
}
