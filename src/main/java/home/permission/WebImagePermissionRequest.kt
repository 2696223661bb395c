/*
 * Holds one pending web image request for the permission flow. grant performs it through
 * go2RequestImgUrl, cancel reports that storage was denied, and proceed asks again for storage
 * permissions under request code 34.
 */
package home.permission

import androidx.core.app.ActivityCompat
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.ui.home.activity.ParentTaskWebActivity
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

class WebImagePermissionRequest(
    target: ParentTaskWebActivity,
    private val imageUrl: String,
    private val isImage: Boolean,
    private val returnCallback: HybridWebView.ReturnCallback?
) : GrantableRequest {

    /**
     * A weak reference, so a request left in ParentTaskWebPermissions.pendingRequest does not keep
     * the activity alive; once the activity is collected, every method does nothing.
     */
    private val activityRef: WeakReference<ParentTaskWebActivity> = WeakReference(target)

    override fun cancel() {
        activityRef.get()?.onExternalStoragePermissionDeny()
    }

    override fun grant() {
        // Uses the arguments captured when the request was built, so the load matches the call
        // that needed permission.
        activityRef.get()?.go2RequestImgUrl(imageUrl, isImage, returnCallback)
    }

    override fun proceed() {
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(
            activity,
            ParentTaskWebPermissions.storagePermissions(),
            PARENT_TASK_WEB_PERMISSION_REQUEST_STORAGE
        )
    }
}
