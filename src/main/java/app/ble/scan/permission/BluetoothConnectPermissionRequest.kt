/*
 * Retries the connect-permission request for a BleScanFragment once a rationale has been shown.
 * proceed asks again under the connect code, and cancel shows the Bluetooth denied dialog.
 */
package app.ble.scan.permission

import com.syronix.iot.union.ui.devicebind.scan.BleScanFragment
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class BluetoothConnectPermissionRequest(target: BleScanFragment) : PermissionRequest {
    /**
     * Held weakly; if the fragment has been collected, both callbacks do nothing.
     */
    private val targetRef = WeakReference(target)

    override fun cancel() {
        val f = targetRef.get() ?: return
        f.showBluetoothDeniedDialog()
    }

    override fun proceed() {
        val f = targetRef.get() ?: return
        f.requestPermissions(
            connectPermissions,
            REQUEST_BLUETOOTH_CONNECT_PERMISSION_PERMISSION
        )
    }
}
