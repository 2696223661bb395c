/*
 * Handles a web page's request to upload files. openChooser turns the page's accept types into a
 * bitmask with getSupportType, and showDialog then offers only the image and video choices. The
 * user's choice either cancels the webview's pending callback or starts WebFileSelectTransActivity
 * with a bundle holding a number, a MIME string and the shared multiSelect flag. When the picker
 * returns, onFileChooserResult turns the returned paths into Uris, hands them to whichever upload
 * callback the webview has pending, and then clears that callback. multiSelect is shared state for
 * the whole object, so setMultiSelect must be called before any chooser intent is built.
 */
package com.syronix.iot.union.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.common.log.Logger2
import app.ui.util2.showShortToast
import app.core.util.activity.ActivityUtils
import com.baidu.homework.base.InitApplication
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.widget.CacheHybridWebView
import java.io.File

/**
 * Web页面上传文件功能
 */
object ZybWebFileChooser {

    private const val TAG = "ZybWebFileChooser"

    private const val MIME_TYPE_SPLIT = ","
    private const val MIME_TYPE_EVERYTHING = "*/*"
    private const val MIME_TYPE_IMAGE_EVERYTHING = "image/*"
    private const val MIME_TYPE_VIDEO_EVERYTHING = "video/*"

    /**
     * Read only when createIntent builds the bundle, so the value set at launch time is the one
     * the picker sees, for every caller.
     */
    private var multiSelect = false

    fun setMultiSelect(multiSelect: Boolean) {
        ZybWebFileChooser.multiSelect = multiSelect
    }

    /**
     * 对外打开上传对话框
     *
     * @param webView     WebVIew
     * @param acceptTypes web选择文件时所能接受的类型
     */
    @JvmStatic
    fun openChooser(webView: HybridWebView?, acceptTypes: Array<String>?) {
        Logger2.info(TAG, "acceptType: $acceptTypes")
        if (webView == null) return
        // A webview whose context is not an Activity returns silently, and so does one whose
        // Activity is finishing or destroyed.
        val activity = webView.context as? Activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        // first is the bitmask (1 image, 2 video, 4 other, 15 all) and second is the list of MIME
        // types after extensions are resolved.
        val supportType = getSupportType(acceptTypes)
        showDialog(activity as FragmentActivity, webView, supportType.first, supportType.second)
    }

    /**
     * 显示选择文件的对话框
     *
     * @param activity    Activity
     * @param webView     WebView
     * @param mimeTypes   支持的mime类型
     * @param mimeTypeStr 支持的mime类型
     */
    private fun showDialog(
        activity: FragmentActivity,
        webView: HybridWebView,
        mimeTypes: Int,
        mimeTypeStr: List<String>
    ) {
        if (ActivityUtils.isInvalid(activity)) return
        // 只保留图片(1)、视频(2)两种类型
        val inUseType = mimeTypes.and(1).or(mimeTypes.and(2))
        if (inUseType == 0) {
            Logger2.warn(TAG, "not support now $mimeTypes $mimeTypeStr")
            showShortToast(activity, "当前只支持图片/视频，不支持的mime类型: $mimeTypeStr")
            return
        }
        val dialog = WebFileSelectDialog()
        dialog.options = inUseType
        if (dialog.showing) return
        dialog.tryShowFragmentActivity(activity)
        if (dialog.onSelectListener == null) {
            // The listener captures webView and inUseType. Choice 2 narrows the MIME string to
            // what the page accepted, while choices 1 and 3 use createIntent's default of images
            // plus videos.
            dialog.onSelectListener = {
                Logger2.info(TAG, "select fileType=$it")
                // 0: 取消, 1/3: 打开文件选择页, 2: 按mime类型选择
                when (it) {
                    0 -> cancelFileChooser(webView)
                    1 -> startFileChooser(activity)
                    2 -> {
                        val mimeType = when (inUseType) {
                            1 -> MIME_TYPE_IMAGE_EVERYTHING
                            2 -> MIME_TYPE_VIDEO_EVERYTHING
                            else -> "$MIME_TYPE_IMAGE_EVERYTHING$MIME_TYPE_SPLIT $MIME_TYPE_VIDEO_EVERYTHING"
                        }
                        startMimeChooser(activity, mimeType)
                    }
                    3 -> startMediaChooser(activity)
                }
            }
        }
    }

    /**
     * 打开文件选择页（默认图片、视频类型）
     *
     * @param activity Activity
     */
    fun startMediaChooser(activity: Activity) {
        // The number 13 goes into the bundle under "request_code_key". The result always comes
        // back under REQUEST_CODE_OPENFILECHOOSER whatever number is passed.
        activity.startActivityForResult(
            createIntent(activity, 13),
            HybridWebView.REQUEST_CODE_OPENFILECHOOSER
        )
    }

    /**
     * 按mime类型打开文件选择页
     *
     * @param activity Activity
     */
    fun startMimeChooser(activity: Activity, mimeType: String) {
        activity.startActivityForResult(
            createIntent(activity, 8, mimeType),
            HybridWebView.REQUEST_CODE_OPENFILECHOOSER
        )
    }

    /**
     * 打开文件选择页（默认图片、视频类型）
     *
     * @param activity Activity
     */
    fun startFileChooser(activity: Activity) {
        activity.startActivityForResult(
            createIntent(activity, 6),
            HybridWebView.REQUEST_CODE_OPENFILECHOOSER
        )
    }

    /**
     * 创建跳转intent
     *
     * @param activity    Activity
     * @param requestCode 请求code
     * @param mimeType    请求参数
     */
    private fun createIntent(
        activity: Activity,
        requestCode: Int,
        mimeType: String = "$MIME_TYPE_IMAGE_EVERYTHING$MIME_TYPE_SPLIT $MIME_TYPE_VIDEO_EVERYTHING"
    ): Intent {
        return Intent(activity, WebFileSelectTransActivity::class.java).apply {
            // The receiving activity must read these keys from the nested bundle stored under
            // "bundle_key".
            putExtra("bundle_key",
                Bundle().apply {
                    putInt("request_code_key", requestCode)
                    putString("mime_type_key", mimeType)
                    putBoolean("multi_select_file_key", multiSelect)
                }
            )
        }
    }

    fun toUri(file: File?): Uri? {
        return if (file == null) {
            null
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    InitApplication.getApplication(),
                    "com.syronix.iotunion.fileProvider",
                    file
                )
            } else {
                Uri.fromFile(file)
            }
        }
    }

    private fun cancelFileChooser(webView: HybridWebView) {
        // The result code 0 is the value of Activity.RESULT_CANCELED, and no data Intent is
        // passed, so the webview gets a cancelled result for the chooser request.
        webView.handleOnActivityResult(
            HybridWebView.REQUEST_CODE_OPENFILECHOOSER,
            0,
            null
        )
    }

    private fun getSupportType(acceptTypes: Array<String>?): Pair<Int, List<String>> {
        //去除空字符串
        val acceptList = acceptTypes?.let { acceptTypes.filter { s -> s.isNotEmpty() } }
        try {
            if (acceptList.isNullOrEmpty()) {
                return defaultMimeTypes()
            }
            val mimeTypes = arrayListOf<String>()
            acceptTypes?.forEach { mime ->
                //针对fileExtensions做处理
                if (mime.isNotEmpty()) {
                    // A leading dot marks a file extension, which is resolved through MimeTypeMap.
                    // For example, ".png" becomes "image/png", and an unknown extension is
                    // dropped. If every entry is dropped, the result is (0, []), which ends with a
                    // toast.
                    if (mime.startsWith(".")) {
                        val mimeType =
                            MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension(mime.substring(1))
                        if (mimeType != null) {
                            mimeTypes.add(mimeType)
                        }
                    } else {
                        mimeTypes.add(mime)
                    }
                }
            }

            // 1: 图片, 2: 视频, 4: 其他类型, 15: 全部
            var options = 0
            for (mimeType in mimeTypes) {
                options = when {
                    isImageType(mimeType) -> options or 1
                    isVideoType(mimeType) -> options or 2
                    TextUtils.equals(MIME_TYPE_EVERYTHING, mimeType) -> 15
                    else -> options.or(4)
                }
                //如果已经支持所有，就返回
                if (options == 15) {
                    // The list is already complete, so the loop stops only because no more bits
                    // can be added.
                    break
                }
            }
            // The list keeps every type, including those that fall only under bit 4.
            return Pair(options, mimeTypes)
        } catch (e: Exception) {
            Logger2.error(TAG, "getSupportType failed", e)
        }
        // This is reached only after an exception, which falls back to images plus videos.
        return defaultMimeTypes()
    }

    private fun defaultMimeTypes(): Pair<Int, List<String>> {
        return Pair(1 or 2, listOf(MIME_TYPE_IMAGE_EVERYTHING, MIME_TYPE_VIDEO_EVERYTHING))
    }

    private fun isImageType(mime: String): Boolean {
        return mime == MIME_TYPE_IMAGE_EVERYTHING || mime.startsWith("image/")
    }

    private fun isVideoType(mime: String): Boolean {
        return mime == MIME_TYPE_VIDEO_EVERYTHING || mime.startsWith("video/")
    }

    /**
     * 系统文件选择回调
     *
     * @param webView        WebView
     * @param data           回传数据
     */
    fun onFileChooserResult(webView: CacheHybridWebView, data: Intent) {
        // With no pending callback there is nothing to deliver, so the paths are not read.
        if (webView.mUploadMessage == null && webView.mFilePathCallback == null) {
            return
        }
        // Missing extras or a missing key give null. That leads to an empty uriList, and null is
        // then delivered.
        val filePathList = data.extras?.getStringArrayList("RESULT_DATA_FILE_PATH_LIST")
        Logger2.info(TAG, "onOpenFileChooserResult $filePathList")

        val uriList = mutableListOf<Uri>()
        filePathList?.forEach { path ->
            val uri = toUri(File(path.orEmpty()))
            if (uri != null) {
                uriList.add(uri)
            }
        }

        // The single-value callback takes precedence and receives only the first Uri.
        if (webView.mUploadMessage != null) {
            if (uriList.isEmpty()) {
                webView.mUploadMessage.onReceiveValue(null)
            } else {
                webView.mUploadMessage.onReceiveValue(uriList[0])
            }
            // The callback is cleared after delivery so a later result cannot invoke it again.
            webView.mUploadMessage = null
        } else if (webView.mFilePathCallback != null) {
            if (uriList.isEmpty()) {
                webView.mFilePathCallback.onReceiveValue(null)
            } else {
                Logger2.info(TAG, "onOpenFileChooserResult $uriList")
                webView.mFilePathCallback.onReceiveValue(uriList.toTypedArray())
            }
            // The same rule applies here: the callback is cleared so a later result cannot call it
            // again.
            webView.mFilePathCallback = null
        }
    }
}
