/*
 * Runs a full-screen video call for either the calling or the receiving side, chosen from intent
 * extras, and lets the call shrink into a floating window instead of ending it. onCreate binds
 * views, reads the extras, builds the transition animator, hooks the home key and app foreground
 * state, asks for float-window and call permissions, and requests audio focus. The engine and call
 * are started only once, through initEngineAndCall, whether that comes from the permission
 * callback, onResume or onCallConnected. That method installs a helper object on
 * PadVideoRtcEngine, which the engine then calls to join, show remote video, leave and finally
 * tear down, ending in finish(). Audio-route listeners are registered in onResume, removed in
 * onPause, and resync the route only after the call is answered.
 */
package com.syronix.iot.union.ui.videocall

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.media.AudioAttributes
import android.media.AudioDeviceCallback
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.lifecycleScope
import com.syronix.iot.union.appprocess.StateListener
import com.syronix.iot.union.call.HomeKeyWatcher
import com.syronix.iot.union.call.LoggerRecyclerView
import com.syronix.iot.union.ext.floatWindowPermissionResult
import com.syronix.iot.union.ext.jumpPermissionPage
import com.syronix.iot.union.lib_permission.ext.floatWindowPermissionResult as floatWindowPermissionResultLib
import com.syronix.iot.union.mid.app_api.bean.PDialogInfo
import com.syronix.iot.union.mod.tools.notification.NotificationChannel
import com.syronix.iot.union.transition.TransitionCallback
import com.syronix.iot.union.transition.TransitionParam
import com.syronix.iot.union.ui.machine.model.MachineRemoteSuperviseViewModel
import com.syronix.iot.union.zoomimagelib2.R
import app.common.log.Logger2
import app.statusbar.StatusBarUtils
import app.transition.TransitionHelper
import app.transition.ViewTransitionAnimator
import app.video.VideoViewManager
import app.schedule.TaskExecutorManager
import app.state.AppStateMonitor
import app.notification.channel.UnionNotifier
import app.permission.DialogInfo
import app.permission.PermissionChecker
import app.report.EventReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PadVideoChatActivity : AppCompatActivity(), KoinComponent {

    // Views
    private var rootLayout: ConstraintLayout? = null
    private var basicView: PadVideoCallBasicView? = null
    private var receiveView: PadVideoCallReceiveView? = null
    private var sendView: PadVideoCallSendView? = null
    private var logView: LoggerRecyclerView? = null
    /**
     * Publicly readable but only set here. It is hidden when the stream fails and is passed to the
     * view model when a pending remote start is handled in onResume.
     */
    var localVideoView: TextureView? = null
        private set

    private val callViewModel: PadVideoCallViewModel by inject()

    private val machineViewModel: MachineRemoteSuperviseViewModel by inject()

    // Call state
    private var isCallingParty: Boolean? = null
    private var sessionId: String? = null
    /**
     * Set true when the app goes to the background and false in onRestart. It also stores the
     * result of moveTaskToBack after a back press.
     */
    var movedToBack: Boolean? = null
    /**
     * Once true, later initEngineAndCall calls do nothing. It also decides whether finish() hangs
     * up first and whether it delays the close by 100 ms.
     */
    private var callConnected: Boolean = false

    // Audio
    private lateinit var audioFocusRequest: AudioFocusRequest
    private var audioDeviceCallback: AudioDeviceCallback? = null
    /**
     * Reacts to audio-route broadcasts only after the call has been answered, so ringing-phase
     * route changes are ignored.
     */
    private val audioRouteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context != null && callViewModel.mutableAnswered.value == true) {
                Logger2.info("PadAudioRoute", "videoChat receiver action=${intent?.action}")
                syncAudioRoute("broadcast")
            }
        }
    }
    /**
     * Comes from the intent and can be null, in which case no entry or exit animation runs.
     * onBackPressed moves its rectangle onto the floating window before the exit animation.
     */
    private var animParam: TransitionParam? = null

    /**
     * 页面进出场动画控制器
     */
    private var transitionController: ViewTransitionAnimator? = null

    /**
     * Home 健切后台的监听类
     */
    private var homeKeyWatcher: HomeKeyWatcher? = null
    /**
     * The same listener instance is used to request focus and, before API 26, to abandon it, so
     * both calls refer to one registration.
     */
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        onAudioFocusChange(focusChange)
    }

    private fun initEngine() {
        Logger2.debug("VideoCall: View Act：", "initEngine")
        VideoViewManager.obtain()?.initializeEngine()
    }

    /**
     * Public entry for the engine side. It goes through the same callConnected guard as the
     * permission and onResume paths.
     */
    fun onCallConnected() = initEngineAndCall()

    /**
     * The flag is set before the helper is installed, so a second trigger arriving from onResume
     * or the permission callback is ignored. The order is: engine initialized, then callHelper
     * installed on PadVideoRtcEngine, then only the visible side's initCallData runs.
     */
    private fun initEngineAndCall() {
        if (!callConnected) {

            Logger2.verbose("....initEngineAndCall")
            initEngine()
            callConnected = true

            initVideoCallListener()
            if (isCallingParty == true) {
                sendView?.initCallData()
            } else {
                receiveView?.initCallData()
            }
        }
    }

    /**
     * Only full and transient loss are handled. Duck losses and gains are ignored.
     */
    private fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // 延迟检查是否被电话打断
                TaskExecutorManager.getInstance().postDelayed2({
                    checkCallInterrupted()
                }, 500)
            }
        }
    }

    /**
     * A ringtone or in-call audio mode means a phone call has taken the audio. The current call is
     * then hung up on whichever side this activity plays.
     */
    private fun checkCallInterrupted() {
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        if (audioManager.mode == AudioManager.MODE_RINGTONE || audioManager.mode == AudioManager.MODE_IN_CALL) {
            if (isCallingParty == true) {
                PadVideoRtcEngine.instance?.hangupOutgoingCall()
            } else {
                PadVideoRtcEngine.instance?.hangupIncomingCall()
            }
            Logger2.debug("VideoCall: View Act：", "手机在打电话导致挂断")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 26 only, a translucent or floating window that requests a fixed orientation makes
        // the platform throw an exception. Clearing the orientation first avoids that.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation()
            }
        }
        // Zero animations turn off the default window transition, leaving entry to the custom
        // animator.
        super.overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pad_video_chat_view)
        StatusBarUtils.setTransparentStatusBar(this)
        Logger2.debug("VideoCall: View Act：", "onCreate")
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        //--- 视频相关初始化
        bindViews()
        // Must follow bindViews, because reading the extras sets visibility and data on the bound
        // views.
        initIntentParams()

        // 动画控制器
        val interpolator = PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1f)
        transitionController = ViewTransitionAnimator.Builder().setView(rootLayout).setInterpolator(interpolator).setDuration(320).build()

        // 监听HOME健
        registerHomeKeyWatcher()
        basicView?.showSampleLogs()

        // 注册App前后台切换监听
        AppStateMonitor.getInstance().register(this)

        // 动态权限申请
        val cameraDisable = !PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)
        val recordDisable = !PermissionChecker.hasPermission(this, Manifest.permission.RECORD_AUDIO)
        val doubleDisable = cameraDisable && recordDisable
        val disableTitle = getString(
            if (doubleDisable) {
                R.string.audio_record_camera_permission_title
            } else if (recordDisable) {
                R.string.audio_record_permission_title
            } else {
                R.string.camera_permission_title
            }
        )

        val disableExplain = getString(
            if (doubleDisable) {
                R.string.audio_record_camera_permission_explain
            } else if (recordDisable) {
                R.string.video_record_permission_explain
            } else {
                R.string.video_camera_permission_explain
            }
        )
        val neverAsk = if (doubleDisable) {
            R.string.camera_audio_record_permission_never
        } else if (recordDisable) {
            R.string.video_record_permission_never_ask
        } else {
            R.string.video_camera_permission_never_ask
        }
        val neverAskTitle = getString(
            if (doubleDisable) {
                R.string.camera_audio_record_permission_never_title
            } else if (recordDisable) {
                R.string.audio_record_permission_never_ask_title
            } else {
                R.string.camera_permission_never_ask_title
            }
        )
        val permissionTips = PDialogInfo(disableTitle, disableExplain, neverAskTitle, getString(neverAsk), true)

        val jumpActivity = this
        // The float-window permission is handled first. Its first callback then asks for the call
        // permissions, and once those succeed the engine and call start. The other callbacks do
        // nothing.
        floatWindowPermissionResult(
            PDialogInfo("", "", "开启悬浮窗权限", "为确保星桥学伴切换到系统后台时，您仍可正常使用视频通话功能，请开启悬浮窗权限"),
            {
                jumpActivity.jumpPermissionPage(
                    PadVideoCallUtils.getPermissions(),
                    permissionTips,
                    {
                        initEngineAndCall()
                    },
                    {},
                    {},
                    {}
                )
            },
            { },
            { }
        )

        // Registered here and removed in onDestroy. It drives switching between the small floating
        // view and the full view.
        AppStateMonitor.getInstance().addStateListener(appStateListener)

        requestAudioFocus3()
        observeLocalVideoReady()
        // Runs in lifecycleScope, so it is dropped if the activity is destroyed within the 500 ms.
        // The delay puts the notification cancel after the activity has come up.
        lifecycleScope.launch {
            delay(500)
            // 取消悬浮通话渠道的通知
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                UnionNotifier.cancelChannelNotifications(NotificationChannel.FloatPhone.channelId)
            }
        }
    }

    /**
     * On API 26 and above it requests gain focus with ringtone usage and speech content, accepting
     * a delayed grant. Because it pauses when ducked, the system sends a duck-loss instead of
     * lowering volume, and the listener ignores that case. Older versions request focus on the
     * ring stream. The return value is not checked.
     */
    private fun requestAudioFocus3() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setWillPauseWhenDucked(true).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(audioFocusListener)
                .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()).build()
            (getSystemService(AUDIO_SERVICE) as AudioManager).requestAudioFocus(
                audioFocusRequest
            )
        } else {
            val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

            val streamType = AudioManager.STREAM_RING
            audioManager.requestAudioFocus(audioFocusListener, streamType, AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    /**
     * Presses are only logged and timed by HomeKeyListener. The watcher is stopped in onDestroy.
     */
    private fun registerHomeKeyWatcher() {
        homeKeyWatcher = HomeKeyWatcher(this)
        homeKeyWatcher!!.setListener(HomeKeyListener())
        homeKeyWatcher!!.startWatching()
    }

    /**
     * Called from onCreate and onNewIntent, so a new intent replaces the session, the side and the
     * animation rectangle. A missing VIDEO_IS_CALLING_PARTY extra reads as false, which selects
     * the receiving view.
     */
    private fun initIntentParams() {
        Logger2.debug("VideoCall: View Act：", "initIntentParams $intent ${intent.extras?.getBoolean("VIDEO_IS_CALLING_PARTY")}")
        intent ?: let {
            Logger2.debug("VideoCall: View Act：", "initIntentParams null")
            return
        }
        // Without any extras none of the views get data, and the side stays unset.
        intent?.extras?.let {
            isCallingParty = it.getBoolean("VIDEO_IS_CALLING_PARTY")
            sessionId = intent.getStringExtra("VIDEO_SESSION")
            animParam = intent.getParcelableExtra("ANIM_PARAM")
            if (isCallingParty == true) {
                receiveView?.visibility = View.GONE
                sendView?.visibility = View.VISIBLE
                Logger2.debug("VideoCall: View Act：", "手机呼出页面")
            } else {
                receiveView?.visibility = View.VISIBLE
                sendView?.visibility = View.GONE
                Logger2.debug("VideoCall: View Act：", "手机呼进页面")
            }
            // Both side views get the session id whatever their visibility, so switching sides
            // later finds data already set.
            sendView?.setData(sessionId)
            receiveView?.setData(sessionId)

            basicView?.setData(sessionId, isCallingParty)
            // Keeps the engine's floating view on the same session and side as this screen.
            PadVideoRtcEngine.instance?.updateFloatView(sessionId, isCallingParty)

            setupViewAnim()
        } ?: let {
            Logger2.debug("VideoCall: View Act：", "initIntentParams VIDEO_IS_CALLING_PARTY null")
        }
    }

    /**
     * Each stream-failure event hides the preview view if it is showing and asks the basic view to
     * rebuild local video.
     */
    private fun observeLocalVideoReady() {
        callViewModel.streamFailedLiveData.observe(this) {
            if (localVideoView?.visibility == View.VISIBLE) {
                localVideoView?.visibility = View.GONE
            }
            basicView?.setupLocalVideo()
        }
    }

    /**
     * If the floating dialog is already up, remote video is attached straight away. Otherwise
     * float-window permission is requested first, and on success the floating window is shown. An
     * IllegalStateException from that request is only logged, so the call goes on.
     */
    private fun setupRemoteVideoOrRequestFloat() {
        val dialogShowing = PadVideoRtcEngine.instance?.isFloatDialogShowing() == true
        if (dialogShowing) {
            basicView?.setupRemoteVideo()
            return
        }

        try {
            floatWindowPermissionResultLib(
                DialogInfo(
                    "", "",
                    settingTitle = "开启悬浮窗权限",
                    settingContent = "为确保星桥学伴切换到系统后台时，"
                            + "您仍可正常使用视频通话功能，请开启悬浮窗权限"
                ),
                {
                    showFloatAfterPermission()
                }, {
                    Logger2.debug("VideoCall: View Act：", "float window no permission")
                }
            )
        } catch (e: IllegalStateException) {
            Logger2.warn("VideoCall: View Act：", "rejectGoSetting goSettingActivityResult failed: ${e.message}")
        }
    }

    /**
     * When already in the channel, it attaches remote video and, 150 ms later, acts as if the
     * local container were clicked. Outside the channel it sets pendingLocalContainerClick so the
     * basic view can act on it later.
     */
    fun showFloatAfterPermission() {
        basicView?.showFloat()
        basicView?.setData(sessionId, isCallingParty)
        if (callViewModel.isInChannel()) {
            basicView?.setupRemoteVideo()

            TaskExecutorManager.getInstance().postDelayed2({
                basicView?.onLocalContainerClick()
            }, 150)
        }
        else basicView?.pendingLocalContainerClick = true
        Logger2.debug("VideoCall: View Act：", "rtc video call setupRemoteVideo")
    }

    /**
     * The log view is taken from the basic view and shown only when the engine reports the camera
     * enabled.
     */
    private fun bindViews() {
        rootLayout = findViewById(R.id.activity_video_chat_view)
        basicView = findViewById(R.id.video_call_view)
        receiveView = findViewById(R.id.video_receive_view)
        sendView = findViewById(R.id.video_send_view)
        localVideoView = findViewById(R.id.for_start_local_video)
        logView = basicView?.logView
        logView?.apply {
            this.visibility = if (PadVideoRtcEngine.instance?.isCameraEnabled() == true) View.VISIBLE else View.GONE
        }
    }

    /**
     * Replaces the engine's callHelper with callbacks bound to this activity. Because of the
     * callConnected guard this happens once per activity instance.
     */
    private fun initVideoCallListener() {
        PadVideoRtcEngine.instance?.callHelper = (object : IPadVideoCallHelper {
            // Tear-down order: dismiss the float, destroy RTC, tell the view model leaving
            // finished, then finish(). The coroutine runs in the machine view model's scope, not
            // the activity's, and finish() does not wait for it.
            override fun destroyRtcEngine() {
                Logger2.debug("VideoCall: View Act：", "rtc video call destroyRtcEngine")
                PadVideoRtcEngine.instance?.dismissFloatDialog()
                VideoViewManager.obtain()?.destroyRtc()
                callViewModel.handleLeaveChannelFinished()
                machineViewModel.scope.launch(Dispatchers.IO) {
                    var count = 0
                    // Polls at most 20 times at 100 ms, about 2 s, while a push start is pending.
                    // It then waits 500 ms more before any pending machine restart is reset.
                    while (count < 20 && callViewModel.isPendingPushStart()) {
                        count++
                        delay(100)
                    }
                    delay(500)
                    if (machineViewModel.pendingRestart) {
                        machineViewModel.pendingRestart = false
                        machineViewModel.resetAndRelease()
                    }
                }
                finish()
            }

            override fun joinChannel() {
                Logger2.debug("VideoCall: View Act：", "rtc video call joinChannel")
                VideoViewManager.obtain()?.joinVideoChannel()
                // The join_channel source makes syncAudioRoute skip storing the route in the view
                // model. Only the default route is re-applied on the visible side.
                syncAudioRoute("join_channel")
            }

            override fun leaveChannel() {
                // Stops the call notification service that onJoinChannelSuccess started on the
                // same API levels. A failure there is only logged, so leaving continues.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        stopService(
                            Intent(
                                this@PadVideoChatActivity,
                                PadChatNotificationService::class.java
                            )
                        )
                    } catch (e: Exception) {
                        Logger2.debug("VideoCall: View Act：", "stopService ${e.message}")
                    }
                }
                Logger2.debug("VideoCall: View Act：", "rtc video call leaveChannel")
                // Remote video, then local video, then the float are removed before leaving the
                // channel.
                VideoViewManager.obtain()?.destroyRemoteVideo()
                VideoViewManager.obtain()?.destroyLocalVideo()
                PadVideoRtcEngine.instance?.dismissFloatDialog()
                VideoViewManager.obtain()?.leaveChannel()
            }

            override fun setupRemoteVideo() {
                callViewModel.onJoinChannelSuccess()
                setupRemoteVideoOrRequestFloat()
            }

            override fun onJoinChannelSuccess() {
                Logger2.debug("VideoCall: View Act：", "rtc video call joinChannel success")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        // Starts the defaults as a voice call with a generic label. Example: a
                        // non-empty toProfile name sets isVoice false and uses that name.
                        // Otherwise a non-empty fromProfile name is used. If neither is set, the
                        // voice defaults stay.
                        val intent =
                            Intent(this@PadVideoChatActivity, PadChatNotificationService::class.java)
                        intent.putExtra("isVoice", true)
                        intent.putExtra("user-name", "正在通话中")
                        val callInfo = callViewModel.getMCallInfo().value
                        if (callInfo != null) {
                            if (!callInfo.toProfile?.name.isNullOrEmpty()) {
                                intent.putExtra("isVoice", false)
                                intent.putExtra("user-name", callInfo.toProfile?.name ?: "")
                            } else if (callInfo.fromProfile != null && !callInfo.fromProfile?.name.isNullOrEmpty()) {
                                intent.putExtra("isVoice", false)
                                intent.putExtra("user-name", callInfo.fromProfile?.name ?: "")
                            }
                        }
                        startForegroundService(intent)
                    } catch (e: Exception) {
                        Logger2.debug("VideoCall: View Act：", "startForegroundService ${e.message}")
                    }
                }
                PadVideoRtcEngine.instance?.setupRemoteVideo()
            }

            // Engine log lines reach the on-screen log only when the camera is enabled, matching
            // the log view's visibility.
            override fun logI(text: String) {
                if (PadVideoRtcEngine.instance?.isCameraEnabled() == true) {
                    logView?.logI(text)
                }
            }
        })
    }

    /**
     * Uses the side stored in the call info, not the activity's flag. It does nothing while the
     * call info is null.
     */
    fun loadPhotoUrl(photoUrl: String) {
        val callInfo = callViewModel.getMCallInfo().value ?: return
        if (callInfo.isCallingParty) {
            sendView?.loadPhotoUrl(photoUrl)
        } else {
            receiveView?.loadPhotoUrl(photoUrl)
        }
    }

    fun setPhotoVisible(visible: Boolean) {
        val callInfo = callViewModel.getMCallInfo().value ?: return
        if (callInfo.isCallingParty) {
            sendView?.setPhotoVisible(visible)
        } else {
            receiveView?.setPhotoVisible(visible)
        }
    }

    /**
     * Uses reflection on Activity's private mActivityInfo to reset the requested orientation to
     * unspecified. It returns false if any step throws.
     */
    @SuppressLint("PrivateApi")
    fun fixOrientation(): Boolean {
        return try {
            val clazz = Activity::class.java
            val field = clazz.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val activityInfo = field.get(this) as ActivityInfo
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Both callbacks post their view changes to the UI thread. Going to background shrinks the
     * call to the small float and marks movedToBack. Returning to foreground restores the full
     * view.
     */
    private val appStateListener = object : StateListener {
        override fun onInBackground() {
            Logger2.debug("VideoCall: View Act：", "floatWindow: 在后台")
            EventReporter.markEnd("Home健切后台")
            runOnUiThread {
                basicView?.switchToFloatSmall()
                movedToBack = true
                PadVideoRtcEngine.instance?.disableRemoteCameraWhenNotEstablished()
            }
        }

        override fun onInForeground() {
            Logger2.debug("VideoCall: View Act：", "floatWindow: 在前台")
            EventReporter.markEnd("后台回前台")
            runOnUiThread {
                basicView?.switchToMainBig()
            }
        }
    }

    /**
     * If the call never connected, the side's call is hung up first and the close is delayed 100
     * ms. Otherwise it runs with no delay. finishAndRemoveTask also drops the task, and the fade
     * replaces the default exit.
     */
    override fun finish() {
        Logger2.debug("VideoCall: View Act：", "finish")
        if (!callConnected) {  // 尚未初始化通话就退出
            if (isCallingParty == true) {
                PadVideoRtcEngine.instance?.hangupOutgoingCall()
            } else {
                PadVideoRtcEngine.instance?.hangupIncomingCall()
            }
            Logger2.debug("VideoCall: View Act：", "finish 未加入通道")
        }

        TaskExecutorManager.getInstance().postDelayed2({
            finishAndRemoveTask()
            TransitionHelper.applyFadeTransition(this)
            super.overridePendingTransition(0, 0)
        }, if (callConnected) 0 else 100)
    }

    /**
     * Reads the internal Window styleable array and invokes the hidden static
     * ActivityInfo.isTranslucentOrFloating on this activity's styled attributes. The TypedArray is
     * recycled in finally. A null result or any exception gives false.
     */
    @SuppressLint("PrivateApi")
    fun isTranslucentOrFloating(): Boolean {
        var result = false
        try {
            //1.获取R.stylable的Class
            val styleableClass = Class.forName("com.android.internal.R\$styleable")
            //2.获取属性数组R.stylable.Window
            val windowStyle = styleableClass.getField("Window")[null] as IntArray
            //3.反射调用isTranslucentOrFloating()
            val m = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            m.isAccessible = true
            @SuppressLint("ResourceType") val ta = obtainStyledAttributes(windowStyle)
            val resultObj = try { m.invoke(null, ta) } finally { ta.recycle() } ?: return false
            result = resultObj as Boolean
            m.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Runs only when both an animation rectangle and the root layout exist. The animator starts
     * after layout, so view bounds are known.
     */
    private fun setupViewAnim() {
        Logger2.debug("VideoCall: View Act：", "setupViewAnim")
        animParam?.let { param ->
            PadVideoCallUtils.logTransitionParam(param)
            rootLayout?.let {
                EventReporter.markStart("动画进入时间")
                transitionController?.startWhenLaidOut(param, TransitionStopListener())
            }
        }
    }

    /**
     * 进入动画的结束回调
     */
    private class TransitionStopListener : TransitionCallback {
        /**
         * Closes the entry timing started in setupViewAnim.
         */
        override fun onTransitionStop() {
            EventReporter.markEnd("动画进入时间")
            Logger2.debug("VideoCall: View Act：", "controller anim stop")
        }
    }


    /**
     * Home键监听类
     */
    private class HomeKeyListener : HomeKeyWatcher.OnHomePressedListener {
        //长按home键触发
        override fun onHomeLongPressed() {
            Logger2.debug("VideoCall: View Act：", "onHomeLongPressed")
        }

        //按一下home键触发
        override fun onHomePressed() {
            // Starts the timing that onInBackground ends when the app reaches the background.
            Logger2.debug("VideoCall: View Act：", "onHomePressed")
            EventReporter.markStart("Home健切后台")
        }
    }

    /**
     * Rapid repeat presses are dropped, and so are presses while still calling without a float.
     * With the float showing, the screen moves to the back instead of ending. Otherwise the call
     * is hung up, which also happens when the engine instance is missing, since the float state is
     * then null.
     */
    override fun onBackPressed() {
        if (PadVideoCallUtils.isRapidClick()) {
            Logger2.debug("VideoCall: View Act：", "onBackPressed fast double")
            return
        }
        val isFloatDialogShowing = PadVideoRtcEngine.instance?.isFloatDialogShowing()
        if (!callViewModel.isInChannel() && isFloatDialogShowing == false) {
            Logger2.debug("VideoCall: View Act：", "onBackPressed 正在呼叫中")
            return
        }
        Logger2.debug("VideoCall: View Act：", "onBackPressed init")
        if (isFloatDialogShowing == true) {
            // Moves the animation rectangle onto the float's screen position, keeping its size.
            // Example: width 300 and height 400 with the float at (40, 60) gives left 40, top 60,
            // right 340 and bottom 460.
            val location = IntArray(2)
            PadVideoRtcEngine.instance?.floatDialog?.contentView?.getLocationOnScreen(location)
            animParam?.apply {
                if (this@apply.left != location[0] || this@apply.top != location[1]) {
                    this@apply.left = location[0]
                    this@apply.top = location[1]
                    this@apply.right = location[0] + this@apply.width
                    this@apply.bottom = location[1] + this@apply.height
                }
            }
            val param = animParam
            if (param != null) {
                transitionController?.setTransitionParam(param)
                EventReporter.markStart("动画退出时间")
                // The task moves to the back only after the exit animation ends.
                transitionController?.startExit { moveToBackAnimated(this) }
            } else {
                // Without an animation rectangle the task moves back immediately, and the
                // moveTaskToBack result is recorded on the UI thread.
                val b = moveTaskToBack(true)
                runOnUiThread {
                    switchFloatAfterMoveBack(this, b)
                }
            }
            runOnUiThread {
                PadVideoRtcEngine.instance?.disableRemoteCameraWhenNotEstablished()
            }
        } else {
            if (isCallingParty == true) {
                PadVideoRtcEngine.instance?.hangupOutgoingCall()
            } else {
                PadVideoRtcEngine.instance?.hangupIncomingCall()
            }
            Logger2.fatal("VideoCall: View Act：", "onBackPressed hangup insane")
        }
    }

    /**
     * Balances registerAudioRouteListener in onResume, so route events are handled only while the
     * activity is resumed.
     */
    override fun onPause() {
        unregisterAudioRouteListener()
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        movedToBack = false
        Logger2.debug("VideoCall: View Act：", "onRestart")
        // Undoes disableRemoteCameraWhenNotEstablished from the background and back-press paths.
        PadVideoRtcEngine.instance?.enableRemoteCameraWhenNotEstablished()
    }

    override fun onResume() {
        super.onResume()
        EventReporter.markEnd("VideoChatActivity启动时间")
        // Runs on every resume with the application context, not only the first time.
        callViewModel.initRtcListeners(this.applicationContext)
        // Also covers returning from the settings page with permissions granted. If already
        // connected, a showing float is expanded back to the full view.
        if (!callConnected && PadVideoCallUtils.hasRequiredPermissions(this)) {
            initEngineAndCall()
        } else {
            if (PadVideoRtcEngine.instance?.isFloatDialogShowing() == true) {
                runOnUiThread { basicView?.switchToMainBig() }
            }
        }
        Logger2.debug("VideoCall: View Act：", "onResume ${PadVideoCallUtils.hasCallPermissions(this)}")

        // 注册音频路由监听
        registerAudioRouteListener()

        // The flag is cleared before the start is handled, so the same pending start runs only
        // once.
        if (callViewModel.isPendingRemoteStart() && PadVideoCallUtils.hasCallPermissions(this)) {
            callViewModel.setPendingRemoteStart(false)
            callViewModel.handleMachineStartTrans(localVideoView)
        }

        if (callViewModel.mutableAnswered.value == true) {
            syncAudioRoute("resume")
        }
    }

    /**
     * The broadcast actions come from PadVideoCallUtils. On API 23 and above a device callback is
     * also registered, and with a null handler it runs on the main looper. Both paths sync the
     * route only after the call is answered.
     */
    private fun registerAudioRouteListener() {
        val filter = IntentFilter()
        PadVideoCallUtils.getAudioRouteActions().forEach { filter.addAction(it) }
        registerReceiver(audioRouteReceiver, filter)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioDeviceCallback = PadVideoCallUtils.createAudioRouteDeviceCallback {
                if (callViewModel.mutableAnswered.value == true) {
                    Logger2.info("PadAudioRoute", "videoChat device callback trigger")
                    syncAudioRoute("device_callback")
                }
            }.also {
                (applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                    .registerAudioDeviceCallback(it, null)
            }
        }
        Logger2.info("PadAudioRoute", "videoChat register route listener")
    }

    /**
     * Every source except join_channel stores the current route in the view model. Every source
     * re-applies the default route on the visible side.
     */
    private fun syncAudioRoute(source: String) {
        val currentRoute = PadVideoCallUtils.getCurrentAudioRoute(this)
        if (source != "join_channel") {
            callViewModel.setAudioRoute(currentRoute)
        }
        if (isCallingParty == true) {
            sendView?.syncDefaultAudioRouteAfterJoin()
        } else {
            receiveView?.syncDefaultAudioRouteAfterJoin()
        }
        Logger2.info("PadAudioRoute", "videoChat sync route source=$source current=$currentRoute isCallingParty=$isCallingParty")
    }

    /**
     * runCatching keeps a second unregister, or one with nothing registered, from throwing. The
     * callback is cleared so the next resume registers a fresh one.
     */
    private fun unregisterAudioRouteListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            (applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager).apply {
                audioDeviceCallback?.let {
                    runCatching { unregisterAudioDeviceCallback(it) }
                }
            }
            audioDeviceCallback = null
        }
        runCatching { unregisterReceiver(audioRouteReceiver) }
        Logger2.info("PadAudioRoute", "videoChat unregister route listener")
    }

    /**
     * setIntent must come before initIntentParams, which reads the extras from the activity's
     * current intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.overridePendingTransition(0, 0)
        super.onNewIntent(intent)
        setIntent(intent)
        initIntentParams()
        Logger2.debug("VideoCall: View Act：", "onNewIntent")
    }

    /**
     * Abandons focus with the same request or listener used when it was requested. It then stops
     * the watcher, clears keep-screen-on, removes the state listener, disables video and cancels
     * any running animation.
     */
    override fun onDestroy() {
        Logger2.debug("VideoCall: View Act：", "MyTest onDestroy")
        PadVideoCallUtils.resetVolumeControlStream(this)
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(AUDIO_SERVICE) as AudioManager).abandonAudioFocusRequest(audioFocusRequest)
        } else {
            (getSystemService(AUDIO_SERVICE) as AudioManager).abandonAudioFocus(audioFocusListener)
        }
        homeKeyWatcher?.stopWatching()

        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        AppStateMonitor.getInstance().removeStateListener(appStateListener)
        VideoViewManager.obtain()?.disableVideo()
        transitionController?.cancelAnimation()
    }

    companion object {
        /**
         * NEW_TASK lets this be started from a context that is not an activity. The animation
         * rectangle is optional, and any start failure is logged, not thrown.
         */
        fun start(context: Context, sessionId: String, isCallingParty: Boolean, animParam: TransitionParam?) {

            try {
                val intent = Intent(context, PadVideoChatActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (animParam != null) {
                    intent.putExtra("ANIM_PARAM", animParam)
                }
                intent.putExtra("VIDEO_SESSION", sessionId)
                intent.putExtra("VIDEO_IS_CALLING_PARTY", isCallingParty)
                context.startActivity(intent)
                EventReporter.markStart("VideoChatActivity启动时间")
            } catch (e: Exception) {
                Logger2.error("VideoCall: View Act：", "start activity exception", e)
                Logger2.debug("VideoCall: View Act：", "start activity exception")
            }
        }

        /**
         * Called when the exit animation ends. It moves the task back, makes the animated view
         * transparent, suppresses the window animation, then shrinks to the float on the UI
         * thread.
         */
        private fun moveToBackAnimated(activity: PadVideoChatActivity) {
            Logger2.debug("VideoCall: View Act：", "onBackPressed moveTaskToBack")
            val b = activity.moveTaskToBack(true)
            activity.transitionController?.makeTransparent()
            activity.overridePendingTransition(0, 0)
            EventReporter.markEnd("动画退出时间")
            activity.runOnUiThread {
                switchFloatAfterExit(activity, b)
            }
        }

        /**
         * Stores whether moveTaskToBack succeeded, then shrinks the basic view to the small float.
         */
        private fun switchFloatAfterMoveBack(activity: PadVideoChatActivity, movedToBack: Boolean) {
            activity.movedToBack = movedToBack
            Logger2.debug("VideoCall: View Act：", "onBackPressed ${activity.callViewModel}.moveTaskToBack")
            activity.basicView?.switchToFloatSmall()
        }

        /**
         * Same steps as after a plain move back, reached through the animated exit path.
         */
        private fun switchFloatAfterExit(activity: PadVideoChatActivity, movedToBack: Boolean) {
            activity.movedToBack = movedToBack
            Logger2.debug("VideoCall: View Act：", "onBackPressed transitionExit ${activity.callViewModel}.moveTaskToBack")
            activity.basicView?.switchToFloatSmall()
        }
    }
}
