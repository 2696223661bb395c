/*
 * Decides for each upload source (camera, album, openBaiduYunPan, file selector) whether to act at
 * once, show the rationale step, or ask for permissions. When permissions are missing, a request
 * function stores a GrantableRequest in a file-level slot, then asks under its own code: 10 for
 * camera, 11 for album, 12 for openBaiduYunPan and 13 for the file selector. The fragment must
 * pass its results to onRequestPermissionsResult here. That handler picks the branch by code,
 * calls grant or a denial message, and clears the slot.
 */
package cloudfile.upload.permission

import android.Manifest
import com.syronix.iot.union.ui.cloudfile.fragment.CloudfileUploadFragment
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.GrantableRequest

val cameraPermissions = arrayOf(
    Manifest.permission.CAMERA
)
/**
 * These three arrays hold the same two entries, but each is tied to its own code (11, 12, 13), so
 * the handler re-checks the set that was asked for.
 */
val storageReadWritePermissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)
val sharedStoragePermissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)
val mediaStoragePermissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

/**
 * 拍摄权限申请
 */
private var cameraRequest: GrantableRequest? = null
/**
 * With CAMERA already granted, capture starts at once and nothing is stored; otherwise the request
 * is kept so code 10 can call grant with this sn and childId.
 */
fun CloudfileUploadFragment.requestCameraUpload(sn: String, childId: Long) {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *cameraPermissions)) {
        startAICameraCapture(sn, childId)
    } else {
        cameraRequest = CameraGrantRequest(this, sn, childId)
        // This is true after an earlier plain denial, so the stored request goes to
        // proceedCameraPermission instead of straight to the system dialog.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)) {
            cameraRequest?.also { proceedCameraPermission(it) }
        } else {
            requestPermissions(cameraPermissions, 10)
        }
    }
}

/**
 * 选择相册权限申请
 */
fun CloudfileUploadFragment.requestStoragePermission() {
    // No slot is needed for the album: code 11 calls openAlbum directly, so
    // StoragePermissionRequest only has to supply proceed and cancel.
    when {
        PermissionUtils.hasSelfPermissions(requireActivity(), *storageReadWritePermissions) -> openAlbum()
        PermissionUtils.shouldShowRequestPermissionRationale(this, *storageReadWritePermissions) -> proceedStoragePermission(
            StoragePermissionRequest(this)
        )
        else -> requestPermissions(storageReadWritePermissions, 11)
    }
}

/**
 * 百度云盘权限申请
 */
private var storageRequest: GrantableRequest? = null
fun CloudfileUploadFragment.requestStorageUpload(sn: String, childId: Long) {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *sharedStoragePermissions)) {
        openBaiduYunPan(sn, childId)
    } else {
        storageRequest = StorageGrantRequest(this, sn, childId)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *sharedStoragePermissions)) {
            storageRequest?.also { proceedStoragePermission(it) }
        } else {
            requestPermissions(sharedStoragePermissions, 12)
        }
    }
}

/**
 * 扩展函数 onRequestPermissionsResult
 */
fun CloudfileUploadFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // After a denial, a false rationale check means the user chose never ask again, so the
    // never-ask message is shown instead of the plain denial.
    when (requestCode) {
        10 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                cameraRequest?.grant()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)) {
                showCameraPermissionNeverAsk()
            } else {
                showCameraPermissionDeny()
            }
            // The slot is cleared on every outcome, so a later result cannot grant a stale
            // request.
            cameraRequest = null
        }
        11 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openAlbum()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *storageReadWritePermissions)) {
                showStoragePermissionNeverAsk()
            } else {
                showStoragePermissionDeny()
            }
        }
        12 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                storageRequest?.grant()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *sharedStoragePermissions)) {
                showStoragePermissionNeverAsk()
            } else {
                showStoragePermissionDeny()
            }
            storageRequest = null
        }
        13 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                inkPadRequest?.grant()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *mediaStoragePermissions)) {
                showStoragePermissionNeverAsk()
            } else {
                showStoragePermissionDeny()
            }
            inkPadRequest = null
        }
    }
}

/**
 * This property is declared below the handler that reads it; file-level properties are visible
 * throughout the file.
 */
private var inkPadRequest: GrantableRequest? = null
fun CloudfileUploadFragment.requestInkPadPermission(
    checked: Boolean
) {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *mediaStoragePermissions)) {
        openFileSelector(checked)
    } else {
        // checked is saved so that grant opens the file selector in the same mode; the rationale
        // step uses the storage path.
        inkPadRequest = InkPadGrantRequest(this, checked)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *mediaStoragePermissions)) {
            inkPadRequest?.also { proceedStoragePermission(it) }
        } else {
            requestPermissions(mediaStoragePermissions, 13)
        }
    }
}
