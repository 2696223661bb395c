/*
 * Carries the dial arguments for a microphone permission request and acts on MessageInfoFragment
 * when the request is granted, cancelled or resumed. The fragment is held weakly, so each callback
 * does nothing once it is gone.
 */
package app.ui.message

import com.syronix.iot.union.ui.message.MessageInfoFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

class MessageInfoPermissionRequest(
    target: MessageInfoFragment,
    private val fromId: Long,
    private val toId: Long,
    private val childName: String,
    private val deviceName: String,
    private val photo: String?
) : GrantableRequest {

    private val target: WeakReference<MessageInfoFragment> = WeakReference(target)

    override fun cancel() {
        val weakTarget = target.get() ?: return
        weakTarget.requestRecordPermissionAgain()
    }

    override fun grant() {
        val weakTarget = target.get() ?: return
        weakTarget.startPartyDial(fromId, toId, childName, deviceName, photo)
    }

    override fun proceed() {
        val weakTarget = target.get() ?: return
        // Code 30 is the one MessageInfoPermissions' result handler handles.
        weakTarget.requestPermissions(MessageInfoPermissions.recordAudioPermissions, 30)
    }
}
