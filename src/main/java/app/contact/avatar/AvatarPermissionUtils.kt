/*
 * Makes the avatar editor's album and camera actions depend on their permissions. Each check
 * function either runs its action, shows a rationale with a request object that can resume the
 * prompt, or asks the system directly. The shared result handler then matches the request code to
 * pick the follow-up. Codes, permission arrays and request objects must stay paired, because the
 * handler re-checks the rationale against the array that belongs to the code it receives.
 */
package app.contact.avatar

import com.syronix.iot.union.ui.watch.view.ContactEditAvatarFragment
import permissions.dispatcher.PermissionUtils

/**
 * This must differ from REQUEST_CODE_CAMERA, otherwise the first when branch in
 * onRequestPermissionsResult would also take camera results.
 */
const val REQUEST_CODE_READ_STORAGE = 7

const val REQUEST_CODE_CAMERA = 8

private val READ_STORAGE_PERMISSIONS = arrayOf("android.permission.READ_EXTERNAL_STORAGE")

private val CAMERA_PERMISSIONS = arrayOf("android.permission.CAMERA")

/**
 * 联系人头像相关：相册／相机权限
 */

fun getReadStoragePermissions(): Array<String> = READ_STORAGE_PERMISSIONS

fun getCameraPermissions(): Array<String> = CAMERA_PERMISSIONS

fun ContactEditAvatarFragment.go2AlbumWithPermissionCheck() {
    // When PermissionUtils.hasSelfPermissions is false, PermissionUtils.shouldShowRequestPermissionRationale decides between showing the rationale first and requesting directly;
    // otherwise the action runs at once.
    if (!PermissionUtils.hasSelfPermissions(requireActivity(), *READ_STORAGE_PERMISSIONS)) {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *READ_STORAGE_PERMISSIONS)) {
            // The request object lets the rationale UI either resume with proceed, which reuses
            // REQUEST_CODE_READ_STORAGE, or end with cancel, which calls onAlbumPermissionDenied.
            onAlbumPermissionRationale(AlbumPermissionRequest(this))
        } else {
            requestPermissions(READ_STORAGE_PERMISSIONS, REQUEST_CODE_READ_STORAGE)
        }
    } else {
        requestAvatarSelection()
    }
}

fun ContactEditAvatarFragment.go2CameraWithPermissionCheck() {
    if (!PermissionUtils.hasSelfPermissions(requireActivity(), *CAMERA_PERMISSIONS)) {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)) {
            onCameraPermissionRationale(CameraPermissionRequest(this))
        } else {
            requestPermissions(CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA)
        }
    } else {
        requestAvatarDeletion()
    }
}

/**
 * 处理来自 onRequestPermissionsResult 的回调
 */
fun ContactEditAvatarFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Codes other than these two are ignored. The grant check comes first; only on refusal does
    // PermissionUtils.shouldShowRequestPermissionRationale pick between the never-ask and denied handlers.
    when (requestCode) {
        REQUEST_CODE_READ_STORAGE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                requestAvatarSelection()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *READ_STORAGE_PERMISSIONS)) {
                onAlbumPermissionNeverAsk()
            } else {
                onAlbumPermissionDenied()
            }
        }
        REQUEST_CODE_CAMERA -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                requestAvatarDeletion()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)) {
                onCameraPermissionNeverAsk()
            } else {
                onCameraPermissionDenied()
            }
        }
    }
}
