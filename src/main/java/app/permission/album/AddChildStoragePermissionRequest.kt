/*
 * Storage version of the rationale request: proceed() asks for READ_EXTERNAL_STORAGE under
 * REQUEST_EXTERNAL_STORAGE and cancel() calls onStoragePermissionDenied, each only while the
 * weakly held fragment is still reachable.
 */
package app.permission.album

import com.syronix.iot.union.ui.userprofile.create.AddChildFragment
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class AddChildStoragePermissionRequest(target: AddChildFragment) : PermissionRequest {

    private val targetRef = WeakReference(target)

    override fun cancel() {
        targetRef.get()?.onStoragePermissionDenied()
    }

    override fun proceed() {
        targetRef.get()?.requestPermissions(
            storagePermissions,
            REQUEST_EXTERNAL_STORAGE
        )
    }
}
