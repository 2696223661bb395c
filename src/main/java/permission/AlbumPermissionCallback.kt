/*
 * Bridges a permissions.dispatcher rationale request back to UpdateUserProfileFragment through a
 * weak reference. Proceeding re-requests the album permissions with code 26, and cancelling
 * reports denial; both do nothing once the fragment is gone.
 */
package permission

import com.syronix.iot.union.ui.start.fragment.UpdateUserProfileFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class AlbumPermissionCallback(target: UpdateUserProfileFragment) : PermissionRequest {
    private val weakTarget = WeakReference<UpdateUserProfileFragment>(target)

    override fun proceed() {
        val permissionTarget = weakTarget.get() ?: return
        permissionTarget.requestPermissions(albumPermissions, 26)
    }

    override fun cancel() {
        val permissionTarget = weakTarget.get() ?: return
        permissionTarget.onAlbumPermissionDeny()
    }
}
