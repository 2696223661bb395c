/*
 * Process-wide holder of the Application, loader, call helper and listeners for a pad video call,
 * forwarding call actions to them. initialize must run before showFloatDialog, because the
 * floating window is built only once an Application is stored. Notify methods push state to
 * IFloatListener, channel and engine calls go to IPadVideoCallHelper, and answer and hang-up go to
 * IPadVideoLoader; each forward does nothing while its target is null. The floating window is
 * built once, reused, and discarded on dismiss, while a flag pairs SDK init with release.
 */
package com.syronix.iot.union.ui.videocall

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import core.union.iot.ui.floatwindow.CallVideoLayout
import core.union.iot.ui.floatwindow.listener.FloatViewListener as CallVideoLayoutCallback
import app.common.log.Logger2
import app.shared.lib.common.util.UrlAction
import com.syronix.iot.union.transition.TransitionParam
import com.syronix.iot.union.zoomimagelib2.R
import com.dradenor.zms.ZmsSdk

class PadVideoRtcEngine private constructor() {

    /**
     * Set by initSdk and cleared by releaseSdk, so repeated calls to either do nothing.
     */
    private var sdkInitialized = false
    var loader: IPadVideoLoader? = null
    var application: Application? = null
    var callHelper: IPadVideoCallHelper? = null
    var videoListener: IVideoListener? = null
    var sessionName: String? = null
    var floatDialog: CallVideoLayout? = null
    var floatDialogShowing: Boolean = false
    var floatListener: IFloatListener? = null
    var cameraEnabled: Boolean = true

    fun isFloatDialogShowing() = floatDialogShowing

    fun isCameraEnabled() = cameraEnabled

    companion object {

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var sInstance: PadVideoRtcEngine? = null
        val instance: PadVideoRtcEngine?
            @JvmName("instance") get() = getInstance()
        fun getInstance(): PadVideoRtcEngine? {
            // Double-checked locking takes the lock only while no instance exists. The second
            // check stops two threads that both saw null from creating two engines.
            if (sInstance == null) {
                synchronized(PadVideoRtcEngine::class.java) {
                    if (sInstance == null) {
                        sInstance = PadVideoRtcEngine()
                    }
                }
            }
            return sInstance
        }
    }

    fun initialize(context: Application, loader: IPadVideoLoader) {
        this.application = context
        this.loader = loader
    }

    fun showFloatDialog(function: ((dialog: CallVideoLayout, container: View) -> Unit)?): CallVideoLayout? {
        // Built only once, so later calls reuse the window and a new function argument is ignored
        // until dismissFloatDialog clears floatDialog. Width, height and the avatar-size offset
        // come from PadVideoCallUtils, and the window is anchored to the top end.
        if (floatDialog == null && application != null) {
            val width = PadVideoCallUtils.dpToPxWidth(application!!)
            val height = PadVideoCallUtils.dpToPxHeight(application!!)
            val marginRight = PadVideoCallUtils.getAvatarSizePx()
            Logger2.log(
                "VideoCall: View showFloatDialog",
                " width : ${width} , height : $height"
            )
            val clLayout = CallVideoLayout(application)
            clLayout.setLayoutRes(R.layout.pad_call_float_phone_view)
            clLayout.setSize(width, height)
            clLayout.setGravity(Gravity.END or Gravity.TOP, 0, marginRight)
            clLayout.setListener(CallVideoLayoutCallback())
            // The caller's function receives the window and the view with id cl_float_Container,
            // so it can work on that container.
            clLayout.setViewListener(R.id.cl_float_Container) { toast, view ->
                function?.invoke(toast, view)
            }
            this.floatDialog = clLayout
        }
        // Skipped when the window is already visible, so repeated calls do not show it twice.
        if (floatDialog?.isShowing != true) {
            floatDialog?.show()
            floatDialogShowing = true
        }
        return floatDialog
    }

    fun disableRemoteCameraWhenNotEstablished() {
        // Looks up the call float view inside the window's content; nothing happens if no window
        // or view exists.
        val callFloatView =
            floatDialog?.contentView?.findViewById<PadVideoCallFloatView>(R.id.cl_call_float)
        callFloatView?.switchRemoteCameraWhenNoEstablished()
    }

    fun enableRemoteCameraWhenNotEstablished() {
        val callFloatView =
            floatDialog?.contentView?.findViewById<PadVideoCallFloatView>(R.id.cl_call_float)
        callFloatView?.switchRemoteCameraWhenNoEstablished(true)
    }

    fun dismissFloatDialog() {
        // Release and clearing the reference follow the dismiss, so the next showFloatDialog
        // builds a fresh window; a window that exists but is not showing is left in place.
        if (floatDialog != null && floatDialog!!.isShowing) {
            Logger2.log(
                "VideoCall: View dismissFloatDialog",
                "关闭悬浮弹窗"
            )
            floatDialog!!.dismiss()
            floatDialogShowing = false
            floatDialog!!.release()
            floatDialog = null
        }
    }

    fun initSdk() {
        if (sdkInitialized) {
            return
        }
        // A result of -1 is logged as an already initialized SDK and still counts as done, so the
        // flag is set either way.
        if (ZmsSdk.initSdk(application) == -1) {
            Logger2.log("VideoCall:", "SDK already init, ignore!")
        }
        sdkInitialized = true
    }

    fun releaseSdk() {
        if (!sdkInitialized) {
            return
        }
        ZmsSdk.releaseSdk()
        sdkInitialized = false
    }

    fun setupRemoteVideo() {
        callHelper?.setupRemoteVideo()
    }

    fun notifyAnswered(boolean: Boolean?) {
        floatListener?.isAnswered(boolean)
    }

    fun notifyCallInfo(callInfo: PadVideoCallViewModel.CallInfo?) {
        floatListener?.callInfo(callInfo)
    }

    fun joinChannel() {
        callHelper?.joinChannel()
    }

    fun destroyRtcEngine() {
        callHelper?.destroyRtcEngine()
    }

    fun onJoinChannelSuccess() {
        callHelper?.onJoinChannelSuccess()
    }

    fun leaveChannel() {
        callHelper?.leaveChannel()
    }

    fun updateCallDuration2(duration: Long?) {
        floatListener?.updateCallDuration(duration)
    }

    fun notifyLocalCamera(boolean: Boolean?) {
        floatListener?.localCamera(boolean)
    }

    fun notifyRemoteCamera(boolean: Boolean?) {
        floatListener?.remoteCamera(boolean)
    }

    fun notifyBigContainerLocal(boolean: Boolean?) {
        floatListener?.bigContainerLocal(boolean)
    }

    fun stopTtsAndPlayer2() {
        videoListener?.stopTtsAndPlayer()
    }

    fun answerCall() {
        loader?.callInAnswer()
    }

    fun hangupOutgoingCall() {
        loader?.callOutHangup()
    }

    fun hangupIncomingCall() {
        loader?.callInHangup()
    }

    fun updateFloatView(times: String?, isResuming: Boolean?) {
        // Passes times and isResuming to the float view's setData; this is skipped when no window
        // or view exists.
        val callFloatView =
            floatDialog?.contentView?.findViewById<PadVideoCallFloatView>(R.id.cl_call_float)
        callFloatView?.setData(times, isResuming)
    }

    fun getMainActivityIntent2(): Intent? {
        return videoListener?.getMainActivityIntent()
    }

    fun showOfflineDialog2(session: String, toast: String) {
        videoListener?.showOfflineDialog(session, toast)
    }

    fun startCallActivity(context: Context, session: String, isAccept: Boolean, transitionParam: TransitionParam?) {
        PadVideoChatActivity.start(context, session, isAccept, transitionParam)
    }

    fun startVideoChatActivity(context: Context, session: String, isAccept: Boolean, transitionParam: TransitionParam?) {
        try {
            // Started as one back stack, with the UrlAction intent below and the call activity on
            // top.
            val activities = arrayOf<Intent>(
                UrlAction.intentFor(context),
                Intent(context, PadVideoChatActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    if (transitionParam != null) {
                        // The transition parameters are added only when given; session and
                        // isAccept always travel as extras under these keys.
                        putExtra("ANIM_PARAM", transitionParam)
                    }
                    putExtra("VIDEO_SESSION", session)
                    putExtra("VIDEO_IS_CALLING_PARTY", isAccept)
                }
            )
            context.startActivities(activities)
        } catch (ex: Exception) {
            Logger2.log(
                "VideoCall: View Act：",
                "start activity exception3 $ex"
            )
        }
    }

    fun startCallActivitySafely(context: Context, session: String, isAccept: Boolean, transitionParam: TransitionParam?) {
        try {
            // Prefers the main activity intent from videoListener as the screen beneath the call.
            // With no listener or a null intent, it falls back to startVideoChatActivity.
            val main = getMainActivityIntent2()
            if (main == null) {
                startVideoChatActivity(context, session, isAccept, transitionParam)
            } else {
                val statuses = arrayOf(
                    main,
                    Intent(context, PadVideoChatActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply {
                        if (transitionParam != null) {
                            putExtra("ANIM_PARAM", transitionParam)
                        }
                        putExtra("VIDEO_SESSION", session)
                        putExtra("VIDEO_IS_CALLING_PARTY", isAccept)
                    }
                )
                context.startActivities(statuses)
            }
        } catch (ex: Exception) {
            Logger2.log(
                "VideoCall: View Act：",
                "start activity exception3 $ex"
            )
        }
    }

    interface IVideoListener {
        fun getMainActivityIntent(): Intent?
        fun sendNotify(name: String)
        fun showOfflineDialog(session: String, toast: String)
        fun stopTtsAndPlayer()
    }

    /**
     * Receives the call state pushed by the notify and update methods above: camera states, answer
     * state, duration, call info and which container is large.
     */
    interface IFloatListener {
        fun localCamera(cameraOpen: Boolean?)
        fun remoteCamera(cameraOpen: Boolean?)
        fun isAnswered(isAnswered: Boolean?)
        fun updateCallDuration(duration: Long?)
        fun callInfo(callInfo: PadVideoCallViewModel.CallInfo?)
        fun bigContainerLocal(isBigContainerLocal: Boolean?)
    }
}
