/*
 * Checks microphone permission before the AI tutoring activity records. If permission is held,
 * startRecord runs at once. If a rationale is due, the activity gets an
 * AiTutoringPermissionRequest to proceed or cancel. Otherwise the system dialog is shown under
 * request code 1.
 */
package home.permission

import android.Manifest
import androidx.core.app.ActivityCompat
import com.syronix.iot.union.ui.home.activity.AITutoringServiceActivity
import permissions.dispatcher.PermissionUtils

/**
 * Used both by the direct request here and by AiTutoringPermissionRequest.proceed, so results from
 * either path arrive under this one code.
 */
internal const val AI_TUTORING_PERMISSION_REQUEST_RECORD = 1

object AiTutoringPermissions {

    private val audioPermissionNames = arrayOf(
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Returns the private array itself, so writing into it changes later requests.
     */
    @JvmStatic
    fun audioPermissions(): Array<String> = audioPermissionNames

    @JvmStatic
    fun AITutoringServiceActivity.requestAudioPermission() {
        // When the first check holds, startRecord runs instead of any prompt; otherwise a rationale
        // request or the system dialog follows.
        when {
            PermissionUtils.hasSelfPermissions(
                this,
                *audioPermissionNames
            ) -> startRecord()

            // The activity decides how to show the rationale and answers through the request
            // object it is given.
            PermissionUtils.shouldShowRequestPermissionRationale(
                this,
                *audioPermissionNames
            ) -> onRecordPermissionRequest(AiTutoringPermissionRequest(this))

            else -> {
                ActivityCompat.requestPermissions(
                    this,
                    audioPermissionNames,
                    AI_TUTORING_PERMISSION_REQUEST_RECORD
                )
            }
        }
    }
}
