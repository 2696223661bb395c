/*
 * Scans a QR code from the camera preview or from a gallery image, decodes it with HMS ScanKit,
 * and returns the result to the caller. In direct mode the raw value goes back at once; otherwise
 * the "qr" and "type" query parameters are sent to LanleTiaViewModel for checking, and the
 * observer in observeViewModel finishes with the check data. onResume starts scanning when camera
 * permission is held. startScanning either opens the camera now or waits for surfaceCreated;
 * pauseScan releases the ScanHandler and the camera. The isScanning, surfaceValid and camera
 * fields together stop double starts across lifecycle calls, the retry button and surface
 * callbacks.
 */
package com.syronix.iot.union.ui.lanletia

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ext.showNeverAskAgainDialogForActivity
import com.syronix.iot.union.ext.showPermissionWithExplainForActivity
import com.syronix.iot.union.mid.app_api.bean.LanleTiaCheckRespData
import com.syronix.iot.union.ui.other.HelpCenterActivity
import com.syronix.iot.union.zoomimagelib2.R
import app.analytics.EventTracker
import app.common.log.Logger2
import app.net.model.ApiResult
import dialog.IotPageUrls
import app.util2.hide
import app.ui.util2.DensityUtils
import app.util2.show
import app.ui.util2.showErrorToast
import app.ui.util2.showShortToast
import app.bind.qr.CameraController
import app.bind.qr.ScanHandler
import app.bind.qr.onPermissionsResult
import app.bind.qr.requestCameraPermission
import app.bind.qr.requestStoragePermission
import liveeventbus.api.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.permission.PermissionChecker
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import app.stats.NlogReporter

/**
 * Registers itself as a SurfaceHolder.Callback only in startScanning, when no surface exists yet,
 * and removes the callback in pauseScan once the surface is gone.
 */
class QRScanActivity : BaseActivity(), SurfaceHolder.Callback {

    /**
     * Set to true in startScanning and to false in pauseScan, so a second startScanning call
     * returns early until the camera has been released.
     */
    private var isScanning: Boolean = false  // 跟踪是否已启动扫描
    /**
     * Never reset, so the camera explain dialog appears at most once per activity instance,
     * however often onResume runs without permission.
     */
    private var cameraPermissionPrompted = false

    /**
     * Non-null only between initCamera and pauseScan; together with cameraOperation.isOpened() it
     * makes startCamera return early.
     */
    private var camera: ScanHandler? = null

    /**
     * Set by surfaceCreated, or by startScanning when it finds a live surface, and cleared by
     * surfaceDestroyed; it decides whether startScanning opens the camera or waits.
     */
    private var surfaceValid: Boolean = false

    /**
     * updateQRScanState changes no views for Success, so callers that need a visible panel set it
     * themselves.
     */
    enum class QRScanState {
        Scanning, Success, Failed
    }

    /**
     * Kept so the check-result observer can re-read originalValue after the asynchronous check
     * returns.
     */
    private var scanResult: HmsScan? = null

    private var deviceName: String? = null

    private var deviceSeries: String? = null

    private var deviceType: String? = null

    /**
     * Only takes effect in non-direct mode, where true hides the help link.
     */
    private var goneMore = false

    /**
     * True makes a scan return its raw value without the view model check and switches the failure
     * text and tips.
     */
    private var getResultDirectly = false

    /**
     * The full screen size is passed as the scan region to openAndConfigure.
     */
    private val scanArea: Rect by lazy { Rect(0, 0, DensityUtils.getScreenWidth(this), DensityUtils.getScreenHeight(this)) }

    /**
     * Runs from 0 to the screen height and moves qrView down through translationY.
     */
    private val scanAnimator: ValueAnimator by lazy { ValueAnimator.ofFloat(0f, DensityUtils.getScreenHeight(this).toFloat()) }

    private val ivBack: ImageView by lazy { findViewById<ImageView>(R.id.iv_back) }
    private val clScanFailed: ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.cl_scan_failed) }
    private val tvScanFailedTips: TextView by lazy { findViewById<TextView>(R.id.tv_scan_failed_tips) }
    private val tvScanAgain: TextView by lazy { findViewById<TextView>(R.id.tv_scan_again) }
    private val barcodeView: SurfaceView by lazy { findViewById<SurfaceView>(R.id.zxing_barcode_surface) }
    private val qrView: ImageView by lazy { findViewById<ImageView>(R.id.zxing_viewfinder_view) }
    private val tvQRScanTips: TextView by lazy { findViewById<TextView>(R.id.tv_qr_scan_tips) }
    private val tvQRScanHelp: TextView by lazy { findViewById<TextView>(R.id.tv_qr_scan_help) }
    private val clFlush: ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.cl_flush) }
    private val ivFlush: ImageView by lazy { findViewById<ImageView>(R.id.iv_flush) }
    private val tvFlushTips: TextView by lazy { findViewById<TextView>(R.id.tv_flush_tips) }
    private val tvAlbum: TextView by lazy { findViewById<TextView>(R.id.tv_album) }
    private val tvHelp by lazy { findViewById<TextView>(R.id.tv_help) }


    //相机
    private val surfaceHolder: SurfaceHolder by lazy { barcodeView.holder }
    private val cameraOperation by lazy { CameraController() }
    private val viewModel: LanleTiaViewModel by viewModel()
    /**
     * Shared by handleScanSuccess, handleDirectScanResult and the check observer; it starts as an
     * empty string, not null.
     */
    private var qrValue: String? = ""
    private var qrType: String? = ""

    private fun setupView() {
        ivBack.setOnClickListener {
            closeScanner()
        }
        tvScanAgain.setOnClickListener {
            // The retry button resumes scanning only when camera permission is already held;
            // otherwise it asks for it again.
            if (hasCameraPermission()) resumeScan() else requestCameraPermission()
        }
        tvHelp.setOnClickListener {
            val intent = Intent(this@QRScanActivity, HelpCenterActivity::class.java)
            intent.putExtra("arg_url", IotPageUrls.helpUrlWithParams())
            intent.putExtra("arg_title", getString(R.string.app_more_help_center))
            startActivity(intent)
        }
        // Direct mode uses fixed text; otherwise deviceName is formatted into the string, and the
        // next check hides the tip when that name is empty.
        if (getResultDirectly) {
            tvScanFailedTips.text = getString(R.string.app_qr_bind_failed_tips_direct)
        } else {
            tvScanFailedTips.text =
                String.format(getString(R.string.app_qr_bind_failed_tips), deviceName)
        }
        if (deviceName.isNullOrEmpty() && !getResultDirectly) {
            tvScanFailedTips.visibility = View.GONE
        } else {
            tvScanFailedTips.visibility = View.VISIBLE
        }
        // The help link shows only in non-direct mode with goneMore false.
        if (!goneMore && !getResultDirectly) {
            tvQRScanHelp.show()
        } else {
            tvQRScanHelp.hide()
        }
        if (getResultDirectly) {
            tvQRScanTips.hide()
        }

        tvQRScanHelp.setOnClickListener {
            // Posts true on the "NAV_DEVICE_TYPE" channel and then closes this screen without
            // setting a result.
            EventBus.getTyped("NAV_DEVICE_TYPE", Boolean::class.java).post(true)
            finish()
        }
        //点击闪光
        clFlush.setOnClickListener {
            // Switches on the current torch state; the icon shows the new state, and the text
            // offers the opposite action.
            if (cameraOperation.isTorchEnabled()) {

                cameraOperation.toggleFlash(false)
                ivFlush.setImageResource(R.drawable.flashlight_off)
                tvFlushTips.text = getString(R.string.app_qr_bind_scan_open_flush)
            } else {

                cameraOperation.toggleFlash(true)
                ivFlush.setImageResource(R.drawable.flashlight_on)
                tvFlushTips.text = getString(R.string.app_qr_bind_scan_close_flush)
            }
            EventTracker.trackView("F8Q_004")
        }
        //选择相册
        tvAlbum.setOnClickListener {
            EventTracker.trackView("F8Q_005")
            // When storage permission is missing, an explain dialog comes first and its action
            // makes the request; both paths end in requestStoragePermission.
            if (!PermissionChecker.hasPermission(
                    this@QRScanActivity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                val title = getString(R.string.storage_permission_title)
                val explain = getString(R.string.storage_permission_explain)
                showPermissionWithExplainForActivity(
                    settingTitle = title,
                    settingExplain = explain,
                    permissionExecute = { requestStoragePermission() }
                )
            } else {
                requestStoragePermission()
            }
        }
    }

    private fun closeScanner() {
        // The torch is switched off before finish so it does not stay lit after the screen closes.
        if (cameraOperation.isTorchEnabled()) {
            cameraOperation.toggleFlash(false)
        }
        finish()
    }

    //请求绑定校验
    private fun sendBindResult(code: String?, type: String?) {
        // A null code is sent as an empty string along with deviceSeries; the answer arrives
        // through getCheckResult in observeViewModel.
        viewModel.checkQrCodeValid(code ?: "", type, deviceSeries)
    }

    // 重置扫码UI状态
    private fun resetScanUi() {
        // 重置手电筒状态
        if (cameraOperation.isTorchEnabled()) {
            // Both the enabled flag and the flash itself are set off, and the icon and text go
            // back to "open".
            cameraOperation.setTorchEnabled(false)
            cameraOperation.toggleFlash(false)
            ivFlush.setImageResource(R.drawable.flashlight_off)
            tvFlushTips.text = getString(R.string.app_qr_bind_scan_open_flush)
        }
        // 隐藏手电筒、失败提示和扫描线
        clFlush.hide()
        clScanFailed.hide()
        qrView.hide()

        // 暂停动画和扫描
        if (scanAnimator.isPaused.not()) {
            scanAnimator.pause()
        }
        // Releases the ScanHandler and the camera as well.
        pauseScan()
    }

    // 显示相机权限提示
    private fun showCameraPermissionPrompt() {
        if (cameraPermissionPrompted) return
        cameraPermissionPrompted = true
        val title = getString(R.string.camera_permission_title)
        val explain = getString(R.string.camera_permission_explain)
        showPermissionWithExplainForActivity(
            settingTitle = title,
            settingExplain = explain,
            permissionExecute = { requestCameraPermission() }
        )
    }

    //开启扫描二维码动画
    private fun startScanLineAnimation() {
        // Called only from onCreate, so the update listener below is attached once. With a 1920 px
        // screen and 3000 ms per pass, the line moves 640 px each second and restarts at the top.
        scanAnimator.apply {
            repeatCount = ValueAnimator.INFINITE
            duration = 3000L
            interpolator = LinearInterpolator()
            start()
        }
        scanAnimator.addUpdateListener { animation: ValueAnimator ->
            qrView.setTranslationY(animation.animatedValue as Float)
        }
    }

    // 继续/恢复扫码动画
    private fun resumeScan() {
        // The animator is paused by resetScanUi, handleScanResults and onPause, so resuming here
        // restarts the line at the point where it stopped.
        if (scanAnimator.isPaused) {
            scanAnimator.resume()
        }
        setScanningState()
        startScanning()
    }

    // 设置扫码状态
    private fun setScanningState() {
        updateQRScanState(QRScanState.Scanning)
    }

    // 扫码成功后发送结果并返回
    private fun finishWithScanResult(code: String?, type: String?, lanleTiaData: LanleTiaCheckRespData? = null, bizDataUri: String?) {
        // The result keys are "qr", "type", "lanleTiaData" and "scan_result". lanleTiaData is null in
        // direct mode. closeScanner turns the torch off before finishing.
        val data = Intent().apply {
            putExtra("qr", code)
            putExtra("type", type)
            putExtra("lanleTiaData", lanleTiaData)  // 绑定校验结果
            putExtra("scan_result", bizDataUri)  // 原始uri
        }
        // The result is set before closeScanner finishes the activity, so the caller receives
        // RESULT_OK with these extras.
        setResult(Activity.RESULT_OK, data)
        closeScanner()
    }

    /**
     * 初始化相机并配置扫码
     *
     * @param enableContinuousFocus true时按预览Surface和扫描区域打开并配置相机，false时仅打开相机
     * @return 是否成功初始化
     */
    private fun initCamera(enableContinuousFocus: Boolean = true): Boolean {
        // Any exception from opening or configuring releases the camera and returns false, letting
        // startCamera retry with the other mode.
        try {
            if (enableContinuousFocus) {
                cameraOperation.openAndConfigure(surfaceHolder, scanArea)
            } else {
                cameraOperation.open()
            }

            // The ScanHandler and its listeners are created only when none exists; pauseScan nulls
            // it, so the next successful open builds a fresh one.
            if (camera == null) {
                camera = ScanHandler(cameraOperation)
                setupCameraCallbacks()
            }
            return true
        } catch (e: Exception) {
            Logger2.warn(TAG, "初始化相机发生异常：${e.message}", e)
            cameraOperation.release()
            return false
        }
    }

    // 扫码输出状态逻辑，可根据不同情况进行
    private fun updateQRScanState(state: QRScanState) {
        // Scanning shows the scan line and hides the failure panel; Failed does the reverse and so
        // exposes the retry button.
        Logger2.debug("updateQRScanState:" + state + "," + Thread.currentThread().name)
        when (state) {
            QRScanState.Scanning -> {
                qrView.show()
                clScanFailed.hide()
            }

            QRScanState.Failed -> {
                qrView.hide()
                clScanFailed.show()

            }

            QRScanState.Success -> {

            }
        }
    }

    // 跳转相册逻辑
    @SuppressLint("NeedOnRequestPermissionsResult")
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    fun openAlbum() {
        try {
            // Picks from external images; the chosen image comes back to onActivityResult under
            // PHOTOREQUEST. Any exception from the launch shows a toast instead.
            val intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED)
            startActivityForResult(intent, PHOTOREQUEST)
        } catch (e: Exception) {
            Logger2.info(TAG, e.message)
            showShortToast(this, "设备上不存在相册，无法启动相册")
        }
    }

    // 是否有相机权限
    private fun hasCameraPermission(): Boolean =
        PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)

    // 启动相机到扫码状态（含 fallback）
    @SuppressLint("NeedOnRequestPermissionsResult")
    @NeedsPermission(Manifest.permission.CAMERA)
    fun startCamera() {
        // Returns at once when a camera is already open with a handler. Otherwise it tries a full
        // configure with the preview surface and scan area, then a plain open, and finishes the
        // screen with a toast only when both fail.
        if (cameraOperation.isOpened() && camera != null) return
        val success = initCamera(enableContinuousFocus = true)
        if (!success) {
            if (!initCamera(enableContinuousFocus = false)) {
                showShortToast(this, "相机无法正常打开！")
                finish()
            }
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    private fun readIntentExtras() {
        val intent = intent
        // Each extra is read only when present, so missing keys keep the field defaults (null or
        // false).
        if (intent.hasExtra("deviceName")) {
            deviceName = intent.getStringExtra("deviceName")
        }
        if (intent.hasExtra("deviceSeries")) {
            deviceSeries = intent.getStringExtra("deviceSeries")
        }
        if (intent.hasExtra("deviceType")) {
            deviceType = intent.getStringExtra("deviceType")
        }
        if (intent.hasExtra("goneMore")) {
            goneMore = intent.getBooleanExtra("goneMore", false)
        }
        if (intent.hasExtra("getResultDirectly")) {
            getResultDirectly = intent.getBooleanExtra("getResultDirectly", false)
        }
        Logger2.debug("deviceName:" + deviceName + ",deviceSeries:" + deviceSeries + ",deviceType:" + deviceType+",getResultDirectly:"+getResultDirectly)
    }

    private fun observeViewModel() {
        // Only a non-direct scan sends a check, so this observer handles results of
        // handleScanSuccess.
        viewModel.getCheckResult().observe(this) {
            when (it) {
                is ApiResult.Success -> {
                    val eventBuilder = TraceDot.EventBuilder()
                    eventBuilder.pageUpdate("qr_scan_success")
                    eventBuilder.type(deviceType.toString())
                    eventBuilder.send()
                    NlogReporter.reportEvent("F8Q_002", "type", deviceType.toString())
                    // The query is parsed again from the stored scan; if parsing throws, qrValue
                    // and qrType keep the values set by handleScanSuccess.
                    val bizDataUri = scanResult?.originalValue ?: ""
                    val qrUri = bizDataUri.toUri()
                    try {
                        qrValue = qrUri.getQueryParameters("qr")?.firstOrNull()
                        qrType = qrUri.getQueryParameters("type")?.firstOrNull()
                    } catch (err: Exception) {
                        Logger2.error(TAG, "resource uri fail", err)
                    }
                    // With a non-null qrValue, the screen finishes only when the response carries
                    // data; the Success state that follows changes no views.
                    if (qrValue != null) {
                        it.value?.let { data ->
                            finishWithScanResult(qrValue, qrType, data, bizDataUri)
                        }
                        updateQRScanState(QRScanState.Success)
                    } else {
                        Logger2.debug("resource uri fail")
                        updateQRScanState(QRScanState.Failed)
                    }
                }

                is ApiResult.Failure -> {
                    // For error code 457 only a toast is shown: no tracking event and no state
                    // change, so the failure panel is not shown.
                    if (it.errorCode == 457) {
                        showShortToast(this, "管理员版本不支持分享授权")
                    } else {
                        val eventBuilder = TraceDot.EventBuilder()
                        eventBuilder.pageUpdate("qr_scan_failed")
                        eventBuilder.type(deviceType.toString())
                        eventBuilder.send()
                        NlogReporter.reportEvent("F8Q_003", "type", deviceType.toString())

                        // The failure panel with its retry button appears, and the scan already
                        // paused in handleScanResults stays paused until retry.
                        updateQRScanState(QRScanState.Failed)
                        showErrorToast(this, it)
                    }
                }
            }
        }
    }

    private fun adjustPreviewSize() {
        // Sets new MATCH_PARENT params, then edits the same params object below to resize the
        // preview.
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        barcodeView.layoutParams = params

        val layoutParams = barcodeView.layoutParams as ConstraintLayout.LayoutParams

        val manager = this.getSystemService(WINDOW_SERVICE)
        if (manager != null) {
            val mWindowManager = this.getSystemService(WINDOW_SERVICE) as WindowManager
            val defaultDisplay = mWindowManager.defaultDisplay
            val checkPoint = Point()
            defaultDisplay.getRealSize(checkPoint)
            val screenWidth: Float = checkPoint.x.toFloat()
            val screenHeight: Float = checkPoint.y.toFloat()


            // Scales the preview to a 1080 by 1920 shape so it covers the real screen, centring
            // the overflow with a negative margin.
            val expectScreenWidth = 1080F
            val expectScreenHeight = 1920F
            val rateW = screenWidth / expectScreenWidth
            val rateH = screenHeight / expectScreenHeight

            // For a 1440 by 1920 screen, rateW is 1.333 and rateH is 1.0, giving height 2560 and
            // top margin -320. For 1080 by 2400, rateH is 1.25, giving width 1350 and left margin
            // -135.
            if (rateW > rateH) {
                val newHeight: Int = (expectScreenHeight * rateW).toInt()
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                layoutParams.height = newHeight
                val marginTop = (-(newHeight - screenHeight) / 2).toInt()
                if (marginTop < 0) {
                    layoutParams.topMargin = marginTop
                }
            } else {
                val newWidth = (expectScreenWidth * rateH).toInt()
                layoutParams.width = newWidth
                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                val marginLeft = (-(newWidth - screenWidth) / 2).toInt()
                if (marginLeft < 0) {
                    layoutParams.leftMargin = marginLeft
                }
            }
        }
    }


    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun hideSystemUi() {
        // Lays content out behind the status and navigation bars and hides them; sticky immersive
        // brings them back only briefly after a swipe.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * The denied and never-ask-again storage callbacks show the same dialog, with a no-op action.
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    fun onAlbumPermissionDeny() {
        Logger2.debug("onAlbumPermissionDeny")
        val title = getString(R.string.storage_permission_never_title)
        val explain = getString(R.string.storage_permission_never_ask)
        showNeverAskAgainDialogForActivity(settingTitle = title, settingExplain = explain) {}
    }

    /**
     * Proceeds with the system request at once, without a separate rationale screen.
     */
    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    fun showRationaleForStorage(request: PermissionRequest) {
        request.proceed()
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    fun onAlbumPermissionNeverAsk() {
        Logger2.debug("onAlbumPermissionNeverAsk")
        val title = getString(R.string.storage_permission_never_title)
        val explain = getString(R.string.storage_permission_never_ask)
        showNeverAskAgainDialogForActivity(settingTitle = title, settingExplain = explain) {}
    }

    // 处理相机权限被拒绝后的操作
    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onCameraDenied() {
        // Without camera permission the preview UI is cleared and any open camera is released.
        resetScanUi()
    }

    // 处理相机权限显示理由后的操作
    @OnShowRationale(Manifest.permission.CAMERA)
    fun showRationaleForCamera(request: PermissionRequest) {
        request.proceed()  // 继续显示权限请求
    }

    // 处理相机权限永久拒绝后的操作
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun onCameraNeverAsk() {
        resetScanUi()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick under PHOTOREQUEST is handled. Any failure, including a missing
        // data intent, is logged with nothing shown to the user.
        if (resultCode == Activity.RESULT_OK && requestCode == PHOTOREQUEST) {
            try {
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, data!!.data)
                // Photo-mode decoding feeds the same handleScanResults path as live camera
                // results.
                handleScanResults(
                    ScanUtil.decodeWithBitmap(
                        this,
                        bitmap,
                        HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create()
                    )
                )
            } catch (e: Exception) {
                Logger2.info(TAG, e.message)
            }
        }
    }

    override fun onBackPressed() {
        // Mirrors closeScanner: the torch is switched off before leaving the screen.
        if (cameraOperation.isTorchEnabled()) {
            Logger2.debug("onBackPressed setTorch")
            cameraOperation.toggleFlash(false)
        }
        super.onBackPressed()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Only the first creation after the surface became invalid starts the camera, and only
        // when permission is held.
        if (!surfaceValid) {
            surfaceValid = true
            if (hasCameraPermission()) {
                startCamera()
            }
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Only clears the flag; releasing the camera is left to pauseScan.
        surfaceValid = false

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code)
        // The preview is resized before any layout pass. Extras are read before setupView, because
        // setupView depends on getResultDirectly, deviceName and goneMore.
        adjustPreviewSize()
        readIntentExtras()

        setupView()
        observeViewModel()
        // Page-entry events are sent only in non-direct mode.
        if (!getResultDirectly) {
            val eventBuilder = TraceDot.EventBuilder()
            eventBuilder.pageIn("qr_scan_device")
            eventBuilder.type(deviceType ?: "")
            eventBuilder.send()
            EventTracker.trackEvent("F8Q_001", "type", deviceType ?: "")
        }
        hideSystemUi()
        initStatusBar()
        // The camera is not opened here; onResume starts scanning. Without permission, resetScanUi
        // pauses the animator just started.
        startScanLineAnimation()
        
        // 初始化时如果没有相机权限，立即重置UI状态
        if (!hasCameraPermission()) {
            resetScanUi()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the infinite animator so it stops updating qrView after destruction.
        scanAnimator.end()
    }

    override fun onPause() {
        super.onPause()
        // The camera is released on every pause and reopened by onResume.
        scanAnimator.pause()
        pauseScan() // 暂停扫码
        if (cameraOperation.isTorchEnabled()) {
            // Only the flag is cleared, because pauseScan has already released the camera; the
            // icon and text are reset so they read "off" on return.
            cameraOperation.setTorchEnabled(false)
            ivFlush.setImageResource(R.drawable.flashlight_off)
            tvFlushTips.text = getString(R.string.app_qr_bind_scan_open_flush)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 分发权限请求结果
        onPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()

        // 如果有相机权限，恢复扫码（startScanning 内部会处理相机初始化）
        if (hasCameraPermission()) {
            if (scanAnimator.isPaused) {
                scanAnimator.resume()
            }
            setScanningState()
            startScanning()

        } else {
            // 只有在没有权限时才重置UI
            resetScanUi()
            showCameraPermissionPrompt()
        }
    }

    /**
     * 设置相机回调
     */
    private fun setupCameraCallbacks() {
        // 设置扫码结果回调
        camera?.setResultListener { results ->
            handleScanResults(results)
        }

        // 设置手电筒回调
        camera?.setWeakLightListener { isDark ->
            if (isDark) {
                // Shows the flash button in low light; in brighter light it is hidden only while
                // the torch is off, so the user can still turn it off.
                clFlush.show()
            } else {
                // 手电筒未开启时隐藏按钮
                if (!cameraOperation.isTorchEnabled()) {
                    clFlush.hide()
                }
            }
        }

    }

    /**
     * 暂停扫码并释放相机
     */
    private fun pauseScan() {
        try {
            // The flag is cleared first, so a later startScanning can proceed even if the release
            // below throws.
            isScanning = false
            
            // 停止ScanHandler扫描
            if (camera != null) {
                // Releasing and nulling the handler makes the next initCamera build a new one with
                // fresh listeners.
                camera?.release()
                camera = null
            }
            
            // 释放相机
            cameraOperation.release()

            // Surface无效时移除回调
            if (!surfaceValid) {
                // The callback added by startScanning is removed only once the surface is gone.
                surfaceHolder.removeCallback(this)
            }
        } catch (e: Exception) {
            Logger2.warn(TAG, "暂停扫描发生异常：${e.message}", e)
        }
    }

    /**
     * 恢复扫码 - 根据Surface状态启动相机或等待Surface创建
     */
    private fun startScanning() {
        try {
            // Checks the holder directly, because the surface can exist while surfaceValid is
            // false, for example when it was created before the callback was added.
            val hasValidSurface =
                surfaceHolder.surface != null && surfaceHolder.surface.isValid
            // 如果已经在扫描状态，避免重复启动
            if (isScanning) {
                return
            }

            // Set before choosing the path, so a start that is waiting for surfaceCreated also
            // blocks repeat calls.
            isScanning = true
            // 根据Surface状态采用不同策略
            if (surfaceValid) {
                // Surface有效，直接启动相机
                startCamera()
            } else if (hasValidSurface) {
                // Surface存在，直接启动
                surfaceValid = true
                // Marks the surface valid so surfaceCreated will not start the camera a second
                // time.
                startCamera()
            } else {
                //Surface不存在，等待创建并设置回调
                surfaceHolder.addCallback(this)
            }

        } catch (e: Exception) {
            Logger2.warn(TAG, "恢复扫描发生异常：${e.message}", e)
        }
    }

    private fun handleScanResults(results: Array<HmsScan?>?) {
        // Only the first result is used. When it is missing or blank, a toast is shown and the
        // scan keeps running.
        if (results == null || results.isEmpty() || TextUtils.isEmpty(results[0]?.originalValue)) {
            showShortToast(this@QRScanActivity, "未识别到二维码")
        } else {
            // The camera and animation stop before the result is handled, so no further results
            // arrive while it is processed.
            pauseScan()
            scanAnimator.pause()

            if (getResultDirectly) {
                handleDirectScanResult(results[0])
            } else {
                handleScanSuccess(results[0])
            }
        }
    }

    // 保存扫码结果和qrValue/qrType
    private fun handleScanSuccess(result: HmsScan?) {
        // A value whose query is qr=A1&type=2 gives qrValue "A1" and qrType "2"; if parsing
        // throws, both are cleared.
        scanResult = result
        val bizDataUri = scanResult?.originalValue
        Logger2.info(TAG, "onSuccess:$bizDataUri")
        val qrUri = if (bizDataUri != null) bizDataUri.toUri() else null
        qrUri?.let {
            try {
                qrValue = qrUri.getQueryParameters("qr")?.firstOrNull()
                qrType = qrUri.getQueryParameters("type")?.firstOrNull()
            } catch (err: Exception) {
                qrValue = null
                qrType = null
                Logger2.warn(TAG, "uri fail", err)
            }
        }
        if (qrValue.isNullOrEmpty()) {
            // For a value matching isK9Watch, the dialog is shown and the failure panel is
            // displayed by hand, because the Success state changes no views.
            if(bizDataUri.isK9Watch()){
                showK9WatchBindDialog()
                updateQRScanState(QRScanState.Success)
                qrView.hide()
                clScanFailed.show()
                return
            }
            val eventBuilder = TraceDot.EventBuilder()
            eventBuilder.pageUpdate("qr_scan_failed")
            eventBuilder.type(deviceType.toString())
            eventBuilder.send()
            NlogReporter.reportEvent("F8Q_003", "type", deviceType.toString())
            showShortToast(this, "无效二维码")
            updateQRScanState(QRScanState.Failed)

        } else {
            // A non-empty qrValue is sent for checking, and observeViewModel finishes the screen
            // or shows the failure.
            sendBindResult(qrValue!!, qrType)
        }

    }

    private fun handleDirectScanResult(result: HmsScan?) {
        scanResult = result

        val bizDataUri = scanResult?.originalValue

        val qrUri = if (bizDataUri != null) bizDataUri.toUri() else null
        if (qrUri != null) {
            // A parse failure is only logged, because direct mode returns the raw value even
            // without the qr and type parameters.
            try {
                qrValue = qrUri.getQueryParameters("qr")?.firstOrNull()
                qrType = qrUri.getQueryParameters("type")?.firstOrNull()
            } catch (err: Exception) {
                Logger2.notice(TAG, "uri fail maybe isbn code", err)
            }
        }

        Logger2.info(TAG, "onSuccess:$bizDataUri")
        Logger2.info(TAG, "$qrValue==123==$qrType")

        // Any non-empty raw value is returned at once; qrValue and qrType may be null, and
        // lanleTiaData is left out.
        if (!bizDataUri.isNullOrEmpty()) {
            finishWithScanResult(qrValue, qrType, bizDataUri = bizDataUri)
        } else {
            Logger2.alert(TAG, "qrcode is empty")
            showShortToast(this@QRScanActivity, "无效二维码")
            updateQRScanState(QRScanState.Failed)
        }
    }

    companion object {
        private const val TAG = "QRScanActivity"
        /**
         * Request code matched in onActivityResult for the gallery pick.
         */
        const val PHOTOREQUEST = 4371//从相册选择
        /**
         * MIME type that limits the picker to images.
         */
        const val IMAGE_UNSPECIFIED = "image/*"
    }
}
