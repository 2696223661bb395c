/*
 * Gives the called-party fragment's rationale UI a way to re-issue the record-audio request or
 * cancel it, while holding the fragment weakly.
 */
package audiocall.permission.calledparty

import com.syronix.iot.union.ui.audiocall.dialogfragment.CalledPartyReceiveDialDialogFragment
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class CalledPartyPermissionRequest(target: CalledPartyReceiveDialDialogFragment) : PermissionRequest {
    private val fragmentRef: WeakReference<CalledPartyReceiveDialDialogFragment> = WeakReference(target)

    override fun cancel() {
        // If the fragment has been collected, cancel and proceed silently do nothing.
        val  fragment = fragmentRef.get() ?: return
        fragment.onPermissionDenied()
    }

    override fun proceed() {
        val  fragment = fragmentRef.get() ?: return
        fragment.requestPermissions(permissions, 8)
    }


}
