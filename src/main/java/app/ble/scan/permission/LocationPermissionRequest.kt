/*
 * Retries the location-permission request once a rationale has been shown. proceed asks again
 * under code 5, and cancel shows the location denied dialog.
 */
package app.ble.scan.permission

import com.syronix.iot.union.ui.devicebind.scan.BleScanFragment
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class LocationPermissionRequest(target: BleScanFragment) : PermissionRequest {
    private val targetRef = WeakReference(target)

    override fun cancel() {
        val f = targetRef.get() ?: return
        f.showLocationDeniedDialog()
    }

    override fun proceed() {
        val f = targetRef.get() ?: return
        f.requestPermissions(
            locationPermissions,
            REQUEST_LOCATION_PERMISSION
        )
    }
}
