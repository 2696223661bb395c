/*
 * Guards the hybrid activity's PDF download behind storage read and write permissions. The check
 * starts the download when both are granted. When an explanation is due, it passes a request
 * object to the rationale handler. Otherwise it requests them under REQUEST_STORAGE. The result
 * handler answers only that code and ignores any other.
 */
package iot.union.hybrid.permission

import android.Manifest
import androidx.core.app.ActivityCompat
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import permissions.dispatcher.PermissionUtils

internal const val REQUEST_STORAGE = 15

internal val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

 fun IoTUnionHybridActivity.checkInitWithPermissionCheck() {

    if (PermissionUtils.hasSelfPermissions(this, *STORAGE_PERMISSIONS)) {
        // 已获得权限
        downloadPdf()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)) {
            proceedPermission(HybridPermissionRequest(this))
    } else {
        // 没有存储权限，进行申请
        ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_STORAGE)
    }
}


fun IoTUnionHybridActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {

    when (requestCode) {
        REQUEST_STORAGE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                    downloadPdf()
            } else {
                // 权限请求被拒绝
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)) {
                    requestStoragePermissionNeverAsk()
                }else{
                    permissionDeny()
                }
            }
        }
    }
}
