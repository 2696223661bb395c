/*
 * Resumes or cancels the smart service camera permission request, holding the fragment weakly so a
 * pending request does nothing once it is gone.
 */
package app.permission.request

import com.syronix.iot.union.ui.other.fragment.SmartServiceFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class SmartServiceCameraPermissionRequest(target: SmartServiceFragment) : PermissionRequest {
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // Code 25 matches REQUEST_CODE_CAMERA_PICKER, so the result reaches the capture branch.
        target.requestPermissions(smartServiceCameraPermissions(), 25)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.cameraPermissionDenyAction()
    }
}
