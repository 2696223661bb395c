/*
 * Lets an album-permission rationale resume the read-storage request on an avatar-editing
 * fragment, or report the refusal to it; both callbacks do nothing once the weakly held fragment
 * is gone.
 */
package app.contact.avatar

import com.syronix.iot.union.ui.watch.view.ContactEditAvatarFragment
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

/**
 * 相册权限：请求读取外部存储权限
 */
class AlbumPermissionRequest(target: ContactEditAvatarFragment) : PermissionRequest {
    private val targetRef: WeakReference<ContactEditAvatarFragment> = WeakReference(target)

    override fun proceed() {
        val fragment = targetRef.get() ?: return
        fragment.requestPermissions(getReadStoragePermissions(), REQUEST_CODE_READ_STORAGE)
    }

    override fun cancel() {
        val fragment = targetRef.get() ?: return
        fragment.onAlbumPermissionDenied()
    }
}
