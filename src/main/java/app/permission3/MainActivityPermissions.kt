/*
 * Guards MainActivity's call and AI profile upload behind audio and camera permissions. Each
 * request function acts at once when the permission is held. Otherwise it stores a
 * GrantableRequest with the action's arguments in a file-level slot, then shows a rationale or
 * asks the system with code 24 or 25. The activity's result, passed through
 * MainActivityPermissionsDispatcher, replays the stored action on grant or reports never-ask or
 * denial, then empties the slot.
 */
package app.permission3

import android.Manifest
import androidx.core.app.ActivityCompat
import com.syronix.iot.union.ui.MainActivity
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.GrantableRequest

private const val RC_AUDIO_PERMISSION = 24
private const val RC_CAMERA_PERMISSION = 25

/**
 * There is one slot per permission for the whole process. A second request made before the result
 * arrives replaces the first, so only the latest arguments are replayed.
 */
private var pendingAudioRequest: GrantableRequest? = null
private var pendingCameraRequest: GrantableRequest? = null

val audioPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)
val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

fun MainActivity.requestAudioThenCall(fromId: Long, toId: Long, childName: String, deviceName: String, photo: String?) {
    if (PermissionUtils.hasSelfPermissions(this, *audioPermissions)) {
        callingPartyDial(fromId, toId, childName, deviceName, photo)
    } else {
        // The request is stored before either branch, so the result reaches it whether the system
        // dialog follows the rationale's proceed or is shown directly.
        pendingAudioRequest = MainCallPermissionRequest(this, fromId, toId, childName, deviceName, photo)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *audioPermissions)) {
            pendingAudioRequest?.let { showRationaleForAudio(it) }
        } else {
            ActivityCompat.requestPermissions(this, audioPermissions, RC_AUDIO_PERMISSION)
        }
    }
}

fun MainActivity.requestCameraThenProceed(sn: String, childId: Long) {
    if (PermissionUtils.hasSelfPermissions(this, *cameraPermissions)) {
        uploadAiProfile(sn, childId)
    } else {
        pendingCameraRequest = MainCameraPermissionRequest(this, sn, childId)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)) {
            pendingCameraRequest?.let { showRationaleForCamera(it) }
        } else {
            ActivityCompat.requestPermissions(this, cameraPermissions, RC_CAMERA_PERMISSION)
        }
    }
}

internal fun MainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when(requestCode) {
        RC_AUDIO_PERMISSION -> {
            // All entries must be granted to replay the call. A refusal with no rationale due is
            // treated as never-ask, and any other refusal as a plain denial.
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> {
                    pendingAudioRequest?.grant()
                }
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *audioPermissions) -> {
                    onRecordAudioPermissionNeverAsk()
                }
                else -> {
                    onRecordAudioPermissionDenied()
                }
            }
            // The slot is cleared on every outcome, so a later result cannot replay a stale call.
            pendingAudioRequest = null
        }
        RC_CAMERA_PERMISSION -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> {
                    pendingCameraRequest?.grant()
                }
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions) -> {
                    onCameraPermissionNeverAsk()
                }
                else -> {
                    onCameraPermissionDeny()
                }
            }
            pendingCameraRequest = null
        }
    }
}

/** The dispatcher form MainActivity calls these checks in. */
object MainActivityPermissionsDispatcher {
    fun callingPartyDialWithPermissionCheck(target: MainActivity, fromId: Long, toId: Long, childName: String, deviceName: String, photo: String?) =
        target.requestAudioThenCall(fromId, toId, childName, deviceName, photo)

    fun uploadAiProfileWithPermissionCheck(target: MainActivity, sn: String, childId: Long) =
        target.requestCameraThenProceed(sn, childId)

    /**
     * Only codes 24 and 25 are acted on; any other request code is ignored.
     */
    fun onRequestPermissionsResult(target: MainActivity, requestCode: Int, grantResults: IntArray) =
        target.onRequestPermissionsResult(requestCode, grantResults)
}
