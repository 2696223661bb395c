package app.ui.more

import android.Manifest
import com.syronix.iot.union.ui.more.MoreFragment
import permissions.dispatcher.PermissionUtils

internal const val ALBUM_PERMISSION_GRANT_REQUEST_CODE = 0x15

internal const val CAMERA_PERMISSION_GRANT_REQUEST_CODE = 0x16

private val ALBUM_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

fun getAlbumPermissions() = ALBUM_PERMISSIONS

fun getCameraPermissions() = CAMERA_PERMISSIONS

fun MoreFragment.goToAlbumWithPermissionCheck() {
    val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), *ALBUM_PERMISSIONS)
    if (hasPermission) {
        loadUserInfo()
    } else {
        val showRationale =
            PermissionUtils.shouldShowRequestPermissionRationale(this, *ALBUM_PERMISSIONS)
        if (showRationale) {
            proceedAlbumPermission(AlbumPermissionRequest(this))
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
        startAvatarUpload()
    } else {
        val showRationale =
            PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)
        if (showRationale) {
            proceedCameraPermission(CameraPermissionRequest(this))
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
                loadUserInfo()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *ALBUM_PERMISSIONS
                    )
                ) {
                    this.showAlbumPermissionNeverAsk()
                } else {
                    this.showAlbumPermissionDenied()
                }
            }
        }

        CAMERA_PERMISSION_GRANT_REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                this.startAvatarUpload()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *CAMERA_PERMISSIONS
                    )
                ) {
                    this.showCameraPermissionNeverAsk()
                } else {
                    this.showCameraPermissionDenied()
                }
            }
        }
    }

}
