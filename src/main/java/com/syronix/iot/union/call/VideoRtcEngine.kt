/*
 * Holds one process-wide video call engine that connects the call screen, the floating call window
 * and host callbacks. Host code calls init first to supply the Application and call loader, then
 * assigns callHelper and the two listener interfaces. Other call code then reaches these through
 * forwarding methods, each of which does nothing while its target is unset. The floating window is
 * built lazily from the stored Application and dropped on dismiss. The last channel config is
 * remembered so reconnect can leave the channel and join it again.
 */
package com.syronix.iot.union.call

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import com.syronix.iot.union.transition.TransitionParam
import app.log.facade.TaggedLogWriter
import core.union.iot.ui.floatwindow.CallVideoLayout
import core.union.iot.ui.floatwindow.listener.FloatViewListener
import app.util5.AppUtils2
import app.util5.RtcEncoderConfig

class VideoRtcEngine private constructor() {
    companion object {
        /**
         * Volatile so the double-checked creation in obtainInstance publishes a fully built engine
         * to other threads.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: VideoRtcEngine? = null

        @JvmStatic
        fun getInstance(): VideoRtcEngine? = obtainInstance()

        @JvmStatic
        fun obtainInstance(): VideoRtcEngine? {
            if (instance == null) {
                synchronized(VideoRtcEngine::class.java) {
                    if (instance == null) {
                        instance = VideoRtcEngine()
                    }
                }
            }
            return instance
        }
    }

    /**
     * Callbacks into the host app: the main screen Intent, offline dialogs, stopping TTS and
     * players, and notifications.
     */
    interface IVideoListener {
        fun getMainActivityIntent() : Intent?
        fun showOfflineDialog(sessionId: String?, msg: String?)
        fun stopTtsAndPlayer()
        fun sendNotify(message: String)
    }
    /**
     * Call state pushed to the floating window, such as answered, camera on or off, call info, and
     * which side fills the large container.
     */
    interface IFloatListener {
        fun isAnswered(answered: Boolean?)
        fun localCamera(open: Boolean?)
        fun remoteCamera(open: Boolean?)
        fun callInfo(info: VideoCallViewModel.CallInfo?)
        fun bigContainerLocal(bigContainerSelf: Boolean?)
    }
    var sessionId: String? = null
    var token: String? = null
    var videoLoader: IVideoLoader? = null
    var callHelper: IVideoCallHelper? = null
    var videoListener: IVideoListener? = null
    var floatListener: IFloatListener? = null
    var floatDialog: CallVideoLayout? = null
    var application: Application? = null
    private var settings: RtcEncoderConfig? = null
    /**
     * Created on first read and then reused, so callers share one encoder config unless none was
     * ever read.
     */
    val globalSettings: RtcEncoderConfig
        get() {
            if (settings == null) {
                settings = RtcEncoderConfig()
            }
            return settings as RtcEncoderConfig
        }

    var audioEnabled = true
    var videoEnabled = true
    var floatShowing = false

    /**
     * A null message is logged as an empty string.
     */
    fun logInfo(message: String?) {
        callHelper?.logI(message.orEmpty())
    }

    fun notifyOfflineDialog(uniqId: String, msg: String) {
        videoListener?.showOfflineDialog(uniqId, msg)
    }

    fun forwardNotify(message: String) {
        videoListener?.sendNotify(message)
    }

    fun stopTtsAndPlayer() {
        videoListener?.stopTtsAndPlayer()
    }

    fun notifyLocalCamera(open: Boolean?) {
        floatListener?.localCamera(open)
    }

    fun notifyRemoteCamera(open: Boolean?) {
        floatListener?.remoteCamera(open)
    }

    fun notifyAnswered(answered: Boolean?) {
        floatListener?.isAnswered(answered)
    }

    fun notifyCallInfo(info: VideoCallViewModel.CallInfo?) {
        floatListener?.callInfo(info)
    }

    fun notifyBigContainerLocal(bigContainerSelf: Boolean?) {
        floatListener?.bigContainerLocal(bigContainerSelf)
    }

    fun notifyJoinChannelSuccess(channelName: String, uid: Int, elapsed: Int) {
        callHelper?.onJoinChannelSuccess(channelName, uid, elapsed)
    }

    fun notifyRemoteUserLeft(uid: Int) {
        callHelper?.onRemoteUserLeft(uid)
    }

    fun updateFloatData(uniqId: String?, middleCall: Boolean?) {
        // Does nothing when the window is not built or has no cl_call_float view.
        val videoCallFloatView = floatDialog?.rootLayout?.findViewById<View>(R.id.cl_call_float) as VideoCallFloatView?
        videoCallFloatView?.setData(uniqId, middleCall)
    }

    fun setupRemoteView(uid: Int) {
        callHelper?.setupRemoteVideo(uid)
    }

    fun destroyEngine() {
        callHelper?.destroyRtcEngine()
    }

    /**
     * Builds the window only when none exists and init has already set the Application; without it
     * this returns null.
     */
    fun showFloatDialog(listener: ((dialog: CallVideoLayout, index: View) -> Unit)?): CallVideoLayout? {
        if (floatDialog == null) {
            application?.let {
                val width = AppUtils2.dpToPxLarge(it)
                val height = AppUtils2.dpToPxMedium(it)
                val translationY = AppUtils2.getEngineOffsetPx()
                TaggedLogWriter.infoWithTag("VideoCall： View showFloatDialog", " width : ${width} , height : ${height}")
                floatDialog = CallVideoLayout(it).apply {
                    setContentLayout(R.layout.call_float_phone_view)
                    setSize(width, height)
                    // Pins the window to the top end corner, moved down by the engine offset.
                    setGravity(Gravity.END or Gravity.TOP, 0, translationY)
                    setListener(FloatViewListener())
                    // Taps on the container go to the caller's lambda, which may be null.
                    setOnViewClick(R.id.cl_float_Container) { dialog, index ->
                        listener?.invoke(dialog, index)
                    }
                }
            }
        }

        val showing = floatDialog?.isShowing()
        // A null result means no window exists, so show() is skipped through the safe call; an
        // already visible window is not shown again.
        if (showing == null || showing == false) {
            floatDialog?.show()
            floatShowing = true
        }

        return floatDialog
    }

    fun dismissFloatDialog() {
        // The window is released and cleared only if it is visible, so the next showFloatDialog
        // builds a new one; a hidden window is kept.
        floatDialog?.let {
            if (it.isShowing()) {
                TaggedLogWriter.infoWithTag("VideoCall： View dismissFloatDialog", "关闭悬浮弹窗")
                it.dismiss()
                floatShowing = false
                floatDialog?.release()
                floatDialog = null
            }
        }
    }

    fun fetchMainActivityIntent(): Intent? {
        return videoListener?.getMainActivityIntent()
    }

    /**
     * 有主页 Intent 时在其之上启动通话页，否则交给 startChatActivities
     */
    fun startChatWithMainActivity(context: Context, sessionId: String, isCallingParty: Boolean, animParam: TransitionParam?) {
        try {
            val mainIntent = fetchMainActivityIntent()
            if (mainIntent == null) {
                startChatActivities(context, sessionId, isCallingParty, animParam)
            } else {
                val chatIntent = Intent(context, VideoChatActivity::class.java)
                // NEW_TASK lets this start from a non-Activity Context such as the Application.
                chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                animParam?.let {
                    chatIntent.putExtra("ANIM_PARAM", it)
                }
                chatIntent.putExtra("VIDEO_SESSION", sessionId)
                chatIntent.putExtra("VIDEO_IS_CALLING_PARTY", isCallingParty)
                context.startActivities(arrayOf(mainIntent, chatIntent))
            }
        } catch (e: Exception) {
            // Launch failures are only logged, so the caller gets no error.
            TaggedLogWriter.infoWithTag("VideoCall： View Act：", "start activity exception3 $e")
        }
    }

    /**
     * 以首页 Intent 为底启动通话页
     */
    fun startChatActivities(context: Context, sessionId: String, isCallingParty: Boolean, animParam: TransitionParam?) {
        try {
            // The package's own launch Intent is the bottom of the stack in place of the
            // host-supplied one.
            val mainIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            val chatIntent = Intent(context, VideoChatActivity::class.java)
            chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            animParam?.let {
                chatIntent.putExtra("ANIM_PARAM", it)
            }
            chatIntent.putExtra("VIDEO_SESSION", sessionId)
            chatIntent.putExtra("VIDEO_IS_CALLING_PARTY", isCallingParty)
            context.startActivities(arrayOf(mainIntent, chatIntent))
        } catch (e: Exception) {
            TaggedLogWriter.infoWithTag("VideoCall： View Act：", "start activity exception3 $e")
        }
    }

    fun startVideoChatActivity(context: Context, sessionId: String, isCallingParty: Boolean, animParam: TransitionParam? = null) {
        VideoChatActivity.start(context, sessionId, isCallingParty, animParam)
    }

    /**
     * Must run before showFloatDialog, which needs the Application to build the window.
     */
    fun init(application: Application, loader: IVideoLoader) {
        this.application = application
        this.videoLoader = loader
    }

    private var lastConfig: VideoRtcConfig? = null

    fun joinRtcChannel(config: VideoRtcConfig?) {
        // Stored even when null, so a later reconnect after a null config only leaves the channel.
        lastConfig = config
        config?.let { callHelper?.joinChannel(it) }
    }

    /** Leaves the channel and joins the last one again with the same config. */
    fun reconnect() {
        // Leave runs first, then the join uses the config saved by the last joinRtcChannel.
        leaveRtcChannel()
        joinRtcChannel(lastConfig)
    }

    fun notifyConnected() {
        logInfo("call connected")
    }

    fun cancelCall() {
        videoLoader?.cancelOrHangup()
    }

    fun leaveRtcChannel() {
        callHelper?.leaveChannel()
    }

    fun hangupIncomingCall() {
        videoLoader?.callInHangup()
    }

    fun answerCall() {
        videoLoader?.callInAnswer()
    }

    fun hangupOutgoingCall() {
        videoLoader?.callOutHangup()
    }
}
