/*
 * Hosts a web page inside a browser fragment, limits navigation to a list of allowed hosts, and
 * answers the page's file-upload requests with a native picker. The WebChromeClient passes
 * progress and titles to the base class. For a file chooser request it stores the callback and
 * shows an action sheet (capture, gallery, cancel), using the first accept type to choose image or
 * video mode. Picking an entry checks the permission, showing an explanation dialog first when it
 * is missing, and then requests it. launchCapture and openMediaPicker start the activities whose
 * results reach onActivityResult, which hands the Uri to the stored callback; the dismiss, cancel
 * and deny paths shown here hand it null.
 */
package com.syronix.iot.union.ui.other.fragment

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.common.log.Logger2
import app.dialog.action.ActionSheetBtn
import com.syronix.iot.union.ext.showNeverAskAgainDialogForFragment
import com.syronix.iot.union.ext.showPermissionWithExplainForFragmentDefaults
import com.syronix.iot.union.glide.PhotoUtils
import com.syronix.iot.union.ui.dialog.ActionSheetDialogFragment
import com.syronix.iot.union.ui.dialog.DialogDismissListener
import com.syronix.iot.union.zoomimagelib2.R
import dialog.IotPageUrls
import app.permission.PermissionChecker
import permissions.dispatcher.PermissionRequest
import ui.permission.onSmartServicePermissionResult
import ui.permission.requestCameraPermission
import ui.permission.requestStoragePermission

class SmartServiceFragment : BrowserFragment() {

    /**
     * Reset to false each time the sheet is shown and set to true when a capture or gallery entry
     * is tapped; the dismiss listener reads it to decide whether to cancel the chooser.
     */
    var pickerChosen = false
    /**
     * Set in onShowFileChooser and answered by onActivityResult or cancelFileChooser.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Chosen from the accept type. It selects photo or video capture in launchCapture, and gallery
     * images or any video in openMediaPicker.
     */
    var preferImage = true
    /**
     * An empty list turns off the host check in both onPageStarted and shouldOverrideUrlLoading.
     */
    private var allowedHosts = listOf("support.example", "chat.example")

    override fun setupWebView() {
        webView?.apply {
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    Logger2.log("onProgressChanged:$newProgress")
                    onProgressChanged2(newProgress)
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    Logger2.log("onReceivedTitle:$title")
                    onTitleReceived(title)
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // 拦截选择文件，按 acceptTypes 弹出拍摄/相册选择
                    val acceptTypes = fileChooserParams!!.acceptTypes
                    Logger2.log("onShowFileChooser...$acceptTypes")
                    fileCallback = filePathCallback
                    // Only the first accept type is checked, so ["image/png", "video/mp4"] takes
                    // the image branch. ["video/mp4"] takes the video branch. An empty array or
                    // ["application/pdf"] falls through to return false.
                    if (acceptTypes.isNotEmpty() && acceptTypes[0].contains("image/")) {
                        preferImage = true
                        val titles = listOf(getString(R.string.app_user_profile_take_picture), getString(R.string.app_user_profile_album), getString(R.string.app_cancel))
                        showFileChooserDialog(titles)
                        // Returning true tells WebView that fileCallback will be answered later,
                        // by a result or by a cancel.
                        return true
                    } else if (acceptTypes.isNotEmpty() && acceptTypes[0].contains("video/")) {
                        preferImage = false
                        val titles = listOf(getString(R.string.app_shoot_video), getString(R.string.app_photo_video), getString(R.string.app_cancel))
                        showFileChooserDialog(titles)
                        return true
                    }
                    return false
                }
            }

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    Logger2.log("onPageFinished -- url:$url")
                    super.onPageFinished(view, url)
                    // Passes on the failure state that onPageStarted and the onReceivedError
                    // overloads recorded for this load.
                    onPageLoaded(url ?: "", loadFailed, errorCode, errorDescription)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // A page starting on a host outside the list is marked failed and skips
                    // onPageLoadStarted, so onPageFinished reports it as a failed load.
                    if (allowedHosts.isNotEmpty() && !IotPageUrls.instance.isHostInList(allowedHosts, url)) {
                        loadFailed = true
                        return
                    } else {
                        loadFailed = false
                    }
                    Logger2.log("onPageStarted -- url:$url,favicon:$favicon")
                    onPageLoadStarted()
                }

                @TargetApi(Build.VERSION_CODES.M)
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    request?.let {
                        Logger2.log("onReceivedError -- error:$error,isForMainFrame:${request.isForMainFrame},cur:${request.url}")
                    }

                    // front page load failure
                    request?.let {
                        // Only main-frame errors mark the load as failed; errors on subresources
                        // are just logged.
                        if (request.isForMainFrame) {
                            loadFailed = true

                            // errorCode and description on WebResourceError exist only from API
                            // 23.
                            if (Build.VERSION.SDK_INT >= 23) {
                                errorCode = error?.errorCode
                                errorDescription = error?.description?.toString()
                            }
                        }
                    }
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    Logger2.log("shouldOverrideUrlLoading -- request:$request")

                    // The requested url is stored before the host check, so a blocked url is
                    // recorded too.
                    this@SmartServiceFragment.url = request?.url?.toString()

                    if (allowedHosts.isEmpty()) {
                        return false
                    }

                    // Returning true cancels the navigation and false lets WebView load it. For
                    // example, a link to a host not in the list returns true and nothing loads.
                    return !IotPageUrls.instance.isHostInList(allowedHosts, request?.url?.toString())

                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Below API 24 WebView calls this string overload, so the url is stored here
                    // only then; on newer versions the request overload above stores it.
                    if (Build.VERSION.SDK_INT < 24) {
                        this@SmartServiceFragment.url = url
                    }

                    Logger2.log("shouldOverrideUrlLoading -- url:$url")

                    if (allowedHosts.isEmpty()) {
                        return false
                    }

                    return !IotPageUrls.instance.isHostInList(allowedHosts, url)
                }

                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)

                    // This older callback sets failure only below API 23, where the request-based
                    // overload is not used. Here every error counts, not only main-frame ones.
                    if (Build.VERSION.SDK_INT < 23)
                        loadFailed = true

                }
            }

            // JavaScript comes from the base class. Compatibility mode lets some insecure content
            // load on secure pages, and blockNetworkImage stops images from loading over the
            // network.
            settings.apply {
                javaScriptEnabled = isJavaScriptEnabled()
                domStorageEnabled = true
                setSupportZoom(true)
                builtInZoomControls = false
                displayZoomControls = false
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                cacheMode = WebSettings.LOAD_DEFAULT
                blockNetworkImage = true
            }
        }
    }

    /**
     * Null tells WebView the chooser was cancelled, so the page's file input can be used again.
     */
    fun cancelFileChooser() {
        fileCallback?.onReceiveValue(null)
    }

    fun showFileChooserDialog(titles: List<String>) {
        // Reset before showing, so a true left from an earlier sheet cannot stop the cancel on
        // dismiss.
        pickerChosen = false

        val actionSheetDialog = ActionSheetDialogFragment.ActionSheetBuilder()
                .setItems(titles)
                .setClickListener { dialogBtn ->
                    if (dialogBtn is ActionSheetBtn) {
                        // Index 2 (cancel) matches no branch, so pickerChosen stays false and the
                        // dismiss listener cancels the chooser.
                        when (dialogBtn.index) {
                            0 -> {
                                pickerChosen = true
                                openCameraWithExplain()
                            }
                            1 -> {
                                pickerChosen = true
                                openAlbumWithExplain()
                            }
                        }
                    }
                }
                .build()
        actionSheetDialog.tryShowFragment(this)
        // 未选择任何选项就关闭对话框时，取消文件选择
        actionSheetDialog.setDismissListener(object : DialogDismissListener {
            override fun disMissListener() {
                if (!pickerChosen) {
                    cancelFileChooser()
                }
            }
        })
    }

    fun openAlbumWithExplain() {
        // Both storage permissions must be granted to skip the explanation. If either is missing,
        // the explanation dialog runs first and its callback makes the request. Otherwise the
        // request is made directly.
        val go2AlbumWithExplain = PermissionChecker.hasPermissions(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Logger2.log("go2AlbumWithExplain:$go2AlbumWithExplain")
        if (!go2AlbumWithExplain) {
            val title = getString(R.string.storage_permission_title)
            val message = getString(R.string.storage_permission_explain)
            showPermissionWithExplainForFragmentDefaults(this, title, message) {
                requestStoragePermission()
            }
        } else {
            requestStoragePermission()
        }
    }

    /**
     * Continues a PermissionRequest passed in from outside this class.
     */
    fun proceedAlbumRequest(request: PermissionRequest) {
        request.proceed()
    }

    fun openMediaPicker() {
        if (preferImage) {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 8)
        } else {
            val i = Intent()
            i.type = "video/*"
            i.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(i, 1004)
        }
    }

    fun launchCapture() {
        if (preferImage) {
            // In image mode onActivityResult can fall back to PhotoUtils.cameraImageUri when a
            // code-8 result carries no data.
            PhotoUtils.openCamera(this)
        } else {
            PhotoUtils.recordVideo(this)
        }
    }

    fun openCameraWithExplain() {
        // Same pattern as openAlbumWithExplain: explain first when CAMERA is missing, otherwise
        // request at once.
        val go2CameraWithExplain = PermissionChecker.hasPermissions(requireActivity(), Manifest.permission.CAMERA)
        if (!go2CameraWithExplain) {
            val title = getString(R.string.camera_permission_title)
            val message = getString(R.string.camera_permission_explain)
            showPermissionWithExplainForFragmentDefaults(this, title, message) {
                requestCameraPermission()
            }
        } else {
            requestCameraPermission()
        }
    }

    fun proceedCameraRequest(request: PermissionRequest) {
        request.proceed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only RESULT_OK with a stored callback delivers a Uri, and RESULT_CANCELED cancels. Any
        // other result code, or OK with no callback, does nothing.
        if (resultCode == Activity.RESULT_OK && fileCallback != null) {
            when (requestCode) {
                8 -> {
                    // data 为空时使用 PhotoUtils 记录的拍照 Uri
                    val uri =
                        if (intent?.data != null) intent.data!! else PhotoUtils.cameraImageUri
                    fileCallback!!.onReceiveValue(arrayOf(uri!!))
                }
                // A video pick returns its Uri in intent.data.
                1004 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val uri = intent?.data
                        fileCallback!!.onReceiveValue(arrayOf(uri!!))
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            cancelFileChooser()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // url2 and url both start at the same fixed page.
        url2 = ("https://support.example/static/hy/sparrow/nav.html?dhrk=yjdncs&ZybHideTitle=1&hideNativeTitleBar=1&hideNav=1")
        this@SmartServiceFragment.url = url2

        // The title comes from the "arg_title" argument and is empty when it is missing.
        setTitle(arguments?.getString("arg_title") ?: "")
    }

    override fun isStatusBarPaddingEnabled(): Boolean {
        // Returning false turns off the base class's status-bar padding for this page.
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After the base handling, the request code and grants go to the extension that routes the
        // smart-service permission results.
        onSmartServicePermissionResult(requestCode, grantResults)
    }

    /**
     * Cancels the chooser first so the page is not left waiting, then shows the never-ask dialog
     * with an empty callback. The never-ask handler below does the same.
     */
    fun albumPermissionDenyAction() {
        Logger2.log("onAlbumPermissionDeny")
        cancelFileChooser()

        val title = getString(R.string.storage_permission_never_title)
        val message = getString(R.string.storage_permission_never_ask)
        showNeverAskAgainDialogForFragment(this, title, message, {
        })
    }

    fun albumPermissionNeverAskAction() {
        Logger2.log("onAlbumPermissionNeverAsk")
        cancelFileChooser()

        val title = getString(R.string.storage_permission_never_title)
        val message = getString(R.string.storage_permission_never_ask)
        showNeverAskAgainDialogForFragment(this, title, message, {
        })
    }

    /**
     * Same steps as the album handlers, with the camera strings.
     */
    fun cameraPermissionDenyAction() {
        cancelFileChooser()
        val title = getString(R.string.camera_permission_never_ask_title)
        val message = getString(R.string.camera_permission_never_ask)
        showNeverAskAgainDialogForFragment(this, title, message, {
        })
    }

    /**
     * Identical to cameraPermissionDenyAction, so deny and never-ask end the same way for the
     * camera.
     */
    fun cameraPermissionNeverAskAction() {
        cancelFileChooser()
        val title = getString(R.string.camera_permission_never_ask_title)
        val message = getString(R.string.camera_permission_never_ask)
        showNeverAskAgainDialogForFragment(this, title, message, {
        })
    }

}
