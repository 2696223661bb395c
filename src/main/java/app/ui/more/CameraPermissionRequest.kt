/*
 * Lets the camera rationale prompt on MoreFragment ask again with
 * CAMERA_PERMISSION_GRANT_REQUEST_CODE, which MorePermissions handles as camera, or report the
 * denial; does nothing once the fragment is gone.
 */
package app.ui.more

import com.syronix.iot.union.ui.more.MoreFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class CameraPermissionRequest(target: MoreFragment) : PermissionRequest {

    private val target: WeakReference<MoreFragment> = WeakReference(target)

    override fun proceed() {
        val tar: MoreFragment = target.get() ?: return
        tar.requestPermissions(getCameraPermissions(), CAMERA_PERMISSION_GRANT_REQUEST_CODE)
    }

    override fun cancel() {
        val tar: MoreFragment = target.get() ?: return
        tar.onCameraPermissionDeny()
    }

}
