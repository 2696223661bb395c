/*
 * Gates the feedback screen's image picker behind the two storage permissions.
 * go2AlbumWithPermissionCheck opens the picker at once if both are held. Otherwise it shows a
 * rationale through FeedbackSubmitPermissionRequest, or asks the system directly under code 10.
 * The fragment must forward its permission result to onRequestPermissionsResult, which reopens the
 * picker on grant or sends a denial to the deny or never-ask handler.
 */
package h.a0.k.f.r.feedback.permission

import android.Manifest
import com.syronix.iot.union.ui.feedback.fragment.FeedBackSubmitFragment
import permissions.dispatcher.PermissionUtils

/**
 * Shared with FeedbackSubmitPermissionRequest, so a request from either path is answered in
 * onRequestPermissionsResult.
 */
const val REQUEST_READ_MEDIA_AUDIO_EXTERNAL_STORAGE = 10

val ALBUM_PERMISSIONS = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
)

fun getAlbumPermissions(): Array<String> {
    return ALBUM_PERMISSIONS
}


fun FeedBackSubmitFragment.go2AlbumWithPermissionCheck() {
    val activity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(activity, *ALBUM_PERMISSIONS)) {
        pickImages()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *ALBUM_PERMISSIONS)) {
            proceedPermissionRequest(FeedbackSubmitPermissionRequest(this))
        } else {
            requestPermissions(ALBUM_PERMISSIONS, REQUEST_READ_MEDIA_AUDIO_EXTERNAL_STORAGE)
        }
    }
}

fun FeedBackSubmitFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // Results for any other request code are ignored here.
    when (requestCode) {
        REQUEST_READ_MEDIA_AUDIO_EXTERNAL_STORAGE -> {
            // Continues only if every requested permission came back granted; a partial grant is
            // handled as a denial.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                pickImages()
            } else {
                // 用户点击了“始终拒绝”
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *ALBUM_PERMISSIONS
                    )
                ) {
                    // After a denial, a missing rationale means the system will no longer prompt.
                    onAlbumPermissionNeverAsk()
                } else {
                    onAlbumPermissionDeny()
                }
            }
        }
    }
}
