/*
 * Lets the fragment's rationale step resume the camera request under code
 * PHOTO_PERMISSIONS_CAMERA, or show the camera denial message instead.
 */
package app.grade

import com.syronix.iot.union.ui.userprofile.UserProfileFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

// Continues or cancels the camera permission request once the rationale has been shown.
class CameraPermissionRequest(target: UserProfileFragment) : PermissionRequest {
    /**
     * This is a weak reference. If the fragment has already been garbage collected, proceed and
     * cancel return without acting.
     */
    private val weakTarget: WeakReference<UserProfileFragment> = WeakReference(target)


    override fun proceed() {
        val target = weakTarget.get()
            ?: return
        target.requestPermissions(CAMERA_PERMISSIONS, PHOTO_PERMISSIONS_CAMERA)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showCameraPermissionDenied()
    }
}
