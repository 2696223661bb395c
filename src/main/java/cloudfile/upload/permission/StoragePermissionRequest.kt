/*
 * Gives the album's rationale step a way to ask again under code 11 or show the denial.
 */
package cloudfile.upload.permission

import com.syronix.iot.union.ui.cloudfile.fragment.CloudfileUploadFragment
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

/**
 * This class has no grant, because the code 11 handler calls openAlbum itself.
 */
internal class StoragePermissionRequest(target: CloudfileUploadFragment) : PermissionRequest {
    private val fragmentRef: WeakReference<CloudfileUploadFragment> = WeakReference(target)

    override fun proceed() {
        fragmentRef.get()?.requestPermissions(
            storageReadWritePermissions,
            11
        )
    }

    override fun cancel() {
        fragmentRef.get()?.showStoragePermissionDeny()
    }
}
