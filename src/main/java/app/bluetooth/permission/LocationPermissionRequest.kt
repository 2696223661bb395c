/*
 * Rationale callback for the location permission. proceed asks again with code 19, and cancel
 * shows the location deny dialog. A weak reference means calls are skipped once the fragment is
 * gone.
 */
package app.bluetooth.permission

import com.syronix.iot.union.ui.mallaudio.fragment.MallAudioGradePagerFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class LocationPermissionRequest( target: MallAudioGradePagerFragment) : PermissionRequest {
    private val fragmentRef = WeakReference(target)

    override fun proceed() {
        fragmentRef.get()?.apply {
            requestPermissions(locationPermissions, 19)
        }
    }

    override fun cancel() {
        fragmentRef.get()?.apply {
            showLocationDenyDialog()
        }
    }
}
