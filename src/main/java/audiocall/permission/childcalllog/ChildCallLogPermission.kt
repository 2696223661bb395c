/*
 * Starts an outgoing call from the child list fragment as soon as record-audio is held. Otherwise
 * it saves the call's ids, name and photo in pendingRequest, then shows a rationale or requests
 * with code 9. onRecordAudioPermissionResult grants that saved request on success and clears it
 * after every code-9 result.
 */
package audiocall.permission.childcalllog

import com.syronix.iot.union.ui.audiocall.fragment.ChildDeviceAndCallLogListFragment
import permissions.dispatcher.GrantableRequest
import app.permission.PermissionChecker

internal val permissions = arrayOf(
    "android.permission.RECORD_AUDIO",
)

// 等待授权结果时保存的呼叫请求
private var pendingRequest: GrantableRequest? = null

fun ChildDeviceAndCallLogListFragment.requestRecordAudio(
    fromId: Long,
    toId: Long,
    name: String,
    photo: String?
) {
    val activity = requireActivity()
    when {
        PermissionChecker.hasSelfPermissions(activity, *permissions) -> {
            startCallRequest(fromId, toId, name, photo)
        }

        else -> {
            // Only one request is kept, so a second call made before the result arrives replaces
            // the first.
            pendingRequest = ChildCallLogPermissionRequest(this, fromId, toId, name, photo)
            if (PermissionChecker.shouldShowRequestPermissionRationale(this, *permissions)) {
                pendingRequest?.let { onPermissionRationale(it) }
            } else {
                requestPermissions(permissions, 9)
            }

        }
    }

}

fun ChildDeviceAndCallLogListFragment.onRecordAudioPermissionResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        9 -> {
            when {
                PermissionChecker.verifyPermissions(*grantResults) -> {
                    // The call starts with the saved arguments; if nothing was saved, nothing
                    // happens.
                    pendingRequest?.grant()
                }

                !PermissionChecker.shouldShowRequestPermissionRationale(this, *permissions) -> {
                    onPermissionNeverAskAgain()
                }

                else -> {
                    onPermissionDenied()
                }

            }
            // Cleared whatever the outcome, so a later code-9 result finds nothing to grant.
            pendingRequest = null
        }
    }
}
