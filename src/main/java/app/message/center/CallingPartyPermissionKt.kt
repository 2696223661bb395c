/*
 * Gates a calling-party dial on MessageCenterFragment behind the record-audio permission.
 * dialWithPermissionCheck dials at once when the permission is held. Otherwise it stores the dial
 * arguments in the file-level pendingRequest and either hands that request to the rationale prompt
 * or asks the system directly. handleRequestPermissionsResult must be fed the fragment's
 * permission results. On success it grants the stored request, on denial it shows one of two
 * dialogs, and in both cases it then clears pendingRequest.
 */
package app.message.center

import permissions.dispatcher.GrantableRequest

import android.Manifest
import com.syronix.iot.union.ui.messagecenter.MessageCenterFragment
import permissions.dispatcher.PermissionUtils

internal const val RECORD_AUDIO_PERMISSION_GRANT_REQUEST_CODE = 0x14

private val requiredPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)

fun getRequiredPermissions() = requiredPermissions

fun MessageCenterFragment.dialWithPermissionCheck(
        childId: Long,
        deviceId: Long,
        childName: String,
        deviceName: String,
        extra: String?
) {
    val hasPerm = PermissionUtils.hasSelfPermissions(requireActivity(), *requiredPermissions)
    if (hasPerm) {
        callingPartyDial(childId, deviceId, childName, deviceName, extra)
    } else {
        // Stored before the rationale check so that a direct system request, with no rationale
        // shown, can still reach grant() when the result arrives.
        pendingRequest = CallingPartyPermissionRequest(this, childId, deviceId, childName, deviceName, extra)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *requiredPermissions)) {
            pendingRequest?.let { onPermissionRationale(it) }
        } else {
            requestPermissions(requiredPermissions, RECORD_AUDIO_PERMISSION_GRANT_REQUEST_CODE)
        }
    }
}

fun MessageCenterFragment.handleRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when(requestCode) {
        RECORD_AUDIO_PERMISSION_GRANT_REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                pendingRequest?.grant()
            } else {
                // After a denial, false here means the system will no longer prompt (the user
                // chose not to be asked again), so a different dialog is shown.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *requiredPermissions)) {
                    showRecordPermissionDialog()
                } else {
                    showRecordPermissionDialogAgain()
                }
            }
            // Cleared on every result for this code, so a later result cannot replay an old dial.
            pendingRequest = null
        }

    }
}

// Request kept between the rationale prompt and the permission result
private var pendingRequest: GrantableRequest? = null
