/*
 * Frame layout for the video chat screen that turns camera, microphone and camera-switch clicks
 * into calls on a Koin-injected PadVideoCallViewModel. It also has helpers that round a
 * SurfaceView's corners and set a TextView's top icon. Every constructor runs init, which stores
 * the hosting PadVideoChatActivity that setTopDrawable later uses for resources.
 */
package com.syronix.iot.union.ui.videocall

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.TextView
import app.log.facade.ErrorLogWriter
import app.common.log.Logger2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 视频帧布局
 */
open class PadVideoFrameLayout : FrameLayout, KoinComponent {

    /**
     * Resolved lazily from Koin on first use, so the view model must be registered before any
     * click handler runs.
     */
    private val callViewModel: PadVideoCallViewModel by inject()

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    var mContext: PadVideoChatActivity? = null

    private val TAG_NAME = " View Frame："

    private fun init(context: Context) {
        // Unchecked cast: inflating this view with any context that is not a PadVideoChatActivity
        // throws ClassCastException during construction.
        this.mContext = context as PadVideoChatActivity
    }

    /**
     * 是否主动关闭摄像头
     */
    fun onLocalAudioCameraClicked(camera: Boolean) {
        callViewModel.setVideoMuted(camera)
    }

    /**
     * 是否主动关闭麦克风
     */
    fun onLocalAudioMuteClicked(muted: Boolean, source: String = "frame") {
        callViewModel.setAudioMuted(muted, source)
    }

    /**
     * 是否切换摄像头
     */
    fun onSwitchCameraClicked() {
        // A null LiveData value counts as camera off, so switching is refused until the camera
        // state has been set to true.
        val cameraEnabled = callViewModel.localCamera.value ?: false
        if (!cameraEnabled) {
            Logger2.log("VideoCall:" + TAG_NAME, "switchCamera: 摄像头已经关闭")
            ErrorLogWriter.error("请打开摄像头开关")
            return
        }
        callViewModel.switchCamera()
    }

    /**
     * 设置视频圆角
     */
    fun setSurfaceViewCorner2(surfaceView: SurfaceView, radius: Float) {
        surfaceView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val globalRect = Rect()
                // The outline uses only the visible on-screen size. A global rect of (100, 200,
                // 500, 500) gives a rounded rect of (0, 0, 400, 300), so a partly hidden view gets
                // corners sized to its visible part.
                view.getGlobalVisibleRect(globalRect)
                val selfRect = Rect(
                    0,
                    0,
                    globalRect.right - globalRect.left,
                    globalRect.bottom - globalRect.top
                )
                Logger2.log("VideoCall:" + TAG_NAME, "selfRect = $selfRect")
                outline.setRoundRect(selfRect, radius)
            }
        }
        // Without clipping to the outline, the rounded outline would not cut off the video's
        // corners.
        surfaceView.clipToOutline = true
    }

    /**
     * 设置 TextView 顶部图标
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun setTopDrawable(res: Int, view: TextView?) {
        mContext?.apply {
            val drawable = resources.getDrawable(res)
            // setCompoundDrawables does not size the drawable, so its bounds are set to its
            // minimum size first; if mContext is null, nothing happens.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            view?.setCompoundDrawables(null, drawable, null, null)
        }
    }
}
