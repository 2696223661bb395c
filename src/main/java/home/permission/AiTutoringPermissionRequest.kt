/*
 * Lets a rationale prompt in the AI tutoring activity either report the denial through
 * onAlbumPermissionDenied or ask the system for microphone access under the recording request
 * code.
 */
package home.permission

import androidx.core.app.ActivityCompat
import com.syronix.iot.union.ui.home.activity.AITutoringServiceActivity
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class AiTutoringPermissionRequest(
    target: AITutoringServiceActivity
) : PermissionRequest {

    /**
     * Held weakly so a pending prompt does not keep the activity alive.
     */
    private val activityRef: WeakReference<AITutoringServiceActivity> = WeakReference(target)

    override fun cancel() {
        activityRef.get()?.onAlbumPermissionDenied()
    }

    override fun proceed() {
        // If the activity has been collected, proceed returns without asking, because
        // ActivityCompat needs a live activity.
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(
            activity,
            AiTutoringPermissions.audioPermissions(),
            AI_TUTORING_PERMISSION_REQUEST_RECORD
        )
    }
}
