/*
 * Holds a pending AI profile upload for the camera check. grant uploads with the saved sn and
 * childId, cancel reports denial, and proceed requests CAMERA with code 25; each does nothing once
 * the activity is collected.
 */
package app.permission3

import androidx.core.app.ActivityCompat
import com.syronix.iot.union.ui.MainActivity
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class MainCameraPermissionRequest(
    target: MainActivity,
    private val sn: String,
    private val childId: Long
): GrantableRequest {

    private val weakTarget = WeakReference(target)

    override fun cancel() {
        weakTarget.get()?.onCameraPermissionDeny()
    }

    override fun grant() {
        weakTarget.get()?.uploadAiProfile(sn, childId)
    }

    override fun proceed() {
        ActivityCompat.requestPermissions(weakTarget.get() ?: return, cameraPermissions, 25)
    }
}
