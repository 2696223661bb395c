/*
 * Handles the rationale step for video capture. proceed asks for the camera permission under the
 * separate code 45, so its result stays apart from the photo flow, and cancel reports a camera
 * denial. The weak reference makes both calls no-ops after the activity is gone.
 */
package app.web.permission

import androidx.core.app.ActivityCompat
import com.syronix.iot.union.web.WebFileSelectTransActivity
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class CameraPermissionRequestAlt(target: WebFileSelectTransActivity) : PermissionRequest {
    private val activityRef: WeakReference<WebFileSelectTransActivity> = WeakReference(target)

    override fun cancel() {
        val target = activityRef.get() ?: return
        target.onCameraPermissionDeny()
    }

    override fun proceed() {
        val target = activityRef.get() ?: return
        ActivityCompat.requestPermissions(target, FileSelectPermissions.getCameraPermissionsAlt(), FileSelectPermissions.CAMERA_PERMISSION_ALT_REQUEST_CODE)
    }
}
