/*
 * Lets the fragment resume or drop a camera request after a rationale: proceed asks again with
 * code 38, and cancel runs the camera deny action. Both do nothing once the weakly held fragment
 * is gone.
 */
package ui.permission

import com.syronix.iot.union.ui.other.fragment.SmartServiceFragment

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

class SmartServiceCameraPermissionRequest(target: SmartServiceFragment) : PermissionRequest {
    private val fragmentRef: WeakReference<SmartServiceFragment> = WeakReference(target)

    override fun proceed() {
        val fragment = fragmentRef.get() ?: return
        fragment.requestPermissions(SmartServicePermissions.getCameraPermissions(), 38)
    }

    override fun cancel() {
        val fragment = fragmentRef.get() ?: return
        fragment.cameraPermissionDenyAction()
    }
}
