/*
 * Callback handed to the feedback fragment's rationale UI. proceed repeats the album permission
 * request under the same code, and cancel reports a denial. The fragment is held weakly so a
 * pending dialog does not keep it alive, and both calls do nothing once it is gone.
 */
package h.a0.k.f.r.feedback.permission

import com.syronix.iot.union.ui.feedback.fragment.FeedBackSubmitFragment
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class FeedbackSubmitPermissionRequest(target: FeedBackSubmitFragment) : PermissionRequest {

    private val targetRef = WeakReference(target)

    override fun proceed() {
        val target = targetRef.get() ?: return
        target.requestPermissions(
            getAlbumPermissions(),
            REQUEST_READ_MEDIA_AUDIO_EXTERNAL_STORAGE
        )
    }

    override fun cancel() {
        val target = targetRef.get() ?: return
        target.onAlbumPermissionDeny()
    }
}
