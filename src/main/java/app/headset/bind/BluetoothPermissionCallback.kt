/*
 * Links a PermissionRequest to HeadSetBindingFragment for Bluetooth permissions: proceed asks for
 * them with request code 11, and cancel shows the denial message.
 */
package app.headset.bind

import com.syronix.iot.union.ui.devicebind.headset.binding.HeadSetBindingFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class BluetoothPermissionCallback(target: HeadSetBindingFragment) : PermissionRequest {

    /**
     * Held weakly so a pending request does not keep a destroyed fragment alive; if the fragment
     * is gone, both calls do nothing.
     */
    private val fragmentRef = WeakReference(target)

    override fun cancel() {
        fragmentRef.get()?.showBluetoothPermissionDenied()
    }

    override fun proceed() {
        fragmentRef.get()?.apply {
            requestPermissions(
                getBluetoothPermissions(),
                11
            )
        }
    }
}
