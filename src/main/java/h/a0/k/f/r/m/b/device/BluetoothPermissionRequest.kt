/*
 * Callback for the Bluetooth rationale. proceed requests the three Bluetooth permissions again
 * under REQUEST_BLUETOOTH_PERMISSIONS, and cancel goes to the never-ask handler. The weak
 * reference means both calls silently return if MainPagerFragment has already been released.
 */
package h.a0.k.f.r.m.b.device

import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

/**
 * 授予蓝牙权限
 */
class BluetoothPermissionRequest(target: MainPagerFragment) : PermissionRequest {

    private val targetRef = WeakReference(target)

    override fun proceed() {
        val target = targetRef.get() ?: return
        target.requestPermissions(
            getBluetoothPermissions(),
            REQUEST_BLUETOOTH_PERMISSIONS
        )
    }

    override fun cancel() {
        val target = targetRef.get() ?: return
        target.onBluetoothPermissionNeverAsk()
    }
}
