/*
 * Hosts local media controls for a video call inside VideoChatActivity, driving the RTC engine
 * from VideoCallManager and clipping SurfaceViews to rounded corners. Camera on/off, audio mute
 * and camera switching all call the engine through null-safe chains, so a missing engine makes
 * them silently do nothing. The injected VideoCallViewModel holds shared camera-open state:
 * onLocalAudioCameraClicked writes it and onSwitchCameraClicked reads it, so switching only works
 * after the camera toggle has recorded the camera as open.
 */
package com.syronix.iot.union.call

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.TextView
import app.log.facade.ErrorLogWriter
import app.log.facade.TaggedLogWriter
import app.util5.VideoCallManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class VideoFrameLayout : FrameLayout, KoinComponent {

    /**
     * Resolved from Koin lazily on first access, not at construction.
     */
    private val callViewModel: VideoCallViewModel by inject()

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

    var mContext: VideoChatActivity? = null
    private fun init(context: Context) {
        // Every constructor runs this cast, so the view can only be built with a VideoChatActivity
        // context; any other context throws ClassCastException.
        mContext = context as VideoChatActivity
    }

    /**
     * Open so subclasses can change the prefix used in every log line here.
     */
    open val TAG_NAME = " View Frame："

    /**
     * camera = true turns the camera off (stop publishing, stop capture, stop preview); false
     * reverses each step.
     */
    fun onLocalAudioCameraClicked(camera: Boolean) {
        val muteRet = VideoCallManager.getOrCreateInstance()?.getRtcEngine()?.muteLocalVideoStream(camera)
        // The code logs 0 as success and -5 as a rejected call; a null result from a missing
        // engine falls into the failure branch.
        if (muteRet == 0) {
            TaggedLogWriter.infoWithTag("VideoCall：" + TAG_NAME, "muteLocalVideoStream: ${if (camera) "取消发布视频流成功" else "发布视频流成功"}")
        } else if (muteRet == -5) {
            TaggedLogWriter.infoWithTag("VideoCall：" + TAG_NAME, "muteLocalVideoStream: ${if (camera) "取消发布视频流调用被拒绝" else "发布视频流调用被拒绝"}")
        } else {
            TaggedLogWriter.infoWithTag("VideoCall：" + TAG_NAME, "muteLocalVideoStream: ${if (camera) "取消发布视频流失败" else "发布视频流失败"}")
        }
        val enableLocalVideo =
            VideoCallManager.getOrCreateInstance()?.getRtcEngine()?.enableLocalVideo(!camera)
        // A null result is treated as 0, so a missing engine is not logged as a failure.
        if ((enableLocalVideo ?: 0) < 0) {
            TaggedLogWriter.infoWithTag("VideoCall：" + TAG_NAME, "enableLocalVideo: fail ${enableLocalVideo}")
        } else {
            TaggedLogWriter.infoWithTag("VideoCall：" + TAG_NAME, "enableLocalVideo:  ${if (!camera) "本地视频采集打开" else "关闭本地视频采集"}")
        }
        if (camera) {
            VideoCallManager.getOrCreateInstance()?.getRtcEngine()?.stopPreview()
        } else {
            VideoCallManager.getOrCreateInstance()?.getRtcEngine()?.startPreview()
        }
        // Shared state changes only when both calls return exactly 0; e.g. muteRet 0 with
        // enableLocalVideo -1 still toggles preview but leaves the view model unchanged.
        if (muteRet == 0 && enableLocalVideo == 0) {
            callViewModel.updateCameraOpen(!camera)

            TaggedLogWriter.infoWithTag("VideoCall：" + TAG_NAME, "handleAudioCameraChanged: ${!camera}")
        }
    }


    /**
     * First applies the opposite mute state and, if that succeeds, restarts local audio capture by
     * disabling then enabling it; the later call sets the requested state.
     */
    fun onLocalAudioMuteClicked(muted: Boolean) {
        val muteMedia =
            VideoCallManager.getOrCreateInstance()?.getRtcEngine()?.muteLocalAudioStream(!muted)
        if (muteMedia == 0) {
            VideoCallManager.getOrCreateInstance()?.getRtcEngine()?.enableLocalAudio(false)
            VideoCallManager.getOrCreateInstance()?.getRtcEngine()?.enableLocalAudio(true)
            TaggedLogWriter.infoWithTag("VideoCall：" + TAG_NAME, "switchMuteLocalAudioStream: final muted = ${!muted}" )
        }
        // This call decides the final published state, and only its result is logged.
        val ret = VideoCallManager.getOrCreateInstance()?.getRtcEngine()?.muteLocalAudioStream(muted)
        if (ret == 0) {
            TaggedLogWriter.infoWithTag("VideoCall：" + TAG_NAME, "muteLocalAudioStream: ${if (muted) "取消发布本地音频流成功" else "发布本地音频流成功"}" )
        } else if (ret == -5) {
            TaggedLogWriter.infoWithTag("VideoCall：" + TAG_NAME, "muteLocalAudioStream: ${if (muted) "取消发布本地音频流调用被拒绝" else "发布本地音频流调用被拒绝"}" )
        } else {
            TaggedLogWriter.infoWithTag("VideoCall：" + TAG_NAME, "muteLocalAudioStream: ${if (muted) "取消发布本地音频流失败" else "发布本地音频流失败"}" )
        }

    }

    fun onSwitchCameraClicked() {
        // A null state value counts as closed, so switching is refused until the camera state has
        // been set to true.
        if (callViewModel.cameraOpenState().value != true) {
            TaggedLogWriter.infoWithTag(
                "VideoCall：" + TAG_NAME,
                "switchCamera: 摄像头已经关闭"
            )
            ErrorLogWriter.error("请打开摄像头开关")
            return
        }
        val switchCamera = VideoCallManager.getOrCreateInstance()?.getRtcEngine()?.switchCamera()
        // As above, a null result counts as 0; the final log prints the raw value, null included.
        if ((switchCamera ?: 0) < 0) {
            TaggedLogWriter.infoWithTag("VideoCall：" + TAG_NAME, "switchCamera: fail")
        }
        TaggedLogWriter.infoWithTag("VideoCall：" + TAG_NAME, "onSwitchCameraClicked: ${switchCamera}" )
    }


    //圆角设置
    fun setSurfaceViewCorner(surfaceView: SurfaceView, radius: Float) {
        // If the engine instance or its floatDialog is null, the surface keeps its current outline
        // and clipping.
        val animatorSet = VideoRtcEngine.getInstance()?.floatDialog
        animatorSet?.let {
            surfaceView.outlineProvider = RoundCornerOutlineProvider(it, this, radius)
            surfaceView.clipToOutline = true

        }
    }

    fun setSurfaceViewCorner2(surfaceView: SurfaceView, radius: Float) {
        surfaceView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val selfRect = android.graphics.Rect()
                view.getGlobalVisibleRect(selfRect)
                // The visible rect is moved to the origin; e.g. a global visible rect
                // (100,200)-(500,500) gives (0,0,400,300), and a partly hidden view gives only its
                // visible size.
                val rect = android.graphics.Rect(0, 0, selfRect.right - selfRect.left - 0,
                    (selfRect.bottom - selfRect.top) - 0)
                TaggedLogWriter.infoWithTag("VideoCall：" + TAG_NAME, "selfRect = $rect")
                outline.setRoundRect(rect, radius)
            }
        }
        surfaceView.clipToOutline = true
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun setTopDrawable(res: Int, view: TextView?) {
        // Bounds are set explicitly because setCompoundDrawables draws with the drawable's
        // existing bounds; nothing happens if the context or view is null.
        mContext?.resources?.getDrawable(res)?.let { drawable ->
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            view?.setCompoundDrawables(null, drawable, null, null)
        }
    }

}
