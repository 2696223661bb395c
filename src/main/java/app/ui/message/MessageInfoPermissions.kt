/*
 * Gates the party dial on the message screen behind the microphone permission. requestRecordAudio
 * dials at once if the permission is held. Otherwise it stores a MessageInfoPermissionRequest in
 * the shared pendingRequest and asks with code 30. onRequestPermissionsResult must then receive
 * that code: it grants the stored request, which dials, or handles the denial.
 */
package app.ui.message

import android.Manifest
import com.syronix.iot.union.ui.message.MessageInfoFragment
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.GrantableRequest

/**
 * 留言麦克风权限请求
 */
object MessageInfoPermissions {

    val recordAudioPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)

    private var pendingRequest: GrantableRequest? = null

    fun MessageInfoFragment.requestRecordAudio(
        fromId: Long,
        toId: Long,
        childName: String,
        deviceName: String,
        photo: String?
    ) {
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *recordAudioPermissions)) {
            startPartyDial(fromId, toId, childName, deviceName, photo)
        } else {
            // Stored before either branch, so the code 30 result finds it whichever way the
            // request is made.
            pendingRequest = MessageInfoPermissionRequest(this, fromId, toId, childName, deviceName, photo)
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *recordAudioPermissions)) {
                pendingRequest?.let { proceedPermissionRequest(it) }
            } else {
                requestPermissions(recordAudioPermissions, 30)
            }
        }
    }

    /**
     * 权限请求回调
     */
    fun MessageInfoFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        when (requestCode) {
            30 -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    pendingRequest?.grant()
                } else {
                    // No rationale right after a denial means the user asked not to be prompted
                    // again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *recordAudioPermissions)) {
                        requestRecordPermission()
                    } else {
                        requestRecordPermissionAgain()
                    }
                }
                // Cleared after both grant and denial, so each request gets one result.
                pendingRequest = null
            }
        }
    }
}
