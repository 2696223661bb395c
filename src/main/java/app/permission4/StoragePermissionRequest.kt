/*
 * Weakly holds a UserProfileFragment so a rationale prompt can re-request read-storage access with
 * code 40 or report album denial, doing nothing once the fragment is gone.
 */
package app.permission4

import com.syronix.iot.union.ui.userprofile.UserProfileFragment
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class StoragePermissionRequest(target: UserProfileFragment) : PermissionRequest {
    private val targetRef = WeakReference<UserProfileFragment>(target)

    override fun proceed() {
        targetRef.get()?.requestPermissions(STORAGE_PERMISSIONS, 40)
    }

    override fun cancel() {
        targetRef.get()?.onAlbumPermissionDeny()
    }

}
