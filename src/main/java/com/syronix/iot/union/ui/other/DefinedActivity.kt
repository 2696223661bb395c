/*
 * Shows an HMS Scan Kit camera view inside the rim layout and limits recognition to a square box
 * in the middle of the screen. onCreate builds the RemoteView, registers its light and result
 * callbacks, adds it to the layout, then binds the back and flashlight buttons. Each later
 * lifecycle method calls super and then passes the same event to that RemoteView. When a scan with
 * a non-empty value arrives, the first HmsScan goes back to the caller with RESULT_OK and the
 * screen closes.
 */
package com.syronix.iot.union.ui.other

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 演示defined视图的使用
 *
 */
class DefinedActivity : BaseActivity() {
    private var rimLayout: FrameLayout? = null
    private var remoteView: RemoteView? = null

    // 标题控件
    private var backImage: ImageView? = null
    private var flashlightImage: ImageView? = null

    private var screenWidth = 0
    private var screenHeight = 0
    private val scanFrameSize = 240
    /**
     * Order matters: index 0 is shown when a tap finds the light off, and index 1 when it finds it
     * on.
     */
    private val flashlightIcons = intArrayOf(R.drawable.flashlight_on, R.drawable.flashlight_off)

    // 灯光回调
    private fun onLightVisible(visible: Boolean) {
        // The button is only ever made visible here, so a false value leaves its current
        // visibility as it was.
        if (visible) {
            flashlightImage?.visibility = View.VISIBLE
        }
    }

    // 结果回调
    private fun handleScanResult(results: Array<HmsScan>?) {
        // A null array, an empty array, a null first element or an empty original value all fail
        // this check, so the activity stays open; if several codes arrive, only element 0 is
        // returned.
        if (results?.getOrNull(0)?.originalValue?.isNotEmpty() == true) {
            val intent = Intent()
            // The caller reads the scan back from the scanResult key of the result intent.
            intent.putExtra("scanResult", results[0])
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    // 头部返回按钮的点击时间
    private fun onBackClick(view: View) {
        finish()
    }

    // 闪光灯光点击事件
    private fun toggleFlashlight(view: View) {
        // lightStatus is read before switchLight, so the branch reflects the state before the
        // toggle; with a null remoteView the else branch runs but the safe call skips switchLight.
        if (remoteView?.lightStatus == true) {
            remoteView?.switchLight()
            flashlightImage?.setImageResource(flashlightIcons[1])
        } else {
            remoteView?.switchLight()
            flashlightImage?.setImageResource(flashlightIcons[0])
        }
    }

    // 绑定返回按钮
    private fun bindBackButton() {
        backImage = findViewById(R.id.back_img)
        backImage?.setOnClickListener { v -> onBackClick(v) }
    }

    // 绑定闪光灯按钮
    private fun bindFlashlightButton() {
        // flashlightImage must already hold the layout view, which onCreate assigns before this
        // runs; if it were null, no listener would be attached.
        flashlightImage?.setOnClickListener { v -> toggleFlashlight(v) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_defined)
        rimLayout = findViewById(R.id.rim)

        // 获取屏幕分辨率
        val density = resources.displayMetrics.density
        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels

        // 设置扫描区域大小240dp，同时兼容不同分辨率的手机
        val scanFrameSize = (scanFrameSize * density).toInt()
        val rect = Rect()
        // Example: a 1080x2340 screen with a 720 px frame gives left 180, right 900, top 810 and
        // bottom 1530; integer division makes an odd frame size one pixel smaller.
        rect.left = screenWidth / 2 - scanFrameSize / 2
        rect.right = screenWidth / 2 + scanFrameSize / 2
        rect.top = screenHeight / 2 - scanFrameSize / 2
        rect.bottom = screenHeight / 2 + scanFrameSize / 2

        // 初始化RemoteView配置
        remoteView = RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0).build()
        flashlightImage = findViewById(R.id.flush_btn)

        // 设置闪光灯与扫码结果回调
        remoteView?.setOnLightVisibleCallback { onLightVisible(it) }
        remoteView?.setOnResultCallback { handleScanResult(it) }
        // The saved state goes to the view's own onCreate, after both callbacks are registered.
        remoteView?.onCreate(savedInstanceState)

        // 将该view添加到布局
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // The view fills the rim container, while the box was computed from the full display size.
        rimLayout?.addView(remoteView, layoutParams)
        bindBackButton()
        bindFlashlightButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        remoteView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        remoteView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }
}
