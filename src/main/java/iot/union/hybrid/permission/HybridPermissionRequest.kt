/*
 * Lets the activity's rationale step continue the storage request under REQUEST_STORAGE, so its
 * answer reaches the same result handler as a direct request, or report the denial.
 */
package iot.union.hybrid.permission

import androidx.core.app.ActivityCompat
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

// Continues or cancels the storage permission request once the rationale has been shown.
class HybridPermissionRequest(target: IoTUnionHybridActivity) : PermissionRequest {
    /**
     * Held weakly so that an activity destroyed in the meantime is not retained.
     */
    private val weakTarget: WeakReference<IoTUnionHybridActivity> = WeakReference(target)


    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.permissionDeny()
    }

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS,    REQUEST_STORAGE)
    }
}
