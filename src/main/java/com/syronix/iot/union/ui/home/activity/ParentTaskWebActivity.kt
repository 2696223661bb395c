/*
 * Opens a hybrid web page and handles its requests to save an image or video from a URL into the
 * device media store. requestImgUrl stores the URL, media type, suffix and callback in fields and
 * checks storage permission. With permission it downloads at once through go2RequestImgUrl;
 * without it, it shows an explanation or a go-to-settings dialog. When the user comes back,
 * onResume replays the stored request if needsRetry is set and no download has started yet.
 * onResume and onActivityResult also set up the web file chooser and return the chosen files to
 * the page.
 */
package com.syronix.iot.union.ui.home.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.ui.widget.HybridWebView.ReturnCallback
import com.syronix.iot.union.ext.showNeverAskAgainDialogForFragmentActivity
import com.syronix.iot.union.ext.showPermissionNeverAskAgainDialogWithGoSettingDefaults
import com.syronix.iot.union.ext.showPermissionWithExplainForActivityDefaults
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.utils.MediaStoreDownloader
import com.syronix.iot.union.web.ZybWebFileChooser
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.activity.BaseCacheHybridActivity
import hybrid.core.HybridManager
import e.z.l.g.hybrid.AppExportImpl
import home.permission.ParentTaskWebPermissions
import app.log.init.Logger
import app.permission.PermissionChecker
import kotlinx.coroutines.launch
import org.json.JSONObject
import permissions.dispatcher.PermissionRequest

open class ParentTaskWebActivity : IoTUnionHybridActivity() {

    private val loadingView by lazy{
        LoadingView("下载中")
    }

    /**
     * Set by every call to go2RequestImgUrl, even one with an empty URL. After that, onResume no
     * longer replays the pending request.
     */
    private var requested = false

    // set when the user was sent to the permission settings; onResume then replays the last request
    private var needsRetry = false

    /**
     * Counts explanation dialogs shown. From the second request without permission onward, the
     * settings dialog is shown instead.
     */
    private var requestCount = 0
    private var neverAskAgain = false
    private var explainShown = false
    private var openedSettings = false
    private var returnCallback: ReturnCallback? = null

    /**
     * Guards against overlapping downloads. A second call made while one is running returns
     * without invoking its callback.
     */
    private var downloading = false

    private var pendingUrl = ""

    private var pendingIsImage = true

    /**
     * go2RequestImgUrl reads this instead of taking a parameter. A direct call therefore uses the
     * suffix from the last requestImgUrl call, or ".jpeg" if there was none.
     */
    private var pendingSuffix = ".jpeg"

    /**
     * Reports {"result": 1} on success and {"result": 0} on failure or an empty URL. Does nothing
     * when the callback is null.
     */
    private fun sendResult(returnCallback: ReturnCallback?, result: Int) {
        if (returnCallback != null) {
            val jsonObject = JSONObject()
            jsonObject.put("result", result)
            returnCallback.call(jsonObject)
        }
    }

    fun go2RequestImgUrl(url: String, isImage: Boolean, returnCallback: ReturnCallback?) {
        requested = true
        if (url.isEmpty()) {
            sendResult(returnCallback, 0)
            return
        }
        if (downloading) {
            return
        }
        downloading = true
        // The finally block clears the loading view and the downloading flag even if the download
        // throws or the coroutine is cancelled with the activity.
        lifecycleScope.launch {
            try {
                if (!loadingView.isShowing()){
                    loadingView.show(this@ParentTaskWebActivity, "parentTask")
                }
                val bol = MediaStoreDownloader.download(this@ParentTaskWebActivity, url, isImage, pendingSuffix)
                sendResult(returnCallback, if (bol) 1 else 0)
            }finally {
                loadingView.dismissIfShowing()
                downloading = false
            }
        }
    }

    companion object {
        fun start(context: Context, url: String) {
            // The hybrid manager is initialised before the activity intent is built, so the page
            // has it ready when it loads.
            HybridManager.getInstance().init3(SdkInitWorker.getApplication(), AppExportImpl())
            val builder = BaseCacheHybridActivity.Builder(context, ParentTaskWebActivity::class.java)
            builder.setUrl(url)
            context.startActivity(builder.build())
        }
    }

    private fun goToPermSetting(@StringRes titleId: Int, @StringRes contentId: Int) {
        // If neverAskAgain is set, no settings dialog is shown and no retry is scheduled.
        if (neverAskAgain) return
        val title = this.getString(titleId)
        val message = this.getString(contentId)
        // Only the first callback sets needsRetry. The go-setting callback records openedSettings
        // but triggers no replay in onResume.
        this.showPermissionNeverAskAgainDialogWithGoSettingDefaults(title, message, {
            openedSettings = true
            needsRetry = true
        }, onGoSettingClick = {
            openedSettings = true
        })
    }

    fun onExternalStoragePermissionDeny() {
        Logger.d("onAlbumPermissionDeny")
        val title = this.getString(R.string.storage_permission_never_title)
        val content = this.getString(R.string.storage_permission_never_ask)
        this.showNeverAskAgainDialogForFragmentActivity(title, content) {
        }
    }

    fun proceedRequest(request: PermissionRequest) {
        request.proceed()
    }

    fun requestImgUrl(
        url: String,
        isImage: Boolean,
        suffix: String,
        returnCallback: ReturnCallback?,
    ) {
        this.pendingUrl = url
        this.pendingIsImage = isImage
        // An empty suffix defaults by media type. For example, ("", isImage=false) gives ".mp4",
        // while ("", true) gives ".jpeg".
        this.pendingSuffix =  if (suffix.isNotEmpty())suffix else if (isImage) ".jpeg" else ".mp4"
        this.returnCallback = returnCallback
        val isHasPermission = PermissionChecker.hasPermissions(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        Logger.d("go2RequestImgUrlWithExplain:${isHasPermission}")
        if (isHasPermission) {
            // Both read and write storage must be granted; if either is missing, the flow goes to
            // the dialogs below.
            go2RequestImgUrl(url,isImage,returnCallback)
            return
        }
        // already asked once: point the user to the settings instead
        if (requestCount > 0) {
            goToPermSetting(R.string.storage_permission_never_title, R.string.storage_permission_never_ask)
            return
        }

        requestCount++

        val title = this.getString(R.string.storage_permission_title)
        val content = this.getString(R.string.storage_permission_explain)

        // Canceling only records that the explanation was seen. Confirming schedules a replay and
        // starts the permission request through ParentTaskWebPermissions.
        this.showPermissionWithExplainForActivityDefaults(title, content, onCancelClick = {
            explainShown = true
        }, onGoSettingClick = {
            explainShown = true
            needsRetry = true
            with(ParentTaskWebPermissions) { openImageWithPermission(url, isImage, returnCallback) }
        })
    }

    // webView 打开上传图片文件夹
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == HybridWebView.REQUEST_CODE_OPENFILECHOOSER) {
            // A cancel or missing data reaches super as RESULT_CANCELED with null data, so a
            // pending web file chooser is still answered.
            if (resultCode == RESULT_OK && data != null) {
                ZybWebFileChooser.onFileChooserResult(webView, data)
            } else {
                super.onActivityResult(requestCode, RESULT_CANCELED, null)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Defaults to multi-select if the URL is null or cannot be parsed; the exception is only
        // logged.
        var multiSelect = true
        try {
            val url = webView.url
            val parse = Uri.parse(url)
            // the import page picks a single file
            if (parse.path?.contains("parentTaskImport") == true) {
                multiSelect = false
            }
        }catch (e:Exception){
            Logger.e("ParentTaskWebActivity","web uri invalid",e)
        }

        ZybWebFileChooser.setMultiSelect(multiSelect)
        Logger.i("ParentTaskWebActivity","onResume $requested $needsRetry")

        // Replays with the stored fields, which goes through the permission check again rather
        // than downloading directly.
        if (!requested && needsRetry) {
            requestImgUrl(pendingUrl,pendingIsImage,pendingSuffix,returnCallback)
        }
    }

}
