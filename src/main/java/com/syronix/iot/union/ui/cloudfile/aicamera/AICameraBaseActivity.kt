/*
 * Runs a full-screen camera preview on a SurfaceView and hands a captured picture file to
 * subclasses. onResume calls startScan, which opens the camera at once if the surface already
 * exists, or registers this activity as a holder callback so that surfaceCreated opens it later.
 * initCamera opens the shared CameraController, builds an AICameraPreviewHandler when none exists,
 * wires its callbacks, and then resizes the surface to the preview's aspect ratio. onPause calls
 * pauseScan, which stops and drops the handler, releases the camera and turns the torch off. The
 * scanning and surfaceReady flags decide which of these paths runs on each resume.
 */
package com.syronix.iot.union.ui.cloudfile.aicamera

import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.aicamera.camera.AICameraPreviewHandler
import app.bind.qr.CameraController
import app.common.log.Logger2
import app.ui.util2.DensityUtils
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.zoomimagelib2.R
import java.io.File

private const val TAG = "AICameraBaseActivity"

abstract class AICameraBaseActivity: BaseActivity(), SurfaceHolder.Callback{
    /**
     * Assigned in onCreate from createSurfaceView(); adjustPreviewLayout does nothing while it is
     * null.
     */
    var surfaceView: SurfaceView? = null
    /**
     * Null while paused. pausePreview clears it and initCamera builds a new one only when it is
     * null, so callbacks are attached once for each opened session.
     */
    var cameraHelper: AICameraPreviewHandler? = null
    /**
     * True from surfaceCreated until surfaceDestroyed; startScan uses it to choose between opening
     * the camera now and waiting for the callback.
     */
    var surfaceReady = false
    /**
     * Makes repeated startScan calls no-ops until pausePreview resets it.
     */
    var scanning = false
    /**
     * Whole screen in pixels, computed on first use and passed to openAndConfigure.
     */
    private val scanArea by lazy {
        Rect(0, 0, DensityUtils.getScreenWidth(this), DensityUtils.getScreenHeight(this))
    }
    /**
     * Lazy caches its first result, even a null one, so surfaceView must be bound (done in
     * onCreate) before this is first read.
     */
    private val surfaceHolder by lazy {
        surfaceView?.holder
    }
    /**
     * One controller is kept for the whole activity: pausePreview releases it and initCamera
     * reopens the same instance.
     */
    private val cameraOperation by lazy {
        CameraController()
    }

    /**
     * Also switches the torch off and calls onFlashOff so the subclass UI matches the camera
     * state.
     */
    fun pauseScan(){
        pausePreview()
        // 如果当前是开启的闪光灯状态
        if(cameraOperation.isTorchEnabled()){
            cameraOperation.toggleFlash(false)
            cameraOperation.setTorchEnabled(false)
            onFlashOff()
        }
    }

    /**
     * open and configure the camera
     */
    private fun initCamera() {
        // Guards against a second open when surfaceCreated and startScan both reach this method.
        if (cameraOperation.isOpened() && cameraHelper != null) {
            Logger2.d(TAG, "Camera already opened, skip initCamera")
            return
        }
        try {
            cameraOperation.openAndConfigure(surfaceHolder, scanArea)
            if (cameraHelper == null) {
                cameraHelper = AICameraPreviewHandler(cameraOperation)
                setPictureCallbacks()
            }
        } catch (e: Exception) {
            // If configuring fails, the camera is opened without configuration and the handler is
            // still created, so callbacks exist; the error is logged afterwards.
            cameraOperation.open()
            if (cameraHelper == null) {
                cameraHelper = AICameraPreviewHandler(cameraOperation)
                setPictureCallbacks()
            }
            Logger2.e(TAG, "初始化相机发生异常：", e)
        }

        // Runs on both paths and reads the preview size chosen by the controller.
        adjustPreviewLayout()
    }

    private fun adjustPreviewLayout() {
        val it = surfaceView ?: return
        val clRoot = findViewById<View>(R.id.cl_root)
        val clBottomBg = findViewById<View>(R.id.cl_bottom_bg)
        val vLine6 = findViewById<View>(R.id.v_line6)
        val vLine7 = findViewById<View>(R.id.v_line7)

        // Preview size is in the camera's own orientation, while the root size is in screen
        // orientation.
        val currSize = cameraOperation.getParameters2().previewSize
        val sw = clRoot.measuredWidth
        val sh = clRoot.measuredHeight
        var cw = currSize.width
        var ch = currSize.height
        Logger2.d(TAG, "current resolution："+ "${cw}x${ch}")
        Logger2.d(TAG, "screen w h："+ "${sw}x${sh}")
        Logger2.d(TAG, "bottomBgView w h："+ "${clBottomBg.width}x${clBottomBg.height}")
        Logger2.d(TAG, "itSurfaceView w h: ${it.measuredWidth} ${it.measuredHeight} ${it.width} ${it.height}")
        var isRotate = false
        // Example: a portrait screen of 1080x2340 with a 1920x1080 preview gives sh>sw and cw>ch,
        // so cw and ch become 1080 and 1920.
        if (sh > sw && cw > ch || sh < sw && cw < ch) {
            // 屏幕方向与预览帧方向不一致时，预览帧宽高为相反值
            isRotate = true
            cw = currSize.height
            ch = currSize.width
            cameraOperation.setZoomLevel(90)
            Logger2.d(TAG, "isRotate true $cw $ch")
        }

        val lp = it.layoutParams as ConstraintLayout.LayoutParams
        val flpLine6 = vLine6?.layoutParams as? ConstraintLayout.LayoutParams
        val flpLine7 = vLine7?.layoutParams as? ConstraintLayout.LayoutParams
        /**
         * 预览View的等比放大或缩小适配所有手机的方法
         * 计算 1：w1:h1 = screenWidth:h1',得到h1'
         *      即将screenWidth缩放到预览分辨率的宽度,h1缩放相同倍率得到h1'
         * 计算 2：w2:h2 = screenWidth:h2',得到h2'
         *      即将screenHeight缩放到预览分辨率的高度,h2缩放相同倍率得到h2'
         * 计算3：取两个缩放倍率中较小者，使预览帧完整显示在屏幕内
         */
        // 计算1
        val sf1 = sw / cw.toFloat()
        // 计算2
        val sf2 = sh / ch.toFloat()
        // Continuing the example: sf1 = 1080/1080 = 1.0 and sf2 = 2340/1920 ≈ 1.22, so the else
        // branch fills the width. A wider screen would give sf1 > sf2 and fill the height instead.
        if (sf1 > sf2) {
            Logger2.d(TAG, "a itSurfaceView w h: ${lp.width} ${lp.height}")
            // 使用高度缩放倍率计算宽
            lp.width = (cw * sf2).toInt()
            lp.height = sh
            flpLine6?.let { f -> f.height = sh }
            flpLine7?.let { f -> f.height = sh }
            Logger2.d(TAG, "b itSurfaceView w h: ${lp.width} ${lp.height}")
            cameraHelper?.apply {
                cropRect = RectF()
                // Height left above the bottom bar, which covers the lower part of the preview.
                val realH = sh - clBottomBg.measuredHeight //预览画面被底部布局截取
                cropRect?.let {
                    Logger2.d(TAG, "c itSurfaceView w h: ${clBottomBg.measuredWidth} ${clBottomBg.measuredHeight} ${clBottomBg.width} ${clBottomBg.height}")
                    it.left = 0f
                    // The crop rect holds fractions of the frame (0..1). When rotated, the frame
                    // axes are swapped relative to the screen, so the visible fraction goes on the
                    // right edge. Example: sh=2340 and a bar of 540 give 1800/2340 ≈ 0.77.
                    it.right = if(isRotate) (realH / sh.toFloat()) else 1f
                    it.top = 0f
                    it.bottom = if(isRotate) 1f else (realH / sh.toFloat())
                }
            }
            Logger2.d(TAG, "d itSurfaceView w h: ${cameraHelper?.cropRect}")
        } else {
            // 宽度缩放倍率应用与高度
            val defH = (ch * sf1).toInt()
            // In the example, defH = 1920×1.0 = 1920; a bar of 540 gives realH = 1800.
            val realH = sh - clBottomBg.measuredHeight //预览画面被底部布局截取
            lp.width = sw
            lp.height = defH
            lp.topMargin = 0
            flpLine6?.let { f -> f.height = defH }
            flpLine7?.let { f -> f.height = defH }
            // A crop is set only when the bar overlaps the preview. Example: 1800/1920 = 0.9375
            // becomes the bottom edge when the frame is not rotated.
            if(realH < defH){
                cameraHelper?.apply {
                    cropRect = RectF()
                    cropRect?.let {
                        Logger2.d(TAG, "c itSurfaceView w h: ${clBottomBg.measuredWidth} ${clBottomBg.measuredHeight} ${clBottomBg.width} ${clBottomBg.height}")
                        it.left = 0f
                        it.right =  if(isRotate) (realH / defH.toFloat()) else 1f
                        it.top = 0f
                        it.bottom =  if(isRotate) 1f else (realH / defH.toFloat())
                    }
                }
            }
            Logger2.d(TAG, "itSurfaceView 2 w h: ${lp.width} ${lp.height} ${lp.leftMargin} $sw $defH")
        }
        // forceLayout plus requestLayout make the changed LayoutParams of the surface and both
        // guide lines take effect.
        it.forceLayout()
        it.requestLayout()
        vLine6?.forceLayout()
        vLine6?.requestLayout()
        vLine7?.forceLayout()
        vLine7?.requestLayout()
    }

    /**
     * Resetting scanning first lets the next startScan proceed even if a later step throws.
     */
    fun pausePreview(){
        try {
            scanning = false
            // helper
            if (cameraHelper != null) {
                cameraHelper?.stopPreview()
                cameraHelper = null
            }
            //operation
            cameraOperation.release()
            // While the surface is not yet created, the callback is removed, so a late
            // surfaceCreated cannot open the camera after a pause.
            if (!surfaceReady) {
                surfaceHolder?.removeCallback(this)
            }
        }catch (e: Exception) {
            Logger2.e(TAG, "暂停预览发生异常：", e)
        }
    }

    private fun setPictureCallbacks() {
        cameraHelper?.setResultCallback{
            try{
                // The same fixed file name is checked each time; the preview is stopped before the
                // file is handed on, and onPictureSaved runs only if the file exists.
                val filePath = "${AICameraPreviewHandler.getImageDir()}${File.separator}ai_camera_img.jpg"
                val file = File(filePath)
                pausePreview()
                if (file.exists()) {
                    Logger2.d("snap a picture, path:${file.absoluteFile}")
                    onPictureSaved(file)
                }
            } catch (e: Exception) {
                Logger2.e("snap picture exception:", e)
            }
        }
        // A true flag calls onDarkDetected and a false flag calls onLightDetected.
        cameraHelper?.setLightVisibleCallback { isLightOn ->
            if (isLightOn) {
                onDarkDetected()
            } else {
                onLightDetected()
            }
        }
    }

    fun startScan(){
        try {
            //robust to call start many times
            if (scanning) {
                return
            }
            scanning = true
            // while surface ready, start camera
            if (surfaceReady) {
                initCamera()
            } else {
                // 如果surface未创建完成，添加callback，在回调中打开相机
                surfaceHolder?.addCallback(this);
            }
        }catch (e: Exception){
            Logger2.e(TAG, "开启扫描发生异常：", e)
        }
    }

    /**
     * 打开或者关闭手电筒
     */
    fun setFlashlight(isOpen: Boolean) {
        Logger2.d("AI拍照预览 ：开关手电筒 $isOpen")
        // Sets both the flash mode and the torch flag that pauseScan and onDestroy check, then
        // notifies the subclass.
        cameraOperation.toggleFlash(isOpen)
        cameraOperation.setTorchEnabled(isOpen)
        if (isOpen) {
            onFlashOn()
        } else {
            onFlashOff()
        }
    }

    open fun onFlashOff(){}

    open fun onFlashOn(){}

    open fun onLightDetected(){}

    open fun onDarkDetected(){}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews and bindSurfaceView so their view lookups
        // succeed, and surfaceView must exist before onResume reaches startScan.
        setContentView(getLayoutId())

        initData()
        initPresenter()
        initViews()
        bindSurfaceView()

        hideSystemUi()
        initStatusBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the flash is handled here; the camera itself is released in onPause.
        if (cameraOperation.isTorchEnabled()){
            //关闭闪光灯
            cameraOperation.toggleFlash(false)
        }
    }

    override fun onPause() {
        super.onPause()
        pauseScan()
    }

    override fun onResume() {
        super.onResume()
        startScan()
    }

    protected abstract fun getLayoutId(): Int

    private fun bindSurfaceView(){
        surfaceView = createSurfaceView()
    }

    private fun hideSystemUi(){
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        )
    }

    protected abstract fun initData()

    protected abstract fun initPresenter()

    abstract fun initViews()

    abstract fun createSurfaceView(): SurfaceView

    /**
     * 拍照回调
     */
    abstract fun onPictureSaved(file: File)

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Opens the camera without checking scanning; this relies on startScan being the only
        // place that registers this callback.
        if (!surfaceReady) {
            surfaceReady = true
            initCamera()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        //do nothing
    }

    /**
     * Only clears the flag; releasing the camera is left to onPause.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
    }

    fun isFlashOn(): Boolean{
        return cameraOperation.isFlashEnabled()
    }
}
