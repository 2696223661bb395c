/*
 * Hosts a web page inside a hybrid container and connects it to native features through named
 * actions that the page calls with JSON parameters and an optional reply callback. registerAction
 * wires those names to handlers; some reply at once, while others hand off to other screens,
 * permission prompts, coroutines or a ViewModel and reply or act later through stored state such
 * as pickCallback, pdfUrl and the shared childId. PDF sharing runs from the share action through a
 * storage permission request and downloadPdf into WrongPaperViewModel, whose LiveData results are
 * turned into share screens in observeViewModels. The page lifecycle is also adjusted: title bar
 * and status bar layout on load errors, a leave notice on back, a follow-up page on destroy, and
 * finishing when the account is kicked off.
 */
package com.syronix.iot.union.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.BitmapUtil
import com.syronix.action.core.CoreCommonDataAction
import com.syronix.action.core.CoreWindowConfigAction
import com.syronix.common.web.WebView
import com.syronix.iot.mid.tcp.bean.receive.TcpKickOff
import com.syronix.iot.union.ext.showNeverAskAgainDialogForFragmentActivity
import com.syronix.iot.union.ext.showPermissionWithExplainForActivity
import com.syronix.iot.union.repo.service.UserService
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.cloudfile.CloudFilePreviewActivity
import com.syronix.iot.union.ui.cloudfile.CloudfilePickActivity
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.home.action.GetChildInfoAction
import com.syronix.iot.union.ui.home.action.GetDeviceInfoAction
import com.syronix.iot.union.ui.home.action.SaveAlbumAction
import com.syronix.iot.union.ui.home.asr.action.StartAsrSpeechAction
import com.syronix.iot.union.ui.home.asr.action.StopAsrSpeechAction
import com.syronix.iot.union.ui.other.fragment.InjectPhotoSelectorFragment
import com.syronix.iot.union.ui.web.action.AppIotRouterAction
import com.syronix.iot.union.ui.web.action.AppIotTrackAction
import com.syronix.iot.union.ui.web.action.AppIotVideoPlayerAction
import com.syronix.iot.union.ui.web.action.AppIotVipPaymentAction
import com.syronix.iot.union.ui.web.action.AppRiskSignAction
import com.syronix.iot.union.ui.web.action.BiometricSupportListAction
import com.syronix.iot.union.ui.web.action.CodeEncryptionParameterAction
import com.syronix.iot.union.ui.web.action.CoreOpenWxAppletAction
import com.syronix.iot.union.ui.web.action.CoreShareAction
import com.syronix.iot.union.ui.web.action.ExitAction
import com.syronix.iot.union.ui.web.action.ForbidBackAction
import com.syronix.iot.union.ui.web.action.GetDpTicketAction
import com.syronix.iot.union.ui.web.action.GetUserInfoAction
import com.syronix.iot.union.ui.web.action.ListenNativeBackAction
import com.syronix.iot.union.ui.web.action.LiveStatSendDataAction
import com.syronix.iot.union.ui.web.action.LoginJustForResultWebAction
import com.syronix.iot.union.ui.web.action.OpenWeChatKeFuAction
import com.syronix.iot.union.ui.web.action.OpenWindowWebAction
import com.syronix.iot.union.ui.web.action.ParentalControlGetBiometricStateAction
import com.syronix.iot.union.ui.web.action.ParentalControlSetBiometricStateAction
import com.syronix.iot.union.ui.web.action.StartBiometricAction
import com.syronix.iot.union.ui.wrongbook.WrongBookDetailPreviewActivity
import com.syronix.iot.union.ui.wrongpaper.viewmodel.WrongPaperViewModel
import com.syronix.iot.union.web.ZybWebFileChooser
import com.syronix.page.activity.BaseCacheHybridActivity
import com.syronix.page.model.BaseHybridParamsInfo
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import hybrid.core.HybridManager
import app.common.log.Logger2
import app.net.model.ApiResult
import lib.base.iot.app.compress.FileArchive
import app.statusbar.StatusBarUtils
import e.z.l.g.hybrid.AppExportImpl
import app.ui.click2.ThrottledClickListener
import dialog.IotPageUrls
import app.iot.union.common.util.toast.ToastHelper
import app.permission3.HybridPermissions
import lib.base.iot.app.util.media.uri.BaseAction
import app.network.NetworkHelper
import lib.base.iot.share.FileShareHelper
import app.hybrid.webview.BaseWebViewClient
import lib.base.web.cookie.CookieUtils
import liveeventbus.api.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import org.json.JSONArray
import org.json.JSONObject
import app.permission.PermissionChecker
import permissions.dispatcher.PermissionRequest
import java.io.File
import java.net.URLDecoder

open class IoTUnionHybridActivity : BaseCacheHybridActivity() {
    private var rightTextView: TextView? = null
    /**
     * Set when a load error forced the title bar into view, so the next successful load knows to
     * restore the configured title bar state.
     */
    private var pageError = false

    /**
     * Reply channel of the last cloud file pick request, held until the picker result arrives in
     * handlePickCloudFileResult.
     */
    private var pickCallback: HybridWebView.ReturnCallback? = null

    /**
     * Main-thread scope for image upload and compression work; cancelled in onDestroy, which stops
     * any pending upload and its reply.
     */
    private val scope = MainScope()
    /**
     * Set by the app_iot_share_pdf action and read by downloadPdf; an empty value makes
     * downloadPdf do nothing.
     */
    private var pdfUrl: String = ""
    private var fileName = ""
    /**
     * Built through a Koin-backed factory on first access, which observeViewModels triggers during
     * onCreate.
     */
    private val wrongPaperViewModel: WrongPaperViewModel by ViewModelLazy(
        WrongPaperViewModel::class,
        { viewModelStore },
        {
            getViewModelFactory(
                this,
                WrongPaperViewModel::class,
                null,
                null,
                null,
                getKoinScope()
            )
        }
    )
    private val mLoadingView by lazy {
        LoadingView()
    }

    /**
     * The right text view starts hidden and only becomes visible when setWindowConfig supplies
     * custom text.
     */
    override fun initTitleBar() {
        super.initTitleBar()

        //enable full screen
        if (hybridParams.mStabarFull == 1) applyStatusBarPadding()

        rightTextView = titleBar?.setRightTextView()
        rightTextView?.visibility = View.GONE
    }

    // 状态栏处理
    private fun applyStatusBarPadding() {
        // Only the top padding changes, so repeated calls on load errors leave the same layout.
        getTitleBarLayout()?.let { view ->
            val paddingTop = StatusBarUtils.getStatusBarHeight(this)
            view.setPadding(view.paddingLeft, paddingTop, view.paddingRight, view.paddingBottom)
        }
    }

    override fun registerAction() {
        super.registerAction()
        // These two actions are only available when the page was opened with the order list URL,
        // matched exactly including any query.
        if (hybridParams != null && hybridParams.inputUrl == IotPageUrls.orderListUrl()) {
            webView.registerHereditaryAction("liveStatSendData", LiveStatSendDataAction())
            webView.registerHereditaryAction("loginForResult", LoginJustForResultWebAction())
        }

        webView.registerHereditaryAction("common", CoreCommonDataAction())
        webView.registerHereditaryAction(
            "app_iot_encryptionParameter",
            CodeEncryptionParameterAction()
        )
        webView.registerHereditaryAction("app_iot_router", AppIotRouterAction())
        webView.registerHereditaryAction("app_iot_vipPayment", AppIotVipPaymentAction())
        webView.registerHereditaryAction("app_iot_track", AppIotTrackAction())
        webView.registerHereditaryAction("exit", ExitAction())
        // Both names map to the same handler, so pages using either name close the screen the same
        // way.
        webView.registerHereditaryAction("core_exit", ExitAction())
        webView.registerHereditaryAction("app_zyb_openWXKF", OpenWeChatKeFuAction())
        webView.registerHereditaryAction("liveOpenWxApplet", CoreOpenWxAppletAction(this))
        webView.registerHereditaryAction("core_share", CoreShareAction())
        webView.registerHereditaryAction("openWindow", OpenWindowWebAction())

        webView.registerHereditaryAction("forbidBack", ForbidBackAction())
        webView.registerHereditaryAction("getuserinfo", GetUserInfoAction())
        webView.registerHereditaryAction(
            "app_iot_biometric_supportlist",
            BiometricSupportListAction()
        )
        //家长设置获取生物识别状态
        webView.registerHereditaryAction(
            "app_iot_parental_control_get_biometric_state",
            ParentalControlGetBiometricStateAction()
        )
        //家长设置设置生物识别状态
        webView.registerHereditaryAction(
            "app_iot_parental_control_set_biometric_state",
            ParentalControlSetBiometricStateAction()
        )
        webView.registerHereditaryAction("app_iot_listen_native_back", ListenNativeBackAction())
        webView.registerHereditaryAction("app_iot_signHighRiskSuccess", AppRiskSignAction())//风险签署成功回调

        webView.registerHereditaryAction("app_iot_save_album", SaveAlbumAction()) //保存到相册

        webView.registerHereditaryAction("app_iot_child_info", GetChildInfoAction()) //获取孩子信息
        webView.registerHereditaryAction("app_iot_device_info", GetDeviceInfoAction()) //获取当前设备信息

        webView.registerHereditaryAction("app_iot_startSpeech", StartAsrSpeechAction()) //开始语音识别
        webView.registerHereditaryAction("app_iot_stopSpeech", StopAsrSpeechAction()) //停止语音识别


        // Registered globally by class name rather than on this web view; the instance here is
        // only used to read its class.
        HybridManager.getInstance()
            .overrideCoreAction("app_iot_biometric", StartBiometricAction()::class.java.name)//生物识别

        // Picks one image, compresses and uploads it, then replies with its remote URL, pixel size
        // and local path; only a successful upload produces a reply, and the compressed file is
        // then deleted off the main thread.
        webView.registerHereditaryAction("core_fetchImg", object : WebAction() {
            override fun onAction(
                activity: Activity?,
                params: JSONObject?,
                callback: HybridWebView.ReturnCallback?
            ) {
                InjectPhotoSelectorFragment.open(this@IoTUnionHybridActivity.webView) {
                    // The selector may return several items; only the first one is used and an
                    // empty result ends the action silently.
                    if (!it.isNullOrEmpty()) {
                        scope.launch {
                            // Resolves the picked item to a file path; an empty path ends the flow
                            // with no reply.
                            val path = BaseAction.resolvePath(this@IoTUnionHybridActivity, it.first())
                            if (!path.isNullOrEmpty()) {
                                val userService =
                                    this@IoTUnionHybridActivity.getKoinScope()
                                        .get<UserService>()
                                var sourceFile = File(path)
                                // 上传前先压缩图片
                                sourceFile = pictureCompress(sourceFile)
                                val uploadResult = userService.uploadImage(sourceFile)
                                if (uploadResult is ApiResult.Success) {
                                    val url = uploadResult.value?.url
                                    val info = JSONObject()
                                    val size = BitmapUtil.getBitmapSize(sourceFile.path)
                                    info.put("url", url)
                                    info.put("width", size.x)
                                    info.put("height", size.y)
                                    info.put("filePath", sourceFile.path)
                                    callback?.call(info)
                                    scope.launch(Dispatchers.IO) {
                                        sourceFile.delete()
                                    }
                                }
                            }
                        }
                    }
                }

            }

        })


        // Stores the PDF address and starts the storage permission request; the download itself is
        // run from downloadPdf, which reads pdfUrl.
        webView.registerHereditaryAction("app_iot_share_pdf", object : WebAction() {
            override fun onAction(activity: Activity?, param: JSONObject?, callback: HybridWebView.ReturnCallback?) {
                // optString yields an empty string for a missing key, so a request without pdfUrl
                // leaves downloadPdf with nothing to do.
                pdfUrl = param?.optString("pdfUrl") ?: ""
                val isPermissionEnabled = PermissionChecker.hasPermissions(
                    activity ?: this@IoTUnionHybridActivity,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // Without both storage permissions, an explanation dialog is shown first and the
                // request starts from its confirm action; otherwise the request starts
                // immediately.
                if (!isPermissionEnabled) {
                    this@IoTUnionHybridActivity.showPermissionWithExplainForActivity(
                        getString(R.string.storage_permission_title),
                        getString(R.string.storage_permission_explain)
                    ) {
                        HybridPermissions.requestStorage(this@IoTUnionHybridActivity)
                    }

                } else {
                    HybridPermissions.requestStorage(this@IoTUnionHybridActivity)
                }
            }
        })

        // The playback speed flag comes from the launching intent, set by startWithUrl when
        // changeSpeed is true.
        webView.registerHereditaryAction(
            "app_iot_openVideoPlayer",
            AppIotVideoPlayerAction(intent.getBooleanExtra("extra_force_video_playback_speed", false))
        )
        webView.registerHereditaryAction("app_iot_get_dp_ticket", GetDpTicketAction())
        // Reports RESULT_OK to whoever started this screen for a result and closes it, with no
        // reply to the page.
        webView.registerHereditaryAction("app_iot_parental_control_user_valid", object : WebAction() {
            override fun onAction(
                activity: Activity?,
                params: JSONObject?,
                callback: HybridWebView.ReturnCallback?
            ) {
                Logger2.log("exit on received app_iot_parental_control_user_valid action.")
                @Suppress("DEPRECATION")
                setResult(RESULT_OK)
                finish()
            }
        })
        webView.registerHereditaryAction("app_iot_pick_cloud_file", object : WebAction() {
            override fun onAction(
                activity: Activity?,
                params: JSONObject?,
                callback: HybridWebView.ReturnCallback?
            ) {
                // optLong returns 0 when the key is missing, so the id fallbacks here apply
                // only when params itself is null. A missing "maxCnt" yields 20.
                val childId = params?.optLong("childId") ?: 0L
                val deviceId = params?.optLong("deviceId") ?: 0L
                val maxCount = params?.optInt("maxCnt", 20) ?: 20
                // A second pick request before the first returns replaces the stored callback, so
                // only the latest caller gets the result.
                pickCallback = callback
                val intentPick = CloudfilePickActivity.createIntent(
                    this@IoTUnionHybridActivity,
                    childId,
                    deviceId,
                    maxCount
                )
                // Request code 1011 must match the branch in onActivityResult that forwards to
                // handlePickCloudFileResult.
                @Suppress("DEPRECATION")
                startActivityForResult(intentPick, 1011)
            }
        })

        webView.registerHereditaryAction("app_iot_preview_cloud_file", object : WebAction() {
            override fun onAction(
                activity: Activity?,
                params: JSONObject?,
                callback: HybridWebView.ReturnCallback?
            ) {
                val fileUrl = params?.optString("fileUrl") ?: ""
                val fileId = params?.optString("fileId") ?: ""
                val fileName = params?.optString("filename") ?: ""
                val fileType = params?.optString("fileType") ?: ""
                // Only fileUrl is required; the other fields may be empty and are passed through
                // as given.
                if (fileUrl.isEmpty()) {
                    callback?.call(JSONObject().apply {
                        put("result", 0)
                        put("message", "invalid_params")
                    })
                    return
                }
                startActivity(
                    CloudFilePreviewActivity.createIntent(
                        this@IoTUnionHybridActivity,
                        fileUrl,
                        fileId,
                        fileName,
                        fileType
                    )
                )
                // Success is reported as soon as the preview screen is started, not after it has
                // loaded anything.
                callback?.call(JSONObject().apply {
                    put("result", 1)
                    put("message", "success")
                })
            }
        })

        webView.registerHereditaryAction("iot_app_preview_pdf", object : WebAction() {
            override fun onAction(
                activity: Activity?,
                params: JSONObject?,
                callback: HybridWebView.ReturnCallback?
            ) {
                // optLong gives 0 for a missing key, so a missing pdfId or childId reaches the
                // preview screen as 0.
                val mPdfId = params?.optLong("pdfId")
                val mChildId = params?.optLong("childId")
                val intent = Intent(this@IoTUnionHybridActivity, WrongBookDetailPreviewActivity::class.java)
                intent.putExtra("paperId",mPdfId)
                intent.putExtra("childId",mChildId)
                startActivity(intent)
            }
        })
    }

    /**
     * Shows the storage permission explanation in its never-ask-again form, with an empty action
     * on confirm.
     */
    fun permissionDeny() {
        showNeverAskAgainDialogForFragmentActivity(
            getString(R.string.storage_permission_title), getString(R.string.storage_permission_explain)
        ) { }
    }

    fun permissionNeverAsk() {
        showNeverAskAgainDialogForFragmentActivity(
            getString(R.string.storage_permission_title), getString(R.string.storage_permission_explain)
        ) { }
    }

    /**
     * Continues a pending permission request that was paused to show an explanation.
     */
    fun proceedPermission(request: PermissionRequest) {
        request.proceed()
    }

    // 在 IO 线程压缩图片，返回压缩后的文件
    suspend fun pictureCompress(sourceFile: File): File = suspendCancellableCoroutine {
        scope.launch(Dispatchers.IO) {
            try {
                val builder = FileArchive.with(this@IoTUnionHybridActivity)
                builder.load(sourceFile)
                builder.setTargetDir(sourceFile.parentFile.path)
                val file = builder.get()
                it.resume(file.first())
            } catch (e: Exception) {
                Logger2.error("IoTUnionHybridActivity", "pictureCompress e:", e)
                // Cancelling the continuation makes the suspended caller end with a cancellation
                // instead of a result.
                it.cancel()
            }
        }
    }

    /**
     * Expects pdfUrl from app_iot_share_pdf and childId from startWithChildCourse; it shows a
     * loading view and lets the ViewModel download, with the result arriving in observeViewModels.
     */
    fun downloadPdf() {
        if (TextUtils.isEmpty(pdfUrl)) return
        if (NetworkHelper.isConnected(this)) {
            // The loading view is dismissed by either LiveData observer, so it is shown at most
            // once per pending download.
            if (!mLoadingView.isShowing()) {
                mLoadingView.show(this, "webview_loading")
            }
            var endIndex = pdfUrl.indexOf("?")
            if (endIndex < 0) endIndex = pdfUrl.length
            val startIndex = pdfUrl.lastIndexOf("/", endIndex) + 1
            fileName = URLDecoder.decode(pdfUrl.substring(startIndex, endIndex))
            wrongPaperViewModel.downloadFile2(this, childId, fileName, "application/pdf", pdfUrl)
        } else {
            ToastHelper.showShortToastRes(this, R.string.net_no_connect)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A failed or empty file chooser result is passed up as a cancel with no data, so the base
        // class can release the page's pending chooser.
        if (requestCode == HybridWebView.REQUEST_CODE_OPENFILECHOOSER) {
            // 统一文件选择操作处理
            if (resultCode == RESULT_OK && data != null) {
                ZybWebFileChooser.onFileChooserResult(webView, data)
            } else {
                super.onActivityResult(requestCode, RESULT_CANCELED, null)
            }
        } else if (requestCode == 1011) {
            handlePickCloudFileResult(resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are attached once here, tied to this activity's lifecycle.
        observeViewModels()
        try {
            val userAgent = "ua " + webView.settings.userAgentString
            val cookie = "cookie " + CookieUtils.getInstance().getCookie(webView.url)
        } catch (e: Exception) {
            Log.e("web view cookie", "cookie error " + e.message)
        }
    }

    override fun setTitleText(title: String?) {
        // Titles that start with "http" are shown as empty instead of the raw address.
        if (title != null && title.startsWith("http")) {
            super.setTitleText("")
        } else {
            super.setTitleText(title)
        }
    }

    override fun setWindowConfig(
        windowConfig: CoreWindowConfigAction.WindowConfigBean?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        super.setWindowConfig(windowConfig, returnCallback)
        Logger2.info("IoTUnionHybridActivity", "set window config method")
        // Only customText and customTextColor are handled here; everything else in the config is
        // left to the base class.
        if (hybridParams != null && windowConfig != null) {
            val customText = windowConfig.customText
            val customTextColor = windowConfig.customTextColor
            rightTextView?.let { customBtn ->
                if (customText != null && customText.isNotEmpty()) {
                    customBtn.visibility = View.VISIBLE
                    customBtn.text = customText
                    try {
                        // Colors may come with or without "#": "FF0000" becomes "#FF0000"; a value
                        // parseColor rejects is logged and the text keeps its previous color.
                        if (customTextColor.startsWith("#")) {
                            customBtn.setTextColor(Color.parseColor(customTextColor))
                        } else {
                            customBtn.setTextColor(Color.parseColor("#$customTextColor"))
                        }
                    } catch (e: IllegalArgumentException) {
                        Logger2.debug("rightTextView","customTextColor = $customTextColor, ${e.localizedMessage}")
                        Logger2.error("IoTUnionHybridActivity", "set window config exception : " + e.localizedMessage, e)
                    }
                    // Taps are throttled so fast repeats do not send several callbacks to the
                    // page.
                    customBtn.setOnClickListener(ThrottledClickListener {
                        webView?.callNativeCallback("onNavCustomText", "")
                    })
                } else {
                    customBtn.visibility = View.GONE
                    customBtn.text = null
                    customBtn.setOnClickListener(null)
                }
            }
        }
    }

    override fun createHybridParams(): BaseHybridParamsInfo {
        val hybridParams = super.createHybridParams()
        // Turns on the hybrid core action switch for every page this activity opens, on top of the
        // base class defaults.
        hybridParams.useHybridCoreActionSwitch = 1
        return hybridParams
    }

    override fun onBackPressed() {
        // The page is told before the base back handling runs, so it hears about leaving even if
        // the screen then closes.
        notifyPageWillLeave()
        super.onBackPressed()
    }

    //页面即将离开时回调
    private fun notifyPageWillLeave() {
        // Builds the JSON {"action_type":"onPageWillLeave","data":true} and sends it to the page.
        val buffer = StringBuffer()
            .append("""{"action_type":"""")
            .append("onPageWillLeave")
            .append("""","data":""")
            .append(true)
            .append("}")
        webView?.callNativeCallback(buffer.toString())
    }

    override fun createPageStatusListener(): BaseWebViewClient {
        return object : BaseWebViewClient() {
            override fun onPageFinished(webView: WebView?, s: String?) {
                super.onPageFinished(webView, s)
                // On a load error with a hidden title bar or full-screen status bar, the title bar
                // is shown and padded so the user still has native controls; a later clean load
                // undoes this once.
                if (isReceivedError) {
                    if (getTitleBarLayout().visibility == View.GONE || hybridParams.mStabarFull == 1) {
                        pageError = true
                        //未显示title组件时，显示
                        if (getTitleBarLayout().visibility == View.GONE) {
                            setTitleBarVisible(true)
                        }

                        //或全屏模式时，页面载入失败时状态栏恢复
                        if (hybridParams.mStabarFull == 1) applyStatusBarPadding()
                        Logger2.log("IoTUnionHybridActivity createPageStatusListener...$pageError")
                    }
                } else {
                    if (pageError) {
                        pageError = false
                        // Restores the title bar visibility requested in the launch params after
                        // the error state is cleared.
                        setTitleBarVisible(hybridParams.isShowTitleBar)
                        Logger2.log("IoTUnionHybridActivity createPageStatusListener...$pageError")
                    }
                }
            }
        }
    }

    fun observeViewModels() {
        // Download results arrive either as a File, shared through FileShareHelper, or as a Uri,
        // shared through a chooser; null on either means the download failed and a toast is shown.
        wrongPaperViewModel.downloadFileLiveData.observe(this) {
            if (mLoadingView.isShowing()) {
                mLoadingView.dismissIfShowing()
            }
            if (it == null) {
                ToastHelper.showShortToast(this, "分享失败，请稍后重试")
            } else {
                FileShareHelper.shareFile(this, it, "application/pdf")
            }
        }

        wrongPaperViewModel.downloadUriLiveData.observe(this) {
            if (mLoadingView.isShowing()) {
                mLoadingView.dismissIfShowing()
            }
            if (it == null) {
                ToastHelper.showShortToast(this, "分享失败，请稍后重试")
            } else {
                // The send intent grants read and write access to the Uri so the receiving app can
                // open the PDF.
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_STREAM, it)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
                intent.type = "application/pdf"

                // 使用Intent.createChooser来增加应用选择的界面
                startActivity(Intent.createChooser(intent, "分享文件"))
            }
        }
        //监听 被顶号
        EventBus.getTyped(
            TcpKickOff::class.java.simpleName,
            TcpKickOff::class.java
        ).observeSticky(this, {
            // The event is observed sticky, so a kick-off posted before this screen subscribed can
            // still close it; only active events finish the screen.
            if (it.isActive()) {
                this.finish()
                Logger2.log("TcpKickOff  was  received -- :$it")
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending compression and upload coroutines, so their callbacks never reach a
        // destroyed page.
        scope.cancel()
        hybridParams?.inputUrl?.let {
            // A closeUrl query parameter on the launch URL names a page to open in a new instance
            // of this activity once this one is destroyed.
            val closeUrl: String? = run {
                try {
                    // getQueryParameter throws UnsupportedOperationException for URIs that are not
                    // hierarchical, which is treated as no closeUrl.
                    Uri.parse(it).getQueryParameter("closeUrl")
                }catch (e: UnsupportedOperationException){
                    Logger2.error("IoTUnionHybridActivity","${"closeUrl"} catch e:",e)
                    null
                }
            }
            if (closeUrl.isNullOrBlank()) {
                return@let
            }
            val builder = Builder(this, IoTUnionHybridActivity::class.java)
            builder.setUrl(closeUrl)
            startActivity(builder.build())
        }
    }

    override fun onPause() {
        super.onPause()
        // Any page whose URL contains this name is closed as soon as the screen is paused, so it
        // never stays in the background.
        webView.url?.let {
            if (it.contains("padEntertainmentAccess.html")) {
                Logger2.log("exit on url[$it] contains sensitive string.")
                finish()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded to HybridPermissions, which handles the storage request started by
        // app_iot_share_pdf.
        HybridPermissions.onRequestPermissionsResult(
            this, requestCode, grantResults
        )
    }

    private fun handlePickCloudFileResult(resultCode: Int, data: Intent?) {
        // The callback is cleared before parsing so a stale or repeated result cannot reply twice.
        val callback = pickCallback ?: return
        pickCallback = null
        val result = JSONObject()
        var callNative = false
        try {
            val filesJson = data?.getStringExtra("extra_picked_files_json")
            // Only RESULT_OK with a non-empty file list produces a reply; a cancel, a missing
            // extra or JSON that fails to parse gives the page no reply.
            if (resultCode == RESULT_OK && !filesJson.isNullOrEmpty()) {
                result.put("result", 1)
                result.put("message", "success")
                result.put("files", JSONArray(filesJson))
                callNative = true
            } else {
                Logger2.info("IoTUnionHybridActivity", "cancel pick cloud file")
            }
        } catch (e: Exception) {
            Logger2.error("IoTUnionHybridActivity", "handlePickCloudFileResult e:", e)
        }
        if (callNative) {
            callback.call(result)
        }
    }

    companion object Launcher {
        /**
         * Shared across all instances; set only by startWithChildCourse and read by downloadPdf,
         * and 0 until then.
         */
        private var childId: Long = 0

        /**
         * Same launch as the start methods but with caching turned off and the intent returned to
         * the caller.
         */
        fun createIntent(context: Context?, url: String?): Intent {
            val builder = Builder(context, IoTUnionHybridActivity::class.java)
            builder.setUrl(url)
            builder.setUseCache(false)
            return builder.build()
        }

        fun startWithUrl(context: Context, url: String, changeSpeed: Boolean = false) {
            val builder = Builder(context, IoTUnionHybridActivity::class.java)
            builder.setUrl(url)
            val intent = builder.build()
            // Read back in registerAction when creating the video player action.
            if (changeSpeed) intent.putExtra("extra_force_video_playback_speed",true)
            context.startActivity(intent)
        }

        fun startWithDeviceId(context: Context, deviceId: Long) {
            val builder = Builder(context, IoTUnionHybridActivity::class.java)
            // The device id is appended after "?", so deviceId 42 gives a URL ending in
            // "?deviceId=42"; the base URL is expected to have no query of its own.
            builder.setUrl(IotPageUrls.penFreeFlowUrl() + "?" + "deviceId=" + deviceId)
            context.startActivity(builder.build())
        }

        fun startHome(context: Context) {
            //webView start Inject param
            HybridManager.getInstance().init3(SdkInitWorker.getAppContext(), AppExportImpl())
            val builder = Builder(context, IoTUnionHybridActivity::class.java)
            builder.setUrl(IotPageUrls.padEntertainmentAccessUrl())
            context.startActivity(builder.build())
        }

        fun startMain(context: Context) {
            val builder = Builder(context, IoTUnionHybridActivity::class.java)
            builder.setUrl(IotPageUrls.infoPage86Url())
            context.startActivity(builder.build())
        }

        fun startWithChildCourse(context: Context, childId: Long, courseId: Int) {
            // Stored in the shared field before launch so a later downloadPdf call in the opened
            // screen uses this child.
            this.childId = childId
            val builder = Builder(context, IoTUnionHybridActivity::class.java)
            // For childId 7 and courseId 3 the URL ends in "?childId=7&courseId=3".
            builder.setUrl(IotPageUrls.wrongMakePaperUrl() + "?" + "childId=$childId&courseId=$courseId")
            context.startActivity(builder.build())
        }
    }
}
