/*
 * Handed to showAlbumPermissionDenied when a rationale is due. proceed asks the system for the
 * album permissions under ALBUM_PERMISSION_GRANT_REQUEST_CODE, and cancel reports a denial. Both
 * do nothing once the weakly held fragment is gone.
 */
package app.ui.more

import com.syronix.iot.union.ui.more.MoreFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

/**
 * Pending album permission request shown behind the rationale prompt.
 */
internal class AlbumPermissionRequest(target: MoreFragment) : PermissionRequest {

    private val weakTarget = WeakReference(target)

    override fun cancel() {
        weakTarget.get()?.onAlbumPermissionDeny()
    }

    override fun proceed() {
        weakTarget.get()?.requestPermissions(
                getAlbumPermissions(),
                ALBUM_PERMISSION_GRANT_REQUEST_CODE
        )
    }

}
