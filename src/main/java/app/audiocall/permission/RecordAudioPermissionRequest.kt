/*
 * Wraps a call-answering dialog fragment so a rationale UI can later either ask the system for the
 * record-audio permission or report the refusal back to that fragment.
 */
package app.audiocall.permission

import com.syronix.iot.union.ui.audiocall.dialogfragment.CalledPartyReceiveDialDialogFragment
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class RecordAudioPermissionRequest(target: CalledPartyReceiveDialDialogFragment) : PermissionRequest {

    /**
     * The fragment is held weakly so a pending rationale cannot keep it alive, and both callbacks
     * do nothing once it has been collected.
     */
    private val ref: WeakReference<CalledPartyReceiveDialDialogFragment> = WeakReference(target)

    override fun proceed() {
        val fragment = ref.get() ?: return
        fragment.requestPermissions(getRecordAudioPermissions(), REQUEST_CODE_RECORD_AUDIO)
    }

    override fun cancel() {
        val fragment = ref.get() ?: return
        fragment.onPermissionDenied()
    }

}
