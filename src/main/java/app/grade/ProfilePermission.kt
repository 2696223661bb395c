/*
 * Gates the profile screen's album and camera actions behind runtime permissions. Each entry point
 * opens its target at once when the permission is already granted. When the system says an
 * explanation is due, it hands a request object to the fragment's rationale handler. Otherwise it
 * asks directly. The result handler then matches the request code and, on refusal, uses the
 * rationale flag to tell a permanent denial from an ordinary one.
 */
package app.grade

import android.Manifest
import com.syronix.iot.union.ui.userprofile.UserProfileFragment
import permissions.dispatcher.PermissionUtils

/**
 * The two request codes must differ so that onRequestPermissionsResult can tell which flow is
 * answering.
 */
internal const val PHOTO_PERMISSIONS_ALBUM = 27
internal const val PHOTO_PERMISSIONS_CAMERA = 28

internal val ALBUM_PERMISSIONS = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE
)

internal val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

 fun UserProfileFragment.go2AlbumWithPermissionCheck() {
     val activity = requireActivity()


    if (PermissionUtils.hasSelfPermissions(activity, *ALBUM_PERMISSIONS)) {
        // 已获得权限
        go2Album()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *ALBUM_PERMISSIONS)) {
            proceedAlbumRationale(AlbumPermissionRequest(this))
    } else {
        // 没有存储权限，进行申请
        requestPermissions(ALBUM_PERMISSIONS, PHOTO_PERMISSIONS_ALBUM)
    }
}

fun UserProfileFragment.go2CameraWithPermissionCheck() {
    val activity = requireActivity()

    if (PermissionUtils.hasSelfPermissions(activity, *CAMERA_PERMISSIONS)) {
        // 已获得权限
        go2Camera()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)) {
        proceedCameraRationale(CameraPermissionRequest(this))
    } else {
        requestPermissions(CAMERA_PERMISSIONS, PHOTO_PERMISSIONS_CAMERA)
    }
}





fun UserProfileFragment.onRequestPermissionsResult( requestCode: Int, grantResults: IntArray) {

    when (requestCode) {
        PHOTO_PERMISSIONS_ALBUM -> {
            // Every entry in grantResults must be granted for the album to open. An empty array,
            // as from an interrupted request, counts as a refusal.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                     go2Album()
            } else {
                // 权限请求被拒绝
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *ALBUM_PERMISSIONS)) {
                    this.showAlbumPermissionNeverAsk()
                }else{
                    this.showAlbumPermissionDenied()
                }
            }
        }
        PHOTO_PERMISSIONS_CAMERA -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                go2Camera()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)) {
                    this.showCameraPermissionNeverAsk()
                }else{
                    this.showCameraPermissionDenied()
                }
            }
            }
    }
}
