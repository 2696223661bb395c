/*
 * Routes the storage permission flow for IoTUnionHybridActivity. requestStorage downloads the PDF
 * at once when both storage permissions are held. When a rationale is due, it passes a
 * HybridStoragePermissionRequest to the activity's proceedPermission; otherwise it asks the system
 * with code 23. The activity must forward its result to onRequestPermissionsResult, which
 * downloads on grant and otherwise tells never-ask apart from plain denial.
 */
package app.permission3

import android.Manifest
import androidx.core.app.ActivityCompat
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import permissions.dispatcher.PermissionUtils

private const val RC_STORAGE_PERMISSION = 23

val hybridStoragePermissions = arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

object HybridPermissions {
fun requestStorage(target: IoTUnionHybridActivity) = with(target) {
    if (PermissionUtils.hasSelfPermissions(this, *hybridStoragePermissions)) {
        downloadPdf()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *hybridStoragePermissions)) {
        proceedPermission(HybridStoragePermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, hybridStoragePermissions, RC_STORAGE_PERMISSION)
    }
}

fun onRequestPermissionsResult(target: IoTUnionHybridActivity, requestCode: Int, grantResults: IntArray) = with(target) {
    when(requestCode) {
        RC_STORAGE_PERMISSION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                downloadPdf()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *hybridStoragePermissions)) {
                permissionNeverAsk()
            } else {
                permissionDeny()
            }
        }
    }
}
}
