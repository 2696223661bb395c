/*
 * Makes answering a call depend on the record-audio permission. The check function answers at once
 * if the permission is granted, shows a rationale, or asks the system. The result handler then
 * routes the system's reply for the same request code to answering, never-ask-again or denied
 * handling.
 */
package app.audiocall.permission

import com.syronix.iot.union.ui.audiocall.dialogfragment.CalledPartyReceiveDialDialogFragment
import permissions.dispatcher.PermissionUtils

/**
 * This must match the code that RecordAudioPermissionRequest.proceed sends, so that both request
 * paths end up in the same result branch.
 */
const val REQUEST_CODE_RECORD_AUDIO = 5

private val RECORD_AUDIO_PERMISSIONS = arrayOf("android.permission.RECORD_AUDIO")

fun getRecordAudioPermissions(): Array<String> {
    return RECORD_AUDIO_PERMISSIONS
}

fun CalledPartyReceiveDialDialogFragment.calledPartyAnswerWithPermissionCheck() {
    // A rationale is shown only when the system reports an earlier refusal that did not block
    // further prompts; otherwise the system is asked directly.
    if (!PermissionUtils.hasSelfPermissions(requireActivity(), *RECORD_AUDIO_PERMISSIONS)) {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *RECORD_AUDIO_PERMISSIONS)) {
            onShowRationale(RecordAudioPermissionRequest(this))
        } else {
            requestPermissions(RECORD_AUDIO_PERMISSIONS, REQUEST_CODE_RECORD_AUDIO)
        }
    } else {
        calledPartyAnswer()
    }
}

fun CalledPartyReceiveDialDialogFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        // Other request codes are ignored; on refusal, PermissionUtils.shouldShowRequestPermissionRationale picks between onPermissionNeverAskAgain
        // and onPermissionDenied.
        REQUEST_CODE_RECORD_AUDIO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                calledPartyAnswer()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *RECORD_AUDIO_PERMISSIONS)) {
                    onNeverAskAgain()
                } else {
                    onPermissionDenied()
                }
            }
        }
    }
}
