/*
 * Carries the photo request through a rationale step: proceed asks for the camera permission under
 * code 44, and cancel reports a camera denial. Holding the activity weakly makes both calls do
 * nothing once it has been collected.
 */
package app.web.permission

import androidx.core.app.ActivityCompat
import com.syronix.iot.union.web.WebFileSelectTransActivity
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class CameraPermissionRequest(target: WebFileSelectTransActivity) : PermissionRequest {
    private val activityRef: WeakReference<WebFileSelectTransActivity> = WeakReference(target)

    override fun cancel() {
        val target = activityRef.get() ?: return
        target.onCameraPermissionDeny()
    }

    override fun proceed() {
        val target = activityRef.get() ?: return
        ActivityCompat.requestPermissions(target, FileSelectPermissions.getCameraPermissions(), FileSelectPermissions.CAMERA_PERMISSION_REQUEST_CODE)
    }
}
