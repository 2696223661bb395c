/*
 * Implements the PermissionsDispatcher PermissionRequest shown with the location rationale.
 * Proceeding asks for the location permissions again under code 26, and cancelling reports a
 * rejection to the fragment.
 */
package app.permission.request

import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class LocationPermissionRequest(target: MainPagerFragment) : PermissionRequest {
    /**
     * A weak reference keeps a pending rationale from holding the fragment in memory, and both
     * methods return silently once it is collected.
     */
    private val target: WeakReference<MainPagerFragment> = WeakReference(target)

    override fun cancel() {
        val safe = target.get() ?: return
        safe.onLocationPermissionRejected()
    }

    override fun proceed() {
        val safe = target.get() ?: return
        safe.requestPermissions(locationPermissions, 26)
    }
}
