/*
 * Runs one screen for both outgoing and incoming video calls: it reads a session id, the
 * caller/callee role and an optional entry transition from the launch intent, binds the call views
 * and shows either the send view or the receive view. The RTC engine is set up once, guarded by
 * engineStarted, either from the permission callback in onCreate or from onResume once media
 * permissions are granted. Setup installs an IVideoCallHelper on the VideoRtcEngine singleton,
 * which drives channel join, remote video, the float window and teardown back through this
 * activity. Going to the background, pressing Back and losing audio focus each either shrink the
 * call into a small float window or hang it up. finish hangs up if the engine never started and
 * then removes the task after a delay.
 */
package com.syronix.iot.union.call

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat

import app.log.facade.TaggedLogWriter
import app.permission.DialogInfo
import app.permission.PermissionChecker
import app.report.EventReporter
import app.schedule.TaskExecutorManager
import app.state.AppStateMonitor
import app.transition.TransitionHelper
import app.transition.ViewTransitionAnimator
import app.util5.AppUtils2
import app.statusbar.StatusBarUtils
import app.util5.VideoCallManager

import com.syronix.iot.union.appprocess.StateListener
import com.syronix.iot.union.lib_permission.ext.floatWindowPermissionResult
import com.syronix.iot.union.lib_permission.ext.jumpPermissionPage
import com.syronix.iot.union.transition.TransitionCallback
import com.syronix.iot.union.transition.TransitionParam

import org.koin.core.component.KoinComponent

/**
 * isCallingParty decides which of sendView and receiveView gets call data, speaker control and the
 * matching hangup call; a null role is treated as the callee everywhere.
 */
class VideoChatActivity : AppCompatActivity(), KoinComponent {
    /**
     * viewModel
     */
    private val viewModel: VideoCallViewModel by lazy { getKoin().get<VideoCallViewModel>() }

    /**
     * 绑定view
     */
    private var logView: LoggerRecyclerView? = null

    /**
     * video缩放退出动画
     */
    private var containerLayout: ConstraintLayout? = null

    /**
     * Holds the local and remote video and the float window switching; it gets session data both
     * in initIntentParams and again when remote video is set up.
     */
    private var basicView: VideoCallBasicView? = null

    /**
     * Only one of receiveView and sendView is visible; initIntentParams picks it from the role.
     */
    private var receiveView: VideoCallReceiveView? = null

    private var sendView: VideoCallSendView? = null

    /**
     * sdk初始化
     */
    private var engineStarted = false

    /**
     * sessionId
     */
    private var sessionId: String? = null

    /**
     * type 呼叫/被呼叫
     */
    private var isCallingParty: Boolean? = null

    /**
     * 开屏动画
     */
    private var transitionParam: TransitionParam? = null

    /**
     * 动画controller
     */
    private var animController: ViewTransitionAnimator? = null

    /**
     * 退场动画前
     */
    var taskMovedToBack: Boolean? = null

    /**
     * 判断是否切换到后台
     */
    private val state_listener = object : StateListener {
        // runOnUiThread runs the switch at once when already on the UI thread and posts it
        // otherwise. taskMovedToBack is set to true here and reset to false only in onRestart.
        override fun onInBackground() {
            //move to my background
            TaggedLogWriter.infoWithTag(TAG, "floatWindow: 在后台")
            EventReporter.reportEvent("Home健切后台")
            runOnUiThread {
                basicView?.switchToFloatSmall()
            }
            taskMovedToBack = true
        }

        // Restores the full view but leaves taskMovedToBack unchanged; onRestart resets that flag.
        override fun onInForeground() {
            //move to my foreground
            TaggedLogWriter.infoWithTag(TAG, "floatWindow: 在前台")
            EventReporter.reportEvent("后台回前台")
            runOnUiThread {
                basicView?.switchToMainBig()
            }
        }

    }

    /**
     * Home HW Key 事件（前后台切换事件）
     */
    private var homeKeyWatcher: HomeKeyWatcher? = null

    /**
     * Assigned only on API 26 and above in requestAudioFocus2, and read in onDestroy under the
     * same version check, so the two checks must stay matched or the lateinit read throws.
     */
    private lateinit var audioFocusRequest: AudioFocusRequest

    /**
     * Called at the end of onCreate, after audioFocusListener has been set up during construction.
     * On API 26 and above it builds a request with ringtone usage and speech content that accepts
     * delayed gain; older versions request gain on STREAM_RING. Both paths register
     * audioFocusListener, and the granted or denied result is ignored.
     */
    private fun requestAudioFocus2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建AudioFocusRequest
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setWillPauseWhenDucked(true).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(
                    audioFocusListener
                ).setAudioAttributes(
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).setContentType(
                        AudioAttributes.CONTENT_TYPE_SPEECH
                    ).build()
                ).build()
            val audioManager =
                getSystemService(Context.AUDIO_SERVICE) as AudioManager
            //调用requestAudioFocus API申请焦点
            audioManager.requestAudioFocus(audioFocusRequest)
        } else {
            val audioManager =
                getSystemService(Context.AUDIO_SERVICE) as AudioManager
            //调用requestAudioFocus API申请焦点
            audioManager.requestAudioFocus(
                audioFocusListener, AudioManager.STREAM_RING,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    /**
     * 焦点变化监听
     */
    private val audioFocusListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                // Only transient and permanent losses act; ducking losses and gains are ignored.
                // The audio mode is checked after a delay rather than at the moment focus is lost.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS -> {
                    TaskExecutorManager.getInstance().postDelayed2(
                        Runnable { checkPhoneCallState(this@VideoChatActivity) }, 500
                    )

                }
            }
        }

    /**
     * 校验电话状态
     * 挂断视频通话
     */
    private fun checkPhoneCallState(activity: VideoChatActivity) {
        // Only MODE_RINGTONE and MODE_IN_CALL count as a phone call. Any other mode, including
        // MODE_IN_COMMUNICATION, leaves the video call running.
        val audMgr = activity.getSystemService(AUDIO_SERVICE) as AudioManager
        val isPhoneCall = audMgr.mode == AudioManager.MODE_RINGTONE ||
                audMgr.mode == AudioManager.MODE_IN_CALL
        if (isPhoneCall) {
            // The role picks the hangup method; a null role goes to hangupIncomingCall.
            if (activity.isCallingParty == true) {
                VideoRtcEngine.getInstance()?.hangupOutgoingCall()
            } else {
                VideoRtcEngine.getInstance()?.hangupIncomingCall()
            }

            TaggedLogWriter.infoWithTag(TAG, "电话导致挂断")
        }
    }


    companion object {
        /**
         * Shared by the companion, the nested listener classes and the activity body.
         */
        private const val TAG = "VideoCall： View Act："

        /**
         * Starter
         */
        fun start(context: Context, sessionId: String, isCallingParty: Boolean, param: TransitionParam?) {
            // Any exception while building or starting the intent is only logged, so the caller
            // gets no signal that the screen did not open.
            try {
                val intent = Intent(context, VideoChatActivity::class.java)
                // Lets a non-Activity context, such as a service or application context, start
                // this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // With no transition the extra is left out; initIntentParams then reads null and
                // setupViewAnim does nothing.
                param?.apply {
                    intent.putExtra("ANIM_PARAM", param)
                }
                intent.putExtra("VIDEO_SESSION", sessionId)
                intent.putExtra("VIDEO_IS_CALLING_PARTY", isCallingParty)
                context.startActivity(intent)
                // Uses the same label that onResume later passes to reportEvent.
                EventReporter.reportTiming("VideoChatActivity启动时间")
            } catch (e: Exception) {
                TaggedLogWriter.infoWithTag(TAG, "start activity exception")

            }
        }
    }

    /**
     * fix request orientation not compat exception
     */
    fun fixOrientation(): Boolean = try {
        // Uses reflection on Activity's private mActivityInfo to set the requested orientation to
        // unspecified. It returns false on any exception, including a missing field, and is called
        // only on API 26 when the window is translucent or floating.
        val field =
            Activity::class.java.getDeclaredField("mActivityInfo")
        field.isAccessible = true
        val o = field.get(this) as ActivityInfo
        o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        field.isAccessible = false
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /**
     * fix Only fullscreen opaque activities can request orientation exception
     */
    @SuppressLint("PrivateApi")
    fun isTranslucentOrFloating(): Boolean {
        // Reads the internal Window styleable array, gets this activity's styled attributes for it
        // and invokes the hidden static ActivityInfo.isTranslucentOrFloating. The TypedArray is
        // recycled in finally even if invoke throws. A null result returns false at once, and any
        // reflection exception also yields false.
        var isTranslucentOrFloating = false
        try {
            val styleableClass = Class.forName("com.android.internal.R\$styleable")
            val windowStyle = styleableClass.getField("Window").get(null) as IntArray
            val method = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            method.isAccessible = true
            val typedArray = obtainStyledAttributes(windowStyle)
            val result = try { method.invoke(null, typedArray) } finally { typedArray.recycle() }
            isTranslucentOrFloating = (result ?: return false) as Boolean
            method.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTranslucentOrFloating
    }

    /**
     * The order matters: the engine is initialized and configured before basicView sets up the
     * local video.
     */
    private fun initEngine() {
        TaggedLogWriter.infoWithTag(TAG, "initEngine")
        VideoCallManager.getOrCreateInstance()?.initializeEngine()
        VideoCallManager.getOrCreateInstance()?.setupVideoConfig()
        basicView?.setupLocalVideo()
    }

    private fun initEngineAndCall() {
        // The guard lets both the permission callback in onCreate and onResume call this without
        // starting twice. Setting engineStarted also changes finish, which then skips the hangup
        // and the delay.
        if (!engineStarted) {
            TaggedLogWriter.info("....initEngineAndCall")
            initEngine()
            engineStarted = true
            setupRtcCallback()
            if (isCallingParty == true) {
                sendView?.initCallData()
            } else {
                receiveView?.initCallData()
            }
        }

    }

    /**
     * The watcher is started here and stopped in onDestroy; the listener only logs.
     */
    private fun initHomeKeyWatcher() {
        homeKeyWatcher = HomeKeyWatcher(this).apply {
            setListener(HomeKeyListener())
            startWatching()
        }
    }

    /**
     * initIntentParams
     */
    private fun initIntentParams() {
        // Runs in onCreate and on every onNewIntent. A missing role extra reads as false, so the
        // receive view is shown; sessionId can be null and is passed on as is. The role and
        // session are pushed to both role views, to basicView and to the engine's float data
        // before the entry transition is attempted.
        TaggedLogWriter.infoWithTag(TAG, "initIntentParams")
        isCallingParty = intent?.getBooleanExtra("VIDEO_IS_CALLING_PARTY", false)
        sessionId = intent?.getStringExtra("VIDEO_SESSION")
        transitionParam = intent.getParcelableExtra("ANIM_PARAM")
        if (isCallingParty == true) {
            receiveView?.setVisibility(View.GONE)
            sendView?.visibility = View.VISIBLE
            TaggedLogWriter.infoWithTag(TAG, "手机呼出页面")
        } else {
            receiveView?.setVisibility(View.VISIBLE)
            sendView?.visibility = View.GONE
            TaggedLogWriter.infoWithTag(TAG, "手机呼进页面")
        }

        sendView?.setData(sessionId)
        receiveView?.setData(sessionId)
        basicView?.setData(sessionId, isCallingParty)
        VideoRtcEngine.getInstance()?.updateFloatData(sessionId, isCallingParty)
        setupViewAnim()

    }

    /**
     * Called from the setupRemoteVideo callback. If float window permission is granted, it shows
     * the float, re-applies session data, binds the remote video for uid and, after a short delay,
     * triggers a local container click on basicView. If permission is denied it only logs.
     */
    private fun initShowFloat(uid: Int) {
        floatWindowPermissionResult(
            DialogInfo(
                title = "",
                titleContent = "",
                settingTitle = "开启悬浮窗权限",
                settingContent = "为确保示例应用切换到系统后台时，您仍可正常使用视频通话功能，请开启悬浮窗权限"
            ),
            {
                basicView?.showFloat()
                basicView?.setData(
                    sessionId,
                    isCallingParty

                )
                basicView?.setupRemoteVideo(uid)
                TaskExecutorManager.getInstance().postDelayed2(Runnable {

                    basicView?.onLocalContainerClick()

                }, 150L)
                TaggedLogWriter.infoWithTag(TAG, "rtc video call setupRemoteVideo")
            },
            {
                TaggedLogWriter.infoWithTag(TAG, "float window no permission")
            }
        )


    }

    // bindViews
    private fun bindViews() {
        // Must run after setContentView. logView is shown only when the engine's audioEnabled is
        // true, the same condition that gates logI below.
        containerLayout = findViewById(R.id.activity_video_chat_view)
        basicView = findViewById(R.id.video_call_view)
        receiveView = findViewById(R.id.video_receive_view)
        sendView = findViewById(R.id.video_send_view)
        logView = basicView?.getLogView()?.apply {
            visibility = if (VideoRtcEngine.getInstance()?.audioEnabled == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun setupRtcCallback() {
        // Replaces any callHelper already set on the singleton; the anonymous object holds this
        // activity until it is replaced.
        VideoRtcEngine.getInstance()?.callHelper = (object : IVideoCallHelper {
            // After joining, the speaker is turned on through the view for the current role.
            override fun joinChannel(rtcConfig: VideoRtcConfig) {
                TaggedLogWriter.infoWithTag(TAG, "rtc video call joinChannel")
                VideoCallManager.getOrCreateInstance()?.joinVideoChannel(rtcConfig)
                if (isCallingParty == true) {
                    sendView?.onLocalAudioSpeakerClicked(true)
                } else {
                    receiveView?.onLocalAudioSpeakerClicked(true)
                }
            }

            // finish runs here with engineStarted already true, so no hangup is sent and the task
            // removal is posted with no delay.
            override fun destroyRtcEngine() {
                TaggedLogWriter.infoWithTag(TAG, "rtc video call destroyRtcEngine")
                VideoRtcEngine.getInstance()?.dismissFloatDialog()
                VideoCallManager.getOrCreateInstance()?.destroyRtc()
                this@VideoChatActivity.finish()
            }

            // Marks the view model before the float permission flow, whether or not that
            // permission is granted.
            override fun setupRemoteVideo(uid: Int) {
                viewModel.markRemoteVideoSetup()
                initShowFloat(uid)
            }

            // Stops the notification service only on API 26 and above, the same versions where
            // onJoinChannelSuccess starts it. It then releases remote and local video and the
            // float before leaving the channel.
            override fun leaveChannel() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        stopService(Intent(this@VideoChatActivity, ChatNotificationService::class.java))
                    } catch (e: Exception) {
                        TaggedLogWriter.infoWithTag(TAG, "stopService ${e.message}")
                    }
                }
                TaggedLogWriter.infoWithTag(TAG, "rtc video call leaveChannel")
                VideoCallManager.getOrCreateInstance()?.destroyRemoteVideo()
                VideoCallManager.getOrCreateInstance()?.destroyLocalVideo()
                VideoRtcEngine.getInstance()?.dismissFloatDialog()
                VideoCallManager.getOrCreateInstance()?.leaveChannel()
            }

            // Logging goes to the on-screen log only when audioEnabled is true, matching the
            // visibility set in bindViews.
            override fun logI(info: String) {
                if (VideoRtcEngine.getInstance()?.audioEnabled == true) {
                    logView?.logI(info)
                }
            }

            override fun onRemoteUserLeft(uid: Int) {
                VideoCallManager.getOrCreateInstance()?.onRemoteUserLeft(uid)
                TaggedLogWriter.infoWithTag(TAG, "rtc video call onRemoteUserLeft")
            }

            // Starts the foreground notification with isVoice true and a default label. A
            // non-empty callee name wins over the caller name, and either one switches isVoice to
            // false. Example: callee name empty and caller name "A" gives user-name "A" with
            // isVoice false. Failures are only logged.
            override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
                TaggedLogWriter.infoWithTag(TAG, "rtc video call joinChannel success")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        val intent = Intent(this@VideoChatActivity, ChatNotificationService::class.java)
                        intent.putExtra("isVoice", true)
                        intent.putExtra("user-name", "正在通话中")
                        val callInfo = viewModel.callInfoLiveData.value
                        if (callInfo != null) {
                            // the first profile with a name decides the notification title
                            if (!callInfo.calleeProfile?.name.isNullOrEmpty()) {
                                intent.putExtra("isVoice", false)
                                intent.putExtra("user-name", callInfo.calleeProfile?.name ?: "")
                            } else if (!callInfo.callerProfile?.name.isNullOrEmpty()) {
                                intent.putExtra("isVoice", false)
                                intent.putExtra("user-name", callInfo.callerProfile?.name ?: "")
                            }
                        }
                        this@VideoChatActivity.startForegroundService(intent)
                    } catch (e: Exception) {
                        TaggedLogWriter.infoWithTag(TAG, "startForegroundService ${e.message}")
                    }
                }
            }
        })

    }

    /**
     * Needs both a transitionParam and a bound containerLayout; AnimStopCallback reports when the
     * entry transition ends.
     */
    private fun setupViewAnim() {
        TaggedLogWriter.infoWithTag(TAG, "setupViewAnim")
        val param = transitionParam
        if (param != null) {
            AppUtils2.describeTransition(param)
            containerLayout?.let {
                EventReporter.reportTiming("动画进入时间")
                animController?.startWhenLaidOut(param, AnimStopCallback())
            }
        }
    }


    /**
     * If the engine never started, the pending call is hung up by role first. The task removal and
     * the zeroed transition are then posted, with a delay of 0 after engine start and 100
     * otherwise. super.finish is not called; finishAndRemoveTask ends the activity instead.
     */
    override fun finish() {
        TaggedLogWriter.infoWithTag(TAG, "finish")
        if (!engineStarted) {
            if (isCallingParty == true) {
                VideoRtcEngine.getInstance()?.hangupOutgoingCall()
            } else {
                VideoRtcEngine.getInstance()?.hangupIncomingCall()
            }
            TaggedLogWriter.infoWithTag(TAG, "finish 未加入通道")
        }

        TaskExecutorManager.getInstance().postDelayed2(Runnable {
            finishAndRemoveTask()
            TransitionHelper.applyFadeTransition(this@VideoChatActivity)
            overridePendingTransition(0, 0)
        }, if (engineStarted) 0L else 100L)
    }

    /**
     * Static nested class, so it holds no reference to the activity; it only reports and logs.
     */
    class AnimStopCallback : TransitionCallback {
        override fun onTransitionStop() {
            EventReporter.reportEvent("动画进入时间")
            TaggedLogWriter.infoWithTag(TAG, "controller anim stop")
        }
    }


    /**
     * The orientation reset runs only on API 26 and before super.onCreate. After that the order
     * is: layout, views, intent params, animator, home key watcher, permission request whose
     * success starts the engine, state listener, then audio focus.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //fix exception
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation()
            }
        }

        //fix animator style
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_chat_view)
        StatusBarUtils.setTransparentStatusBar(this)
        TaggedLogWriter.infoWithTag(TAG, "onCreate")
        //Screen always on
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        bindViews()

        initIntentParams()
        // A cubic Bézier easing curve for the container's transition, used with duration 320 in
        // the builder below.
        val interpolator = PathInterpolatorCompat.create(0.32F, 0.94F, 0.60F, 1F)

        animController = ViewTransitionAnimator.Builder()
            .setView(containerLayout)
            .setInterpolator(interpolator)
            .setDuration(320)
            .build()

        initHomeKeyWatcher()

        basicView?.showSampleLogs()

        // Registers the activity with the app state monitor; the separate state listener is added
        // after the permission request.
        AppStateMonitor.getInstance().register(this)

        // These flags only pick dialog text. Both denied gives the combined strings; only record
        // denied gives the record strings; every other case, including both granted, falls to the
        // camera strings. Example: camera granted and record denied gives the record strings.
        val isCameraDenied = !PermissionChecker.hasPermission(
            this@VideoChatActivity, Manifest.permission.CAMERA
        )
        val isRecordDenied = !PermissionChecker.hasPermission(
            this@VideoChatActivity, Manifest.permission.RECORD_AUDIO
        )
        val getDoubleDenied = isCameraDenied && isRecordDenied

        jumpPermissionPage(

            AppUtils2.getMediaPermissions(),

            DialogInfo(

                title = getString(
                    when {
                        //两个权限都未开启 录音和相机 都未开启
                        getDoubleDenied -> R.string.audio_record_camera_permission_title
                        //录音权限
                        isRecordDenied -> R.string.audio_record_permission_title
                        //相机权限
                        else -> R.string.camera_permission_title

                    }),

                titleContent = getString(
                    when {
                        getDoubleDenied -> R.string.audio_record_camera_permission_explain
                        isRecordDenied -> R.string.video_record_permission_explain
                        else -> R.string.video_camera_permission_explain
                    }),

                settingTitle = getString(
                    when {

                        getDoubleDenied -> R.string.camera_audio_record_permission_never_title
                        isRecordDenied -> R.string.audio_record_permission_never_ask_title
                        else -> R.string.camera_permission_never_ask_title

                    }
                ),
                settingContent = getString(

                    when {

                        getDoubleDenied -> R.string.camera_audio_record_permission_never

                        isRecordDenied -> R.string.video_record_permission_never_ask

                        else -> R.string.video_camera_permission_never_ask

                    }
                )

            ),

            {
                // Success path of the permission flow; onResume also starts the engine if the
                // grant is completed later.
                initEngineAndCall()
                //init success
            },

            { false }
        )

        // Removed again in onDestroy.
        AppStateMonitor.getInstance().addStateListener(state_listener)

        requestAudioFocus2()

    }

    /**
     * Audio focus is abandoned with the same request or listener used to gain it. The watcher,
     * keep-screen-on flag, state listener, video and transition animation are then released.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioManager =
                getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.abandonAudioFocusRequest(audioFocusRequest)
        } else {
            val audioManager =
                getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.abandonAudioFocus(
                audioFocusListener
            )
        }

        homeKeyWatcher?.stopWatching()
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        AppStateMonitor.getInstance().removeStateListener(state_listener)
        VideoCallManager.getOrCreateInstance()?.closeVideo()
        TaggedLogWriter.infoWithTag(TAG, "onDestroy")
        animController?.cancelAnimation()
    }

    /**
     * setIntent comes before initIntentParams so the new extras are read; the engine is not
     * started or restarted here.
     */
    override fun onNewIntent(intent: Intent) {
        //fix animator style
        overridePendingTransition(0, 0)
        super.onNewIntent(intent)
        setIntent(intent)
        initIntentParams()
        TaggedLogWriter.infoWithTag(TAG, "onNewIntent")
    }


    /**
     * Clears the flag set by onInBackground and by the Back path.
     */
    override fun onRestart() {
        super.onRestart()
        taskMovedToBack = false
        TaggedLogWriter.infoWithTag(TAG, "onRestart")
    }

    /**
     * Starts the engine if it has not started and permissions are now granted, for example after
     * returning from settings. Otherwise a showing float is switched back to the full view.
     */
    override fun onResume() {
        super.onResume()
        EventReporter.reportEvent("VideoChatActivity启动时间")
        if (!engineStarted && AppUtils2.hasMediaPermissions(this)) {
            initEngineAndCall()
        } else {
            if (VideoRtcEngine.getInstance()?.floatShowing == true) {
                runOnUiThread {
                    basicView?.switchToMainBig()
                }
            }
        }
        TaggedLogWriter.infoWithTag(TAG, "onResume")
    }

    /**
     * Back点击事件
     */
    override fun onBackPressed() {

        // A quick repeat of Back is ignored.
        if (AppUtils2.isRapidClick()) {
            TaggedLogWriter.infoWithTag(TAG, "onBackPressed fast double")
            return
        }

        // Back is blocked only when isAnswered is false and floatShowing is false. A null in
        // either one does not block: with isAnswered false and floatShowing null, the code falls
        // to the hangup branch.
        val bCallingStatus = viewModel.isAnswered.value
        val isFloatWindow = VideoRtcEngine.getInstance()?.floatShowing
        if (bCallingStatus == false && isFloatWindow == false) {
            TaggedLogWriter.infoWithTag(TAG, "onBackPressed 正在呼叫中")
            return
        }
        TaggedLogWriter.infoWithTag(TAG, "onBackPressed init")
        // Reads the float's screen position; location stays (0, 0) if the dialog or its content
        // view is null.
        if (isFloatWindow == true) {
            val location = IntArray(2)
            VideoRtcEngine.getInstance()?.apply {
                this.floatDialog?.contentView?.getLocationOnScreen(location)
            }
            val param = transitionParam
            // The transition rectangle is moved to the float's position while keeping its size.
            // Example: left 10, top 20, width 300, height 400 with the float at (50, 80) becomes
            // left 50, top 80, right 350, bottom 480.
            if (param == null || (param.left != location[0] || param.top != location[1])) {
                param?.apply {
                    left = location[0]
                    top = location[1]
                    right = left + width
                    bottom = top + height
                }
            }
            if (param != null) {
                animController?.setTransitionParam(param)
                EventReporter.reportTiming("动画推出时间")

                // After the exit transition the task goes to the back, the animator makes the view
                // transparent and the call shrinks to the float.
                animController?.startExit(
                    TransitionCallback {
                        TaggedLogWriter.infoWithTag(TAG, "onBackPressed moveTaskToBack")
                        taskMovedToBack = moveTaskToBack(true)
                        animController?.makeTransparent()
                        overridePendingTransition(0, 0)
                        EventReporter.reportEvent("动画推出时间")
                        TaggedLogWriter.infoWithTag(TAG, "onBackPressed transitionExit $taskMovedToBack")
                        runOnUiThread {
                            basicView?.switchToFloatSmall()
                        }
                    }
                )

            } else {
                // Without a transition the task is moved back at once.
                taskMovedToBack = moveTaskToBack(true)
                TaggedLogWriter.infoWithTag(TAG, "onBackPressed $taskMovedToBack")
                runOnUiThread {
                    basicView?.switchToFloatSmall()
                }
            }
        } else {
            // Reached when no float is showing, including answered calls, so Back ends the call
            // for the current role.
            if (isCallingParty == true) {
                VideoRtcEngine.getInstance()?.hangupOutgoingCall()
            } else {
                VideoRtcEngine.getInstance()?.hangupIncomingCall()
            }

            TaggedLogWriter.infoWithTag(TAG, "onBackPressed calledPartyCancel")
        }
    }


    /**
     * Only logs and reports timing, using the same label as the reportEvent call in
     * onInBackground.
     */
    class HomeKeyListener : HomeKeyWatcher.OnHomePressedListener {
        override fun onHomePressed() {
            TaggedLogWriter.infoWithTag(TAG, "onHomePressed")
            EventReporter.reportTiming("Home健切后台")
        }

        override fun onHomeLongPressed() {
            TaggedLogWriter.infoWithTag(TAG, "onHomeLongPressed")
        }
    }
}
