/*
 * Implements the PermissionsDispatcher PermissionRequest shown with the Bluetooth rationale.
 * Proceeding asks for the Bluetooth permissions again under code 27, and cancelling reports a
 * rejection to the fragment.
 */
package app.permission.request

import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class BluetoothPermissionRequest(target: MainPagerFragment) : PermissionRequest {
    /**
     * A weak reference keeps a pending rationale from holding the fragment in memory, and both
     * methods do nothing once it is collected.
     */
    private val target: WeakReference<MainPagerFragment> = WeakReference(target)

    override fun cancel() {
        val safe = target.get() ?: return
        safe.onBluetoothPermissionRejected()
    }

    override fun proceed() {
        val safe = target.get() ?: return
        safe.requestPermissions(bluetoothPermissions, 27)
    }
}
