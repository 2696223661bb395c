package app.permission3

import android.Manifest
import androidx.core.app.ActivityCompat
import com.syronix.iot.union.ui.VideoPlayerActivity
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.GrantableRequest

/**
 * Private to this file. HybridPermissions uses 23 under the same name.
 */
private const val RC_STORAGE_PERMISSION = 42

/**
 * Holds only the latest url. A second call before the result arrives overwrites it; the result
 * handler below plays it or reports the denial.
 */
private var pendingRequest: GrantableRequest? = null

val videoStoragePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * Plays at once if already granted. Otherwise it stores the url first, then shows a rationale or
 * prompts.
 */
fun VideoPlayerActivity.requestStorageThenPlay(url: String) {
    if (PermissionUtils.hasSelfPermissions(this, *videoStoragePermissions)) {
        playVideo(url)
    } else {
        pendingRequest = VideoStoragePermissionRequest(this, url)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *videoStoragePermissions)) {
            pendingRequest?.let { showStorageRationale(it) }
        } else {
            ActivityCompat.requestPermissions(this, videoStoragePermissions, RC_STORAGE_PERMISSION)
        }
    }
}

/** The result for RC_STORAGE_PERMISSION, which VideoPlayerActivity hands on. */
internal fun VideoPlayerActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == RC_STORAGE_PERMISSION) {
        if (PermissionUtils.verifyPermissions(*grantResults)) pendingRequest?.grant() else pendingRequest?.cancel()
        pendingRequest = null
    }
}
