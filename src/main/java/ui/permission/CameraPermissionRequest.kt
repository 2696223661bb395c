/*
 * Lets the fragment resume or drop a camera request after a rationale: proceed asks again with
 * code 20, and cancel reports a denial. Both do nothing once the weakly held fragment is gone.
 */
package ui.permission

import com.syronix.iot.union.ui.other.fragment.InjectPhotoSelectorFragment

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

class CameraPermissionRequest(target: InjectPhotoSelectorFragment) : PermissionRequest {
    private val fragmentRef: WeakReference<InjectPhotoSelectorFragment> = WeakReference(target)

    override fun proceed() {
        val fragment = fragmentRef.get() ?: return
        fragment.requestPermissions(PhotoSelectorPermissions.getCameraPermissions(), 20)
    }

    override fun cancel() {
        val fragment = fragmentRef.get() ?: return
        fragment.onCameraPermissionDeny()
    }
}
