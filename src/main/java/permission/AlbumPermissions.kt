package permission

import com.syronix.iot.union.ui.start.fragment.UpdateUserProfileFragment
import permissions.dispatcher.PermissionUtils

// Permissions needed to pick a picture from the album (request code 26)
val albumPermissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE")

fun UpdateUserProfileFragment.go2AlbumWithPermissionCheck() {
    val context = requireActivity()
    // BEGIN: Check Permission Request
    if (PermissionUtils.hasSelfPermissions(context, *albumPermissions)) {
        openAvatarPicker()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *albumPermissions)) {
        proceedPermissionRequest(AlbumPermissionCallback(this))
    } else {
        requestPermissions(albumPermissions, 26)
    }
    // END: Check Permission Request
}

fun UpdateUserProfileFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == 26) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            openAvatarPicker()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *albumPermissions)) {
            onAlbumPermissionNeverAskAgain()
        } else {
            onAlbumPermissionDenied()
        }
    }
}
