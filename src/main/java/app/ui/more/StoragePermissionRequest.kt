/*
 * Lets the album rationale prompt on MoreFragment ask for storage again with code 31, which
 * MorePermissions handles as storage, or report the denial; does nothing once the weakly held
 * fragment is gone.
 */
package app.ui.more

import com.syronix.iot.union.ui.more.MoreFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class StoragePermissionRequest(target: MoreFragment) : PermissionRequest {

    private val target: WeakReference<MoreFragment> = WeakReference(target)

    override fun proceed() {
        val tar: MoreFragment = target.get() ?: return
        tar.requestPermissions(MorePermissions.storagePermissions, 31)
    }

    override fun cancel() {
        val tar: MoreFragment = target.get() ?: return
        tar.onAlbumPermissionDeny()
    }
}
