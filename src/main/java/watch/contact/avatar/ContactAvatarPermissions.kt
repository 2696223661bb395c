/*
 * Runs the avatar page's album and camera permission flow. Each request function either acts at
 * once when the permission is held, or gives a rationale dialog a request object whose proceed or
 * cancel finishes the step, or asks the system directly. The answer comes back through
 * onRequestPermissionsResult, which uses the request code to pick the matching branch.
 */
package watch.contact.avatar

import android.Manifest
import com.syronix.iot.union.ui.watch.view.ContactEditAvatarFragment
import permissions.dispatcher.PermissionUtils

object ContactAvatarPermissions {
    /**
     * The two codes tell the storage and camera answers apart in onRequestPermissionsResult, so
     * they must stay distinct.
     */
    const val REQUEST_STORAGE = 14
    const val REQUEST_CAMERA = 15

    val STORAGE_PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    val CAMERA_PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA
    )

    fun getStoragePermissions() = STORAGE_PERMISSIONS

    fun getCameraPermissions() = CAMERA_PERMISSIONS

    fun ContactEditAvatarFragment.requestStoragePermissionWithCheck() {
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *STORAGE_PERMISSIONS)) {
            // 有权限，走逻辑
            onCropRequest()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)) {
            // 需要弹窗提示用户允许使用相册
            val permissionsRequest = ContactAvatarStoragePermissionRequest(this)
            proceedAlbumRationale(permissionsRequest)
        } else {
            // 直接请求权限
            requestPermissions(STORAGE_PERMISSIONS, REQUEST_STORAGE)
        }
    }

    fun ContactEditAvatarFragment.requestCameraPermissionWithCheck() {
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *CAMERA_PERMISSIONS)) {
            // 有权限，走逻辑
            openCamera()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)) {
            // 需要弹窗提示用户打开相机
            val permissionsRequest = ContactAvatarCameraPermissionRequest(this)
            proceedCameraRationale(permissionsRequest)
        } else {
            // 直接请求权限
            requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA)
        }
    }

    /**
     * A denial after which no rationale is offered any longer gets the never-ask message; a denial
     * that still allows a rationale gets the plain denied message. Other request codes are
     * ignored.
     */
    fun ContactEditAvatarFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_STORAGE -> if (PermissionUtils.verifyPermissions(*grantResults)) {
                onCropRequest()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)) {
                showAlbumPermissionNeverAsk()
            } else {
                showAlbumPermissionDenied()
            }

            REQUEST_CAMERA -> if (PermissionUtils.verifyPermissions(*grantResults)) {
                openCamera()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)) {
                showCameraPermissionNeverAsk()
            } else {
                showCameraPermissionDenied()
            }
        }
    }

    // The call forms the avatar page uses
    @JvmName("requestStorageOf") fun requestStoragePermissionWithCheck(fragment: ContactEditAvatarFragment) = fragment.requestStoragePermissionWithCheck()
    /**
     * These wrappers need JvmName because each plain function compiles to the same JVM signature
     * as the extension it calls, with the fragment as first parameter.
     */
    @JvmName("requestCameraOf") fun requestCameraPermissionWithCheck(fragment: ContactEditAvatarFragment) = fragment.requestCameraPermissionWithCheck()
    @JvmName("onRequestPermissionsResultOf") fun onRequestPermissionsResult(fragment: ContactEditAvatarFragment, requestCode: Int, grantResults: IntArray) =
        fragment.onRequestPermissionsResult(requestCode, grantResults)
}
