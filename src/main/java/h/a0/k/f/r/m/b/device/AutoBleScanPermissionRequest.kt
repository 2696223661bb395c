/*
 * Callback for the location rationale shown before a BLE scan. proceed asks the system again under
 * REQUEST_ACCESS_COARSE_LOCATION, and cancel is treated as never-ask rather than a plain
 * rejection. The fragment is held weakly, so both calls do nothing once it is gone.
 */
package h.a0.k.f.r.m.b.device

import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class AutoBleScanPermissionRequest(target: MainPagerFragment) : PermissionRequest {

    private val targetRef = WeakReference(target)

    override fun proceed() {
        val target = targetRef.get() ?: return
        target.requestPermissions(
            getLocationPermissions(),
            REQUEST_ACCESS_COARSE_LOCATION
        )
    }

    override fun cancel() {
        val target = targetRef.get() ?: return
        target.onLocationPermissionNeverAsk()
    }
}
