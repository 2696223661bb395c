/*
 * Lets the pad fragment's rationale UI resume the record-audio request or abandon it, while
 * holding the fragment only weakly.
 */
package audiocall.pad.permission.calledparty

import com.syronix.iot.union.ui.audiocall.pad.dialogfragment.PadCalledPartyReceiveDialDialogFragment
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class PadCalledPartyPermissionRequest(target: PadCalledPartyReceiveDialDialogFragment) : PermissionRequest {
    private val fragmentRef: WeakReference<PadCalledPartyReceiveDialDialogFragment> = WeakReference(target)

    override fun cancel() {
        // Once the fragment has been collected, both cancel and proceed return without doing
        // anything.
        val  fragment = fragmentRef.get() ?: return
        fragment.onPermissionDenied()
    }

    override fun proceed() {
        val  fragment = fragmentRef.get() ?: return
        fragment.requestPermissions(permissions, 33)
    }


}
