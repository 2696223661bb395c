/*
 * Runs the calling-party dial only once RECORD_AUDIO is held. Otherwise it stores the dial
 * arguments as a pending request and either shows a rationale or asks the system with request code
 * 6. handleRequestPermissionsResult must then receive the matching result: it grants, reports
 * denial or never-ask-again, and clears the pending request.
 */
package app.audiocall.permission2

import permissions.dispatcher.GrantableRequest

import android.Manifest
import com.syronix.iot.union.ui.audiocall.fragment.ChildDeviceAndCallLogListFragment
import permissions.dispatcher.PermissionUtils

private val RECORD_AUDIO_PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO)

internal fun getRecordAudioPermissions() : Array<out String> {
    return RECORD_AUDIO_PERMISSIONS
}

/**
 * One slot shared by every fragment instance, so a second check made before the result arrives
 * replaces the first request.
 */
private var pendingRequest : GrantableRequest? = null

internal fun ChildDeviceAndCallLogListFragment.callingPartyDialWithPermissionCheck(deviceId : Long,
                                                                 callId: Long,
                                                                 name: String,
                                                                 phoneNumber: String?) {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *RECORD_AUDIO_PERMISSIONS)) {
        callingPartyDial(deviceId, callId, name, phoneNumber)
        return
    }

    pendingRequest = CallingPartyDialRequest(this, deviceId, callId, name, phoneNumber)

    if (PermissionUtils.shouldShowRequestPermissionRationale(this, *RECORD_AUDIO_PERMISSIONS)) {
        onPermissionRationale(pendingRequest ?: return)
    } else {
        // 6 is the request code of the calling-party dial permission request
        requestPermissions(getRecordAudioPermissions(), 6)
    }
}

internal fun ChildDeviceAndCallLogListFragment.handleRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == 6) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            pendingRequest?.grant()
        } else {
            // A denial that no longer warrants a rationale is treated as never-ask-again.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *RECORD_AUDIO_PERMISSIONS)) {
                onPermissionNeverAskAgain()
            } else {
                onPermissionDenied()
            }
        }
        // Cleared for every outcome, so a later result with code 6 finds nothing to grant.
        pendingRequest = null
    }
}
