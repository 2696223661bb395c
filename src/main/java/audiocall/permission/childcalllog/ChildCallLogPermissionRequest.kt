/*
 * Carries the arguments of one pending call so the rationale or permission result can start it
 * later. The fragment is held weakly, so every method returns early once the fragment has been
 * collected.
 */
package audiocall.permission.childcalllog

import com.syronix.iot.union.ui.audiocall.fragment.ChildDeviceAndCallLogListFragment
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class ChildCallLogPermissionRequest(target: ChildDeviceAndCallLogListFragment, private val fromId: Long, private val toId: Long, private val name: String, private val photo: String?) : GrantableRequest {
    private val fragmentRef: WeakReference<ChildDeviceAndCallLogListFragment> = WeakReference(target)

    override fun cancel() {
        val  fragment = fragmentRef.get() ?: return
        fragment.onPermissionDenied()
    }

    override fun grant() {
        val  fragment = fragmentRef.get() ?: return
        fragment.startCallRequest(fromId, toId, name, photo)
    }

    override fun proceed() {
        val  fragment = fragmentRef.get() ?: return
        // Uses code 9, the code that onRecordAudioPermissionResult matches.
        fragment.requestPermissions(permissions, 9)
    }
}
