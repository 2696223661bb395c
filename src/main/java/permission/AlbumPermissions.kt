package permission

import com.syronix.iot.union.ui.start.fragment.UpdateUserProfileFragment
import permissions.dispatcher.PermissionUtils

// Permissions needed to pick a picture from the album (request code 26)
val albumPermissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE")

fun UpdateUserProfileFragment.go2AlbumWithPermissionCheck() {
    val context = requireActivity()
    // BEGIN: Check Permission Request
    if (c.b(context, *albumPermissions)) {
        openAvatarPicker()
    } else if (c.e(this, *albumPermissions)) {
        proceedPermissionRequest(AlbumPermissionCallback(this))
    } else {
        requestPermissions(albumPermissions, 26)
    }
    // END: Check Permission Request
}

fun UpdateUserProfileFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == 26) {
        if (c.f(*grantResults)) {
            openAvatarPicker()
        } else if (!c.e(this, *albumPermissions)) {
            onAlbumPermissionNeverAskAgain()
        } else {
            onAlbumPermissionDenied()
        }
    }
}
