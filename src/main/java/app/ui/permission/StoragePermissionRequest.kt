/*
 * Handles the rationale step: proceed asks for storage again with the shared code, and cancel
 * reports a denial. Both do nothing once the fragment has been collected.
 */
package app.ui.permission

import com.syronix.iot.union.ui.start.fragment.UpdateUserProfileFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class StoragePermissionRequest(target: UpdateUserProfileFragment) : PermissionRequest {

    private val fragmentRef = WeakReference(target)

    override fun cancel() {
        fragmentRef.get()?.onAlbumPermissionDeny()
    }

    override fun proceed() {
        fragmentRef.get()?.requestPermissions(getStoragePermissions(), STORAGE_REQUEST_CODE)
    }
}
