/*
 * Implements the PermissionsDispatcher rationale callback for location: proceed asks the system
 * for the location permissions and cancel reports a denial. The fragment is held weakly, so both
 * calls are skipped once it is gone.
 */
package app.devicebind.headset.bind

import com.syronix.iot.union.ui.devicebind.headset.binding.HeadSetBindingFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

/**
 * 位置信息权限请求执行类
 */
class LocationPermissionRequest(target: HeadSetBindingFragment) : PermissionRequest {
    private val fragmentRef: WeakReference<HeadSetBindingFragment> = WeakReference(target)

    override fun cancel() {
        val fragment = fragmentRef.get() ?: return
        fragment.permissionDeny()
    }

    override fun proceed() {
        val fragment = fragmentRef.get() ?: return
        fragment.requestPermissions(locationPermissions, REQUEST_LOCATION_PERMISSION)
    }
}
