/*
 * Lets a rationale prompt for the submit fragment either report the album denial or ask again for
 * storage permissions under the album request code.
 */
package feedback.permission

import com.syronix.iot.union.ui.feedback.fragment.FeedBackSubmitFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class FeedbackPermissionRequest(
    target: FeedBackSubmitFragment
) : PermissionRequest {

    /**
     * A weak reference, so this request does not keep the fragment alive; once the fragment is
     * collected, both cancel and proceed do nothing.
     */
    private val fragmentRef: WeakReference<FeedBackSubmitFragment> = WeakReference(target)

    override fun cancel() {
        fragmentRef.get()?.onAlbumPermissionDeny()
    }

    override fun proceed() {
        fragmentRef.get()?.requestPermissions(
            FeedbackPermissions.storagePermissions(),
            FEEDBACK_PERMISSION_REQUEST_ALBUM
        )
    }
}
