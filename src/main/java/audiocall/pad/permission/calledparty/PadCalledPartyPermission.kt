/*
 * Answers an incoming call on the pad dialog fragment only once record-audio is held.
 * requestRecordAudio answers at once, shows a rationale, or asks with request code 33. The
 * matching result must then be passed to onRecordAudioPermissionResult, which answers or reports
 * the refusal.
 */
package audiocall.pad.permission.calledparty

import com.syronix.iot.union.ui.audiocall.pad.dialogfragment.PadCalledPartyReceiveDialDialogFragment
import app.permission.PermissionChecker

internal val permissions = arrayOf(
    "android.permission.RECORD_AUDIO",
)

fun PadCalledPartyReceiveDialDialogFragment.requestRecordAudio() {
    val activity = requireActivity()
    when {
        PermissionChecker.hasSelfPermissions(activity , *permissions) -> {
            calledPartyAnswer()
        }

        PermissionChecker.shouldShowRequestPermissionRationale(this , *permissions) -> {
            onShowRationale(PadCalledPartyPermissionRequest(this))
        }

        else -> {
            // Code 33 must match the code checked in onRecordAudioPermissionResult and the one
            // sent by PadCalledPartyPermissionRequest.proceed.
            requestPermissions(permissions, 33)
        }
    }

}

fun PadCalledPartyReceiveDialDialogFragment.onRecordAudioPermissionResult(requestCode: Int, grantResults: IntArray) {
    // Results with any other request code are ignored.
    when (requestCode) {
        33 -> {
            when {
                PermissionChecker.verifyPermissions(*grantResults) -> {
                    calledPartyAnswer()
                }

                // A denial for which no rationale is offered goes to onNeverAskAgain; any other
                // denial goes to onPermissionDenied.
                !PermissionChecker.shouldShowRequestPermissionRationale(this, *permissions) -> {
                    onNeverAskAgain()
                }

                else -> {
                    onPermissionDenied()
                }

            }
        }
    }
}
