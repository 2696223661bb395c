/*
 * Base activity for QR scanning, where subclasses supply the layout, the preview SurfaceView, the
 * scan-line image and a success callback. onCreate inflates the layout, stretches the preview to
 * cover the screen, hides the system bars and starts a looping scan-line animation. On each
 * resume, startScan opens the camera through CameraController, either at once if the surface
 * already exists or later from surfaceCreated, and wraps it in a ScanHandler whose listeners feed
 * onScanResults and the torch hooks. The first non-empty decoded value stops scanning and goes to
 * onScanSuccess. onPause releases both camera objects and turns the torch off, and the scanning
 * and surfaceReady flags stop the camera from being opened twice.
 */
package com.syronix.iot.union.ui.scan

import android.animation.ValueAnimator
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.huawei.hms.ml.scan.HmsScan
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.ui.scan.viewmodel.ScanCodeViewModel

import app.bind.qr.CameraController
import app.bind.qr.ScanHandler
import app.common.log.Logger2
import app.ui.util2.DensityUtils
import app.util2.hide
import app.util2.show
import app.ui.util2.showShortToast

import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class QRScanBaseActivity : BaseActivity(), SurfaceHolder.Callback {

    /**
     * Wrapper created once the camera is open and cleared in pauseScan; while it is non-null and
     * the controller reports open, initCamera returns early.
     */
    private var camera: ScanHandler? = null
    /**
     * Lazy caches its first result, so this must not be read before adjustPreviewLayout assigns
     * surfaceView, otherwise it stays null for the activity's lifetime.
     */
    private val surfaceHolder by lazy {
        surfaceView?.holder
    }

    /**
     * True between surfaceCreated and surfaceDestroyed; decides whether startScan opens the camera
     * now or waits for the callback.
     */
    private var surfaceReady: Boolean = false
    protected abstract val scanLineView: ImageView
    protected var surfaceView: SurfaceView? = null

    protected abstract val layoutId: Int
    protected abstract fun initViews()
    protected abstract fun initArguments()
    protected abstract val previewView: SurfaceView
    protected abstract fun initListeners()
    protected abstract fun onScanSuccess(result: String)

    /**
     * Set by startScan and cleared by pauseScan, so repeated resumes without a pause do not reopen
     * the camera.
     */
    private var scanning = false
    private var scanLine: ImageView? = null

    protected val cameraOperation by lazy {
        CameraController()
    }

    /**
     * Full-screen rectangle in pixels handed to openAndConfigure as the scan region.
     */
    val scanArea: Rect by lazy {
        Rect(
            0,
            0,
            DensityUtils.getScreenWidth(this),
            DensityUtils.getScreenHeight(this)
        )
    }
    /**
     * The line travels from 0 to the screen height minus 270 dp; for example, if 270 dp is 810 px
     * on a 2340 px tall screen, the line moves 0 to 1530 px.
     */
    val scanAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(
            0f,
            DensityUtils.getScreenHeight(this).toFloat() - DensityUtils.dpToPx(
                BaseApp.instance!!,
                270f
            )
        )
    }

    val scanCodeViewModel: ScanCodeViewModel by viewModel()

    /**
     * A repeat count of -1 loops forever; each 3-second linear pass moves the scan line top to
     * bottom and then restarts.
     */
    private fun startScanAnimation() {
        scanAnimator.apply {
            repeatCount = -1
            duration = 3000L
            interpolator = LinearInterpolator()
        }
        scanAnimator.start()
        scanAnimator.addUpdateListener {
            updateScanLinePosition(it)
        }
    }

    /**
     * The cast holds because the animator was built with ofFloat.
     */
    private fun updateScanLinePosition(animation: ValueAnimator) {
        scanLine?.translationY = animation.animatedValue as Float
    }

    @Suppress("DEPRECATION", "DEPRECATED_SYMBOL_WITH_MESSAGE")
    private fun initCamera() {
        // Skips a second open when the surface callback and startScan both reach here.
        if (cameraOperation.isOpened() && camera != null) {
            Logger2.info("QRScanBaseActivity", "Camera already opened, skip initCamera")
            return
        }
        // If configuring with the holder and scan area throws, the fallback opens the camera
        // plainly but still creates the handler, so results are still delivered.
        try {
            // 获取SurfaceHolder对象
            cameraOperation.openAndConfigure(surfaceHolder, scanArea)
            // A handler is created only when none exists, so listeners are registered once per
            // handler.
            if (camera == null) {
                camera = ScanHandler(cameraOperation)
                setupCallbacks()
            }
        } catch (e: Exception) {
            cameraOperation.open()
            if (camera == null) {
                camera = ScanHandler(cameraOperation)
                setupCallbacks()
            }
            Logger2.error("QRScanBaseActivity", "初始化相机发生异常：${e.message}")
        }
    }

    @Suppress("DEPRECATION")
    private fun adjustPreviewLayout() {
        // These assignments must come before anything reads surfaceHolder.
        this.surfaceView = previewView
        this.scanLine = scanLineView

        // Replaces the preview's params with match-parent ConstraintLayout params, which the code
        // below then resizes.
        surfaceView?.let { view ->
            view.layoutParams = ConstraintLayout.LayoutParams(-1, -1)
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            val wm =
                getSystemService(WINDOW_SERVICE) as WindowManager? ?: return

            wm.apply {
                val point = Point()
                defaultDisplay.getRealSize(point)
                val width = point.x.toFloat()
                val height = point.y.toFloat()

                // Scale a 1080x1920 preview to cover the screen and centre the overflow
                val ratioX = width / 1080f
                val ratioY = height / 1920f

                val offset: Int

                // The larger ratio wins, so the preview covers both axes; e.g. on 1080x2400,
                // ratioY 1.25 > ratioX 1.0 gives width 1350 and leftMargin -135, while on
                // 1200x1920 the preview height is 2133 and topMargin -106.
                if (ratioX > ratioY) {
                    val previewHeight = (1920 * ratioX).toInt()
                    params.width = -1
                    params.height = previewHeight
                    offset = (-(previewHeight - height) / 2).toInt()
                    // The offset is zero or negative; a margin is set only when the preview
                    // actually overflows.
                    if (offset < 0) {
                        params.topMargin = offset
                    }
                } else {
                    val previewWidth = (1080 * ratioY).toInt()
                    params.width = previewWidth
                    params.height = -1
                    offset = (-(previewWidth - width) / 2).toInt()
                    if (offset < 0) {
                        params.leftMargin = offset
                    }
                }

            }
        }
    }

    /**
     * Lays content out behind the bars and hides them; sticky immersive mode re-hides them after a
     * swipe reveals them.
     */
    private fun hideSystemUi() {
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    protected open fun onFlashOn() {}

    protected open fun onFlashOff() {}

    protected open fun onTorchOn() {}

    protected open fun onTorchOff() {}

    /**
     * Returns the controller's flash-enabled state.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun isCameraOpened(): Boolean {
        return cameraOperation.isFlashEnabled()
    }


    /**
     * Only the first result is used; an empty or blank first value shows a toast, and the camera
     * keeps scanning.
     */
    private fun onScanResults(results: Array<out HmsScan?>?) {
        if (results == null
            || results.isEmpty()
            || TextUtils.isEmpty(results[0]?.originalValue)
        ) {
            showShortToast(this@QRScanBaseActivity, "未识别到二维码")
            return
        }

        // Releases the camera before the result is delivered, so no further results arrive until
        // startScan runs again.
        pauseScan()
        scanAnimator.pause()

        val result = results[0]?.originalValue
        Logger2.log("ScanCode: onSuccess:$result")

        if (result.isNullOrEmpty()) {
            showShortToast(this@QRScanBaseActivity, "无效二维码")
            scanLine?.let { it.hide() }
            onScanFailed()
        } else {
            onScanSuccess(result)
        }
    }

    /**
     * Releases the handler before the controller and resets scanning so the next startScan can
     * reopen; exceptions are only logged.
     */
    private fun pauseScan() {
        try {
            scanning = false
            camera?.release()
            camera = null
            cameraOperation.release()
            // If the surface never became ready, the callback registered by startScan is withdrawn
            // so a later surfaceCreated does not open the camera.
            if (!surfaceReady) {
                surfaceHolder?.removeCallback(this)
            }
        } catch (e: Exception) {
            Logger2.error("QRScanBaseActivity", "暂停扫描发生异常：${e.message}")
        }
    }

    private fun onScanFailed() {
    }


    /**
     * Opens the camera once the surface exists; the flag ignores repeated creation calls.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        if (!surfaceReady) {
            surfaceReady = true
            initCamera()
        }
    }

    /**
     * Only clears the flag; releasing the camera is left to pauseScan.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    private fun setupCallbacks() {
        camera?.setResultListener {
            onScanResults(it)
        }

        // The weak-light Boolean maps directly to the onTorchOn or onTorchOff hook.
        camera?.setWeakLightListener {
            if (it) {
                onTorchOn()
            } else {
                onTorchOff()
            }
        }
    }

    private fun onScanStarted() {

    }

    /**
     * The layout must be set before the init hooks, and adjustPreviewLayout runs after initViews
     * because it reads previewView and scanLineView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        initArguments()
        initViews()
        initListeners()
        adjustPreviewLayout()
        hideSystemUi()
        initStatusBar()
        startScanAnimation()
    }

    /**
     * Turns the flash off if the torch flag is still set, then stops the animator.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (cameraOperation.isTorchEnabled()) {
            cameraOperation.toggleFlash(false)
        }
        scanAnimator.end()
    }

    /**
     * Pauses the animation, releases the camera, and clears the flash and torch state, notifying
     * onFlashOff only when the torch was on.
     */
    override fun onPause() {
        super.onPause()
        scanAnimator.pause()
        pauseScan()
        if (cameraOperation.isTorchEnabled()) {
            cameraOperation.toggleFlash(false)
            cameraOperation.setTorchEnabled(false)
            onFlashOff()
        }
    }

    /**
     * Scanning restarts on every resume, including after a successful scan, once onPause has run.
     */
    override fun onResume() {
        super.onResume()
        startScan()
    }

    /**
     * The line is shown and the animation resumed before the scanning guard, so these run even
     * when scanning is already active.
     */
    protected fun startScan() {
        scanLine?.let { it.show() }
        if (scanAnimator.isPaused) {
            scanAnimator.resume()
        }
        try {
            if (scanning) {
                return
            }
            scanning = true
            // Opens the camera now if the surface exists; otherwise surfaceCreated does it later.
            if (surfaceReady) {
                initCamera()
            } else {
                surfaceHolder?.addCallback(this)
            }
        } catch (e: Exception) {
            Logger2.error("QRScanBaseActivity", "开启扫描发生异常：${e.message}")
        }
        onScanStarted()
    }

    /**
     * Sets the flash and the torch flag together so onPause and onDestroy can detect a lit torch,
     * then notifies the matching hook.
     */
    @Suppress("DEPRECATION")
    protected fun setCameraOpen(open: Boolean) {
        Logger2.log("扫码模块 ：打开相机 $open")
        cameraOperation.toggleFlash(open)
        cameraOperation.setTorchEnabled(open)

        if (open) {
            onFlashOn()
        } else {
            onFlashOff()
        }
    }
}
