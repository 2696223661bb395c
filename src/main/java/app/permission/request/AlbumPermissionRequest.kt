/*
 * Resumes or cancels the album storage permission request for a photo selector fragment, holding
 * the fragment weakly so a pending request does nothing once it is gone.
 */
package app.permission.request

import com.syronix.iot.union.ui.other.fragment.InjectPhotoSelectorFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class AlbumPermissionRequest(target: InjectPhotoSelectorFragment) : PermissionRequest {
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // Code 13 matches REQUEST_CODE_ALBUM, so the result reaches the album branch.
        target.requestPermissions(photoStoragePermissions(), 13)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onAlbumPermissionDeny()
    }
}
