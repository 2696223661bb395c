/*
 * Keeps a pending camera request for the fragment: proceed asks again under code 10, cancel shows
 * the denial message, and grant starts capture with the saved sn and childId.
 */
package cloudfile.upload.permission

import com.syronix.iot.union.ui.cloudfile.fragment.CloudfileUploadFragment
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class CameraGrantRequest(
    target: CloudfileUploadFragment,
    private val sn: String,
    private val childId: Long
) :
    GrantableRequest {
    /**
     * Held weakly, so a stored request does not keep the fragment alive; each call does nothing
     * once the fragment is gone.
     */
    private val fragmentRef: WeakReference<CloudfileUploadFragment> = WeakReference(target)
    override fun proceed() {
        fragmentRef.get()?.requestPermissions(cameraPermissions, 10)
    }

    override fun cancel() {
        fragmentRef.get()?.showCameraPermissionDeny()
    }

    override fun grant() {
        fragmentRef.get()?.startAICameraCapture(sn, childId)
    }
}
