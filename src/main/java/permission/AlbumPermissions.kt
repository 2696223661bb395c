/*
 * Runs the album permission flow for UpdateUserProfileFragment. go2AlbumWithPermissionCheck opens
 * the picker at once if the permission is granted, goes through AlbumPermissionCallback when a
 * rationale is due, and otherwise requests directly. onAlbumPermissionResult, fed the fragment's
 * result, opens the picker on grant and tells never-ask apart from denial. Both use request code
 * 26, which must match.
 */
package permission

import com.syronix.iot.union.ui.start.fragment.UpdateUserProfileFragment
import permissions.dispatcher.PermissionUtils

// Permissions needed to pick a picture from the album (request code 26)
val albumPermissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE")

object AlbumPermissions {
fun go2AlbumWithPermissionCheck(target: UpdateUserProfileFragment) = with(target) {
    val context = requireActivity()
    // BEGIN: Check Permission Request
    if (PermissionUtils.hasSelfPermissions(context, *albumPermissions)) {
        openImagePicker()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *albumPermissions)) {
        proceedPermissionRequest(AlbumPermissionCallback(this))
    } else {
        requestPermissions(albumPermissions, 26)
    }
    // END: Check Permission Request
}

fun onAlbumPermissionResult(target: UpdateUserProfileFragment, requestCode: Int, grantResults: IntArray) = with(target) {
    if (requestCode == 26) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            openImagePicker()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *albumPermissions)) {
            onAlbumPermissionNeverAsk()
        } else {
            onAlbumPermissionDeny()
        }
    }
}
}
