/*
 * Keeps a pending file-selector request: proceed asks for media storage under code 13, cancel
 * shows the storage denial, and grant opens the selector with the saved flag.
 */
package cloudfile.upload.permission

import com.syronix.iot.union.ui.cloudfile.fragment.CloudfileUploadFragment
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class InkPadGrantRequest(
    target: CloudfileUploadFragment, private val isInkPad: Boolean
) : GrantableRequest {
    /**
     * The weak reference lets the fragment be freed while the request is held; calls then do
     * nothing.
     */
    private val fragmentRef: WeakReference<CloudfileUploadFragment> = WeakReference(target)
    override fun proceed() {
        fragmentRef.get()
            ?.requestPermissions(mediaStoragePermissions, 13)
    }

    override fun cancel() {
        fragmentRef.get()?.showStoragePermissionDeny()
    }

    override fun grant() {
        fragmentRef.get()?.openFileSelector(isInkPad)
    }
}
