/*
 * Carries the arguments of a deferred calling-party dial. Through the GrantableRequest callbacks
 * it either dials, reports denial, or asks for RECORD_AUDIO again with code 6 on the fragment.
 */
package app.audiocall.permission2

import permissions.dispatcher.GrantableRequest

import permissions.dispatcher.PermissionUtils
import com.syronix.iot.union.ui.audiocall.fragment.ChildDeviceAndCallLogListFragment
import java.lang.ref.WeakReference

class CallingPartyDialRequest(target: ChildDeviceAndCallLogListFragment,
                              private val deviceId: Long,
                              private val callId: Long,
                              private val name: String,
                              private val phoneNumber: String? ) : GrantableRequest {
    /**
     * Weak, so a pending request does not keep a destroyed fragment alive; each callback does
     * nothing once the fragment is collected.
     */
    private val weakTarget : WeakReference<ChildDeviceAndCallLogListFragment> = WeakReference(target)

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.callingPartyDial(deviceId, callId, name, phoneNumber)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onPermissionDenied()
    }

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // 6 is the request code of the calling-party dial permission request
        target.requestPermissions(getRecordAudioPermissions(), 6)
    }
}
