/*
 * Decides how the feedback submit fragment gets storage access before opening the album, and
 * handles the permission result. requestStoragePermission opens the album when permission is
 * already held. Otherwise it goes through a rationale request or the system dialog.
 * onStoragePermissionResult reads the answer under the same request code and opens the album,
 * reports a denial, or reports "never ask again".
 */
package feedback.permission

import android.Manifest
import com.syronix.iot.union.ui.feedback.fragment.FeedBackSubmitFragment
import permissions.dispatcher.PermissionUtils

/**
 * The code both paths send with the system request; onStoragePermissionResult acts only on results
 * carrying it.
 */
internal const val FEEDBACK_PERMISSION_REQUEST_ALBUM = 16

object FeedbackPermissions {

    private val storagePermissionNames = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Returns the private array itself, not a copy, so a caller that writes into it changes what
     * every later request asks for.
     */
    @JvmStatic
    fun storagePermissions(): Array<String> = storagePermissionNames

    @JvmStatic
    fun FeedBackSubmitFragment.requestStoragePermission() {
        // requireActivity throws if the fragment is not attached, so this must only be called
        // while it is.
        val activity = requireActivity()
        // Branch order matters: the first check opens the album at once, the second goes through PermissionUtils
        // rationale request, and only otherwise is the system dialog shown.
        when {
            PermissionUtils.hasSelfPermissions(
                activity,
                *storagePermissionNames
            ) -> openAlbum()

            PermissionUtils.shouldShowRequestPermissionRationale(
                this,
                *storagePermissionNames
            ) -> proceedPermissionRequest(FeedbackPermissionRequest(this))

            else -> requestPermissions(
                storagePermissionNames,
                FEEDBACK_PERMISSION_REQUEST_ALBUM
            )
        }
    }

    @JvmStatic
    fun FeedBackSubmitFragment.onStoragePermissionResult(
        requestCode: Int,
        grantResults: IntArray
    ) {
        // Results for other request codes are ignored, so the fragment can pass every result
        // through here.
        if (requestCode != FEEDBACK_PERMISSION_REQUEST_ALBUM) return
        when {
            // Gives true only when each grant result is granted.
            PermissionUtils.verifyPermissions(*grantResults) -> openAlbum()
            // When a rationale can still be shown, the user denied without "don't ask again", so
            // this is reported as a plain denial; otherwise it is a permanent refusal.
            PermissionUtils.shouldShowRequestPermissionRationale(
                this,
                *storagePermissionNames
            ) -> onAlbumPermissionDeny()

            else -> onAlbumPermissionNeverAsk()
        }
    }
}
