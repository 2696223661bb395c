/*
 * Holds the dial arguments while the record-audio permission is pending and replays them through
 * callingPartyDial on grant. The fragment is held only through a WeakReference, so each callback
 * does nothing once the fragment has been collected.
 */
package app.message.center

import com.syronix.iot.union.ui.messagecenter.MessageCenterFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

/**
 * Pending record-audio permission request for a calling-party dial.
 */
internal class CallingPartyPermissionRequest(
        target: MessageCenterFragment,
        private val childId: Long,
        private val deviceId: Long,
        private val childName: String,
        private val deviceName: String,
        private val extra: String?
) : GrantableRequest {

    private val weakTarget: WeakReference<MessageCenterFragment> = WeakReference(target)

    override fun cancel() {
        weakTarget.get()?.showRecordPermissionDialogAgain()
    }

    override fun grant() {
        weakTarget.get()?.callingPartyDial(childId, deviceId, childName, deviceName, extra)
    }

    /**
     * Reissues the system request with the code that handleRequestPermissionsResult matches on.
     */
    override fun proceed() {
        weakTarget.get()?.requestPermissions(
                getRequiredPermissions(),
                RECORD_AUDIO_PERMISSION_GRANT_REQUEST_CODE
        )
    }
}
