/*
 * Rationale callback for the hybrid storage flow. proceed re-asks with code 23, the code
 * HybridPermissions handles, and cancel reports denial. Both do nothing once the weakly held
 * activity is gone.
 */
package app.permission3

import androidx.core.app.ActivityCompat
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class HybridStoragePermissionRequest(target: IoTUnionHybridActivity): PermissionRequest {

    private val weakTarget = WeakReference(target)

    override fun cancel() {
        weakTarget.get()?.permissionDeny()
    }

    override fun proceed() {
        ActivityCompat.requestPermissions(weakTarget.get() ?: return, hybridStoragePermissions, 23)
    }
}
