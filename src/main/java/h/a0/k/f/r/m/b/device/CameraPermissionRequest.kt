/*
 * Callback for the camera rationale. proceed requests the camera again with REQUEST_ACCESS_CAMERA,
 * so the result arrives in onRequestPermissionsResult. cancel goes to the never-ask handler. The
 * fragment is held weakly, and both calls return quietly if it is gone.
 */
package h.a0.k.f.r.m.b.device

import com.syronix.iot.union.ui.main.fragment.DeviceManagementFragment
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class CameraPermissionRequest(target: DeviceManagementFragment) : PermissionRequest {

    private val targetRef = WeakReference(target)

    override fun proceed() {
        val target = targetRef.get() ?: return
        target.requestPermissions(getCameraPermissions(), REQUEST_ACCESS_CAMERA)
    }

    override fun cancel() {
        val target = targetRef.get() ?: return
        target.onCameraPermissionNeverAsk()
    }

}
