/*
 * Gates image requests from the parent task web page on storage permission. If permission is held,
 * the image URL is handled at once. Otherwise a WebImagePermissionRequest holding the call's
 * arguments is stored in pendingRequest, and a rationale prompt or the system dialog follows. The
 * stored request can later grant (perform the load) or cancel.
 */
package home.permission

import android.Manifest
import androidx.core.app.ActivityCompat
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.ui.home.activity.ParentTaskWebActivity
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.GrantableRequest

internal const val PARENT_TASK_WEB_PERMISSION_REQUEST_STORAGE = 34

object ParentTaskWebPermissions {

    /**
     * A process-wide slot that is overwritten on each call that lacks permission and is never
     * cleared here, so after a later direct grant it may still hold an older request.
     */
    @JvmField
    var pendingRequest: GrantableRequest? = null

    private val storagePermissionNames = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    @JvmStatic
    fun storagePermissions(): Array<String> = storagePermissionNames

    @JvmStatic
    fun ParentTaskWebActivity.openImageWithPermission(
        url: String,
        isImage: Boolean,
        callback: HybridWebView.ReturnCallback?
    ) {
        // With permission already held, nothing is stored and the image is handled synchronously.
        if (PermissionUtils.hasSelfPermissions(
                this,
                *storagePermissionNames
            )
        ) {
            go2RequestImgUrl(url, isImage, callback)
        } else {
            // Stored before either prompt, so the url, isImage flag and callback are kept until
            // the permission outcome is known.
            pendingRequest = WebImagePermissionRequest(
                this,
                url,
                isImage,
                callback
            )
            if (PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *storagePermissionNames
                )
            ) {
                // Read into a local because pendingRequest is a mutable shared var and cannot be
                // smart-cast.
                val request = pendingRequest
                if (request != null) {
                    proceedRequest(request)
                }
            } else {
                // The request code is 34, the same one WebImagePermissionRequest.proceed uses.
                ActivityCompat.requestPermissions(
                    this,
                    storagePermissionNames,
                    PARENT_TASK_WEB_PERMISSION_REQUEST_STORAGE
                )
            }
        }
    }
}
