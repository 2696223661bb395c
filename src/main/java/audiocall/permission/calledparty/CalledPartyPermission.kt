/*
 * Lets the called-party dialog fragment answer a call only after record-audio is held.
 * requestRecordAudio answers directly, shows a rationale, or asks with request code 8.
 * onRecordAudioPermissionResult must receive the matching result, and then either answers or
 * reports the refusal.
 */
package audiocall.permission.calledparty

import com.syronix.iot.union.ui.audiocall.dialogfragment.CalledPartyReceiveDialDialogFragment
import app.permission.PermissionChecker

internal val permissions = arrayOf(
    "android.permission.RECORD_AUDIO",
)

fun CalledPartyReceiveDialDialogFragment.requestRecordAudio() {
    val activity = requireActivity()
    when {
        PermissionChecker.hasSelfPermissions(activity , *permissions) -> {
            calledPartyAnswer()
        }

        PermissionChecker.shouldShowRequestPermissionRationale(this , *permissions) -> {
            onShowRationale(CalledPartyPermissionRequest(this))
        }

        else -> {
            // Code 8 must match the code checked in onRecordAudioPermissionResult and the one sent
            // by CalledPartyPermissionRequest.proceed.
            requestPermissions(permissions, 8)
        }
    }


}

fun CalledPartyReceiveDialDialogFragment.onRecordAudioPermissionResult(requestCode: Int, grantResults: IntArray) {
    // Results carrying other request codes fall through with no effect.
    when (requestCode) {
        8 -> {
            when {
                PermissionChecker.verifyPermissions(*grantResults) -> {
                    calledPartyAnswer()
                }

                // A denial with no rationale offered is treated as never-ask-again; otherwise it
                // is a plain denial.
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
