/*
 * Carries the album request through a rationale step: proceed asks for read and write external
 * storage under code 43, and cancel reports a storage denial. Holding the activity weakly turns
 * both calls into no-ops once it has been collected.
 */
package app.web.permission

import androidx.core.app.ActivityCompat
import com.syronix.iot.union.web.WebFileSelectTransActivity
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class StoragePermissionRequest(target: WebFileSelectTransActivity) : PermissionRequest {
    private val activityRef: WeakReference<WebFileSelectTransActivity> = WeakReference(target)

    override fun cancel() {
        val target = activityRef.get() ?: return
        target.onStoragePermissionDeny()
    }

    override fun proceed() {
        val target = activityRef.get() ?: return
        ActivityCompat.requestPermissions(target, FileSelectPermissions.getStoragePermissions(), FileSelectPermissions.STORAGE_PERMISSION_REQUEST_CODE)
    }
}
