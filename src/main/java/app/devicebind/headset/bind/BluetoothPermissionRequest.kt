/*
 * Implements the PermissionsDispatcher rationale callback for Bluetooth: proceed asks the system
 * again for the Bluetooth permissions and cancel reports a denial. The fragment is held weakly, so
 * both calls do nothing once it is gone.
 */
package app.devicebind.headset.bind

import com.syronix.iot.union.ui.devicebind.headset.binding.HeadSetBindingFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

/**
 * 蓝牙权限请求执行类
 */
class BluetoothPermissionRequest(target: HeadSetBindingFragment) : PermissionRequest {
    private val fragmentRef: WeakReference<HeadSetBindingFragment> = WeakReference(target)

    override fun cancel() {
        val fragment = fragmentRef.get() ?: return
        fragment.bluetoothPermissionDeny()
    }

    override fun proceed() {
        val fragment = fragmentRef.get() ?: return
        fragment.requestPermissions(bluetoothPermissions, REQUEST_BLUETOOTH_PERMISSION)
    }
}
