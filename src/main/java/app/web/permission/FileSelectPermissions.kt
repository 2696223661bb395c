/*
 * Puts the web file-select activity's three actions, album, photo and video capture, behind
 * runtime permissions. Each action has its own permission array, request code and
 * PermissionRequest wrapper. The wrapper's proceed asks with the same array and code as the direct
 * request, so each flow's result comes back under one code whichever path asked.
 */
package app.web.permission

import android.Manifest
import androidx.core.app.ActivityCompat
import com.syronix.iot.union.web.WebFileSelectTransActivity
import permissions.dispatcher.PermissionUtils

/**
 * Each entry point follows the same order. It launches at once, or shows a rationale with PermissionUtils
 * deferred request, or asks the system directly.
 */
object FileSelectPermissions {
    /**
     * The three codes differ, so a permission result can be matched to its flow by its code.
     */
    const val STORAGE_PERMISSION_REQUEST_CODE: Int = 43
    const val CAMERA_PERMISSION_REQUEST_CODE: Int = 44
    const val CAMERA_PERMISSION_ALT_REQUEST_CODE: Int = 45
    private val STORAGE_PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    private val CAMERA_PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA
    )
    /**
     * Holds the same single CAMERA permission as CAMERA_PERMISSIONS; only the request code and the
     * action launched differ.
     */
    private val CAMERA_PERMISSIONS_ALT = arrayOf(
        Manifest.permission.CAMERA
    )

    /**
     * These getters hand out the shared private arrays themselves, not copies.
     */
    @JvmStatic
    fun getStoragePermissions(): Array<out String> {
        return STORAGE_PERMISSIONS
    }

    @JvmStatic
    fun getCameraPermissions(): Array<out String> {
        return CAMERA_PERMISSIONS
    }

    @JvmStatic
    fun getCameraPermissionsAlt(): Array<out String> {
        return CAMERA_PERMISSIONS_ALT
    }

    @JvmStatic
    fun WebFileSelectTransActivity.requestStoragePermission() {
        val permissions = STORAGE_PERMISSIONS
        if (PermissionUtils.hasSelfPermissions(this, *permissions)) {
            launchAlbum()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
            onStorageRationale(StoragePermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, permissions, STORAGE_PERMISSION_REQUEST_CODE)
        }
    }

    @JvmStatic
    fun WebFileSelectTransActivity.requestCameraPermission() {
        val permissions = CAMERA_PERMISSIONS
        if (PermissionUtils.hasSelfPermissions(this, *permissions)) {
            launchCamera()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
            onCameraRationale(CameraPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, permissions, CAMERA_PERMISSION_REQUEST_CODE)
        }
    }

    @JvmStatic
    fun WebFileSelectTransActivity.requestCameraPermissionAlt() {
        val permissions = CAMERA_PERMISSIONS_ALT
        if (PermissionUtils.hasSelfPermissions(this, *permissions)) {
            launchVideoCapture()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
            onCameraRationale(CameraPermissionRequestAlt(this))
        } else {
            ActivityCompat.requestPermissions(this, permissions, CAMERA_PERMISSION_ALT_REQUEST_CODE)
        }
    }
}
