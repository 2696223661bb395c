/*
 * Holds pending video playback for the storage check. grant plays the saved url, cancel reports
 * denial, and proceed re-requests both storage permissions with code 42, the code the video result
 * handler checks. The activity is held weakly.
 */
package app.permission3

import androidx.core.app.ActivityCompat
import com.syronix.iot.union.ui.VideoPlayerActivity
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class VideoStoragePermissionRequest(target: VideoPlayerActivity, private val url: String): GrantableRequest {

    private val weakTarget = WeakReference(target)

    override fun cancel() {
        weakTarget.get()?.onStoragePermissionDenied()
    }

    override fun grant() {
        weakTarget.get()?.playVideo(url)
    }

    override fun proceed() {
        ActivityCompat.requestPermissions(weakTarget.get() ?: return, videoStoragePermissions, 42)
    }

}
