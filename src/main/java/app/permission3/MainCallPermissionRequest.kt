/*
 * Holds a pending call for the audio check, keeping the dial arguments and a weak reference to
 * MainActivity. grant dials with them, cancel reports audio denial, and proceed requests
 * RECORD_AUDIO with code 24, the code MainActivityPermissions handles.
 */
package app.permission3

import androidx.core.app.ActivityCompat
import com.syronix.iot.union.ui.MainActivity
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class MainCallPermissionRequest(
    target: MainActivity,
    private val fromId: Long,
    private val toId: Long,
    private val childName: String,
    private val deviceName: String,
    private val photo: String?
): GrantableRequest {

    val weakTarget = WeakReference(target)

    override fun cancel() {
        weakTarget.get()?.onRecordAudioPermissionDenied()
    }

    override fun grant() {
        weakTarget.get()?.callingPartyDial(fromId, toId, childName, deviceName, photo)
    }

    override fun proceed() {
        ActivityCompat.requestPermissions(weakTarget.get() ?: return, audioPermissions, 24)
    }
}
