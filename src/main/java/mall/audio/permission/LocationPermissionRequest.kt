/*
 * Adapts the fragment to PermissionRequest: proceeding asks the system for the location
 * permissions with the location request code, and cancelling shows the denial message.
 */
package mall.audio.permission

import com.syronix.iot.union.ui.mallaudio.fragment.MallAudioGradePagerFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class LocationPermissionRequest(target: MallAudioGradePagerFragment) : PermissionRequest {

    /**
     * Held weakly so a pending request does not keep the fragment alive; once it is collected,
     * both calls do nothing.
     */
    private val fragmentRef = WeakReference<MallAudioGradePagerFragment>(target)

    override fun proceed() {
        fragmentRef.get()?.requestPermissions(locationPermissions, PERMISSION_LOCATION_REQUEST)
    }

    override fun cancel() {
        fragmentRef.get()?.showLocationPermissionDenied()
    }

}
