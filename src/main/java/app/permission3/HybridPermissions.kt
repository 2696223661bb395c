package app.permission3

import android.Manifest
import androidx.core.app.ActivityCompat
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import permissions.dispatcher.PermissionUtils

private const val RC_STORAGE_PERMISSION = 23

val hybridStoragePermissions = arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * No request is stored here. Both a grant and a proceeded rationale lead to downloadPdf, so there
 * are no arguments to carry over.
 */
fun IoTUnionHybridActivity.requestStorage() {
    if (PermissionUtils.hasSelfPermissions(this, *hybridStoragePermissions)) {
        downloadPdf()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *hybridStoragePermissions)) {
        showStorageRationale(HybridStoragePermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, hybridStoragePermissions, RC_STORAGE_PERMISSION)
    }
}

/**
 * A denial where no rationale would be shown is treated as "never ask again". A plain denial gets
 * the ordinary denied message.
 */
internal fun IoTUnionHybridActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when(requestCode) {
        RC_STORAGE_PERMISSION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                downloadPdf()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *hybridStoragePermissions)) {
                showStoragePermissionNeverAsk()
            } else {
                showStoragePermissionDenied()
            }
        }
    }
}
