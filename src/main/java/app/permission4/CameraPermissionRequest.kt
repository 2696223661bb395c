/*
 * Weakly holds a UserProfileFragment so a rationale prompt can re-request camera access with code
 * 41 or report denial, doing nothing once the fragment is gone.
 */
package app.permission4

import com.syronix.iot.union.ui.userprofile.UserProfileFragment
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class CameraPermissionRequest(target: UserProfileFragment) : PermissionRequest {
    private val targetRef = WeakReference<UserProfileFragment>(target)

    override fun proceed() {
        targetRef.get()?.requestPermissions(CAMERA_PERMISSIONS, 41)
    }

    override fun cancel() {
        targetRef.get()?.onCameraPermissionDeny()
    }
}
