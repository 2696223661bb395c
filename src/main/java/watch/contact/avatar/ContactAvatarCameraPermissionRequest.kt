/*
 * Lets a rationale dialog finish or drop the camera request for a weakly held
 * ContactEditAvatarFragment: proceed asks for the camera permission under REQUEST_CAMERA, cancel
 * shows the denied message, and both do nothing once the fragment is gone.
 */
package watch.contact.avatar

import com.syronix.iot.union.ui.watch.view.ContactEditAvatarFragment
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class ContactAvatarCameraPermissionRequest(target: ContactEditAvatarFragment) : PermissionRequest {
    private val fragmentRef: WeakReference<ContactEditAvatarFragment> = WeakReference(target)

    override fun proceed() {
        val fragment = fragmentRef.get() ?: return
        fragment.requestPermissions(ContactAvatarPermissions.getCameraPermissions(), ContactAvatarPermissions.REQUEST_CAMERA)
    }

    override fun cancel() {
        val fragment = fragmentRef.get() ?: return
        fragment.showCameraPermissionDenied()
    }
}
