/*
 * Does the same job for location permissions: proceed requests them with code 12, and cancel shows
 * the location denial dialog.
 */
package app.headset.bind

import com.syronix.iot.union.ui.devicebind.headset.binding.HeadSetBindingFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class LocationPermissionCallback(target: HeadSetBindingFragment) : PermissionRequest {

    private val fragmentRef = WeakReference(target)

    override fun cancel() {
        fragmentRef.get()?.showLocationDeniedDialog()
    }

    override fun proceed() {
        fragmentRef.get()?.apply {
            // Code 12, unlike the Bluetooth request's 11, lets the permission result be told apart
            // by its request code.
            requestPermissions(getLocationPermissions(), 12)
        }
    }
}
