/*
 * Lets a camera-permission rationale resume the camera request on an avatar-editing fragment under
 * REQUEST_CODE_CAMERA, or report the refusal to it; both callbacks do nothing once the weakly held
 * fragment is collected.
 */
package app.contact.avatar

import com.syronix.iot.union.ui.watch.view.ContactEditAvatarFragment
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

/**
 * 相机权限：请求访问相机权限
 */
class CameraPermissionRequest(target: ContactEditAvatarFragment) : PermissionRequest {
    private val targetRef: WeakReference<ContactEditAvatarFragment> = WeakReference(target)

    override fun proceed() {
        val fragment = targetRef.get() ?: return
        fragment.requestPermissions(getCameraPermissions(), REQUEST_CODE_CAMERA)
    }

    override fun cancel() {
        val fragment = targetRef.get() ?: return
        fragment.onCameraPermissionDenied()
    }
}
