/*
 * Retries the scan-permission request once a rationale has been shown. proceed asks again under
 * code 4, so the result ends in rescanDevices, and cancel shows the Bluetooth denied dialog.
 */
package app.ble.scan.permission

import com.syronix.iot.union.ui.devicebind.scan.BleScanFragment
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class BluetoothScanPermissionRequest(target: BleScanFragment) : PermissionRequest {
    private val targetRef = WeakReference(target)

    override fun cancel() {
        val f = targetRef.get() ?: return
        f.showBluetoothDeniedDialog()
    }

    override fun proceed() {
        val f = targetRef.get() ?: return
        f.requestPermissions(
            scanPermissions,
            REQUEST_NEARBY_BLUETOOTH_PERMISSION
        )
    }
}
