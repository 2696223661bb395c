/*
 * Keeps a pending openBaiduYunPan request: proceed asks for shared storage under code 12, cancel
 * shows the storage denial, and grant opens it with the saved sn and childId.
 */
package cloudfile.upload.permission

import com.syronix.iot.union.ui.cloudfile.fragment.CloudfileUploadFragment
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class StorageGrantRequest(
    target: CloudfileUploadFragment,
    private val sn: String,
    private val childId: Long
) : GrantableRequest {
    /**
     * The weak reference lets the fragment be freed while the request is held; each call then does
     * nothing.
     */
    private val fragmentRef: WeakReference<CloudfileUploadFragment> = WeakReference(target)
    override fun proceed() {
        fragmentRef.get()
            ?.requestPermissions(sharedStoragePermissions, 12)
    }

    override fun cancel() {
        fragmentRef.get()?.showStoragePermissionDeny()
    }

    override fun grant() {
        fragmentRef.get()?.openBaiduYunPan(sn, childId)
    }
}
