/*
 * Drives the outgoing video-call screen. The view starts hidden, inflates its layout, wires the
 * button clicks (each gated by a runtime permission) and observes the call view model to fill in
 * the callee's name, avatar, call state, duration and audio route. The camera and microphone flags
 * are flipped by the toggle methods, and initCallData seeds them. fallbackRoute holds the audio
 * route last applied or reported; the route observer, onSpeakerClicked and
 * syncDefaultAudioRouteAfterJoin all write it. The call controls hide themselves 10 s after a
 * fade-out is scheduled, using one shared runnable. Most observers drop updates unless the view is
 * VISIBLE.
 */
package com.syronix.iot.union.ui.videocall

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.audio.focus.AudioRouteController
import app.common.log.Logger2
import app.permission.DialogInfo
import app.schedule.TaskExecutorManager
import app.video.VideoViewManager
import com.syronix.iot.union.ext.jumpPermissionPage
import com.syronix.iot.union.lib_permission.ext.floatWindowPermissionResult
import com.syronix.iot.union.mid.app_api.bean.PDialogInfo
import com.syronix.iot.union.roundcorner.view.RoundImageView
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The Koin-injected view model is resolved lazily on first access. initFindViewById already reads
 * it during construction, so Koin must be started before this view is built.
 */
class PadVideoCallSendView : PadVideoFrameLayout, KoinComponent {
    /**
     * Appended to the "VideoCall:" log tag on every debug and info line from this view.
     */
    internal val TAG_NAME = " View Send："
    private val callViewModel by inject<PadVideoCallViewModel>()

    /**
     * Compared with the session of each incoming call info. Until setData is called it is null, so
     * only a call info whose session is also null gets rendered.
     */
    private var session: String? = null
    /**
     * True is rendered as camera off, with the close icon and the "已关" text.
     */
    private var camera: Boolean = false
    private var muted: Boolean = false
    /**
     * Starts as SPEAKER. onSpeakerClicked toggles relative to this value, so it must reflect the
     * route currently in effect.
     */
    internal var fallbackRoute: PadVideoCallUtils.CallAudioRoute = PadVideoCallUtils.CallAudioRoute.SPEAKER

    private var audioSoundManager: AudioRouteController? = null
    private var ivSendChildPhoto: RoundImageView? = null
    private var ivSendVideoBack: ImageView? = null
    private var clSendView: ConstraintLayout? = null
    private var tvSendDuration: TextView? = null
    private var tvToChildName: TextView? = null
    private var tvToDeviceName: TextView? = null
    private var tvSendLoudspeaker: TextView? = null
    private var tvSendCamera: TextView? = null
    private var tvSendMicrophone: TextView? = null
    private var ivSendHangup: ImageView? = null
    private var ivSwitchCamera: ImageView? = null
    private var ivCallTop: ImageView? = null
    private var ivCallBottom: ImageView? = null

    /**
     * A single instance, so the runnable that stopFadeOut removes is the same one startFadeOut
     * posted.
     */
    private val mFadeOut = Runnable { hideView() }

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

    /**
     * Only the speaker and earpiece cases reach this. Headset and Bluetooth get their own label
     * and icon in renderAudioRoute.
     */
    private fun changeSpeaker(isSpeaker: Boolean) {
        setTopDrawable(
            res = if (isSpeaker) R.drawable.icon_loudspeaker_open else R.drawable.icon_loudspeaker_close,
            view = tvSendLoudspeaker
        )
        tvSendLoudspeaker?.text = if (isSpeaker) "扬声器已开" else "扬声器已关"
    }

    /**
     * A null answered value passes the second check; only an explicit false blocks the tap.
     * Whether the controls are visible is judged by the microphone button alone. If it is gone,
     * every control is shown and a 10 s hide is scheduled; otherwise they are hidden at once.
     */
    private fun clickHideOrShowView() {
        if (this.visibility == View.GONE) return
        if (callViewModel.mutableAnswered.value == false) return
        if (tvSendMicrophone?.visibility == View.GONE) {
            showView()
            startFadeOut()
            return
        }
        hideView()
    }

    /**
     * Does not cancel a pending fade-out. The duration, name and avatar views stay as they are.
     */
    private fun hideView() {
        tvSendMicrophone?.isVisible = false
        tvSendLoudspeaker?.isVisible = false
        tvSendCamera?.isVisible = false
        ivSendHangup?.isVisible = false
        ivSwitchCamera?.isVisible = false
        ivCallTop?.isVisible = false
        ivCallBottom?.isVisible = false
    }

    private fun init(context: Context) {
        // The view stays GONE until a caller makes it visible. Until then the click toggles return
        // early and most observers ignore updates.
        this.visibility = View.GONE
        val view = LayoutInflater.from(context)
            .inflate(R.layout.pad_call_send_phone_view, this, true)
        // Views must be found before listeners and observers are attached, because both
        // dereference these fields.
        initFindViewById(view)
        initListener()
        initObserve()
        audioSoundManager = AudioRouteController(context.applicationContext)
        Logger2.debug("VideoCall:$TAG_NAME", "VideoCallSendView: init")
    }

    private fun initFindViewById(view: View) {
        clSendView = view.findViewById(R.id.cl_send_view)
        ivSendVideoBack = view.findViewById(R.id.iv_send_video_back)
        // The back / picture-in-picture button is hidden when the view model reports a
        // remote-supervise call.
        ivSendVideoBack?.isVisible = !callViewModel.isFromRemoteSupervise
        tvSendDuration = view.findViewById(R.id.tv_send_duration)
        ivSendChildPhoto = view.findViewById(R.id.iv_send_child_photo)
        tvToChildName = view.findViewById(R.id.tv_to_child_name)
        tvToDeviceName = view.findViewById(R.id.tv_to_device_name)
        tvSendLoudspeaker = view.findViewById(R.id.tv_send_loudspeaker)
        tvSendCamera = view.findViewById(R.id.tv_send_camera)
        tvSendMicrophone = view.findViewById(R.id.tv_send_microphone)
        ivSendHangup = view.findViewById(R.id.iv_send_hangup)
        ivSwitchCamera = view.findViewById(R.id.iv_switch_camera)
        ivCallTop = view.findViewById(R.id.iv_calling_top)
        ivCallBottom = view.findViewById(R.id.iv_calling_bottom)
    }

    private fun initListener() {
        // 点击空白区域 显示或隐藏按钮
        clSendView?.setOnClickListener {
            clickHideOrShowView()
        }

        // 点击切换画中画
        ivSendVideoBack?.setOnClickListener {
            // Does nothing without a local video view. If the engine's float dialog is already
            // showing, it only goes back. Otherwise it asks for the float-window permission: on
            // grant it calls onCallConnected and then goes back, and on denial it only logs.
            val videoViewManager = VideoViewManager.getInstance()
            val localView = videoViewManager?.localView
            if (localView == null) {
                Logger2.info("VideoCall:$TAG_NAME", "no local view, ignore ivSendVideoBack")
                return@setOnClickListener
            }
            val engine = PadVideoRtcEngine.getInstance()
            if (engine?.isFloatDialogShowing() == true) {
                mContext?.onBackPressed()
                return@setOnClickListener
            }

            // Without a context no permission request can be made, so the click is dropped.
            val context = mContext ?: return@setOnClickListener
            val dialogInfo = DialogInfo(
                "",
                "",
                settingTitle = "开启悬浮窗权限",
                settingContent = "为确保示例应用切换到系统后台时，您仍可正常使用视频通话功能，请开启悬浮窗权限"
            )
            context.floatWindowPermissionResult(
                dialogInfo,
                {
                    context.onCallConnected()
                    mContext?.onBackPressed()
                },
                {
                    Logger2.debug("VideoCall:$TAG_NAME", "float window no permission")
                },
            )
        }

        // 扬声器
        tvSendLoudspeaker?.setOnClickListener {
            Logger2.info(
                "PadAudioRoute",
                "sendView loudspeaker click fallback=$fallbackRoute visible=${this.visibility == View.VISIBLE} current=${
                    mContext?.let { PadVideoCallUtils.getCurrentAudioRoute(it) }
                }"
            )
            // Speaker switching is gated on RECORD_AUDIO. The callback calls onSpeakerClicked with
            // no argument, so the route is toggled rather than set.
            mContext?.apply {
                jumpPermissionPage(
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    PDialogInfo(
                        getString(R.string.audio_record_permission_title),
                        getString(R.string.video_record_permission_explain),
                        getString(R.string.audio_record_permission_never_ask_title),
                        getString(R.string.video_record_permission_never_ask),
                    ),
                    {
                        Logger2.info(
                            "PadAudioRoute",
                            "sendView loudspeaker permission callback fallback=$fallbackRoute current=${
                                PadVideoCallUtils.getCurrentAudioRoute(this)
                            }"
                        )
                        onSpeakerClicked()
                    }
                )
            }
        }

        // 摄像头开关
        tvSendCamera?.setOnClickListener {
            // Once CAMERA is granted, the local camera flag toggles.
            mContext?.apply {
                jumpPermissionPage(
                    arrayOf(Manifest.permission.CAMERA),
                    PDialogInfo(
                        getString(R.string.camera_permission_title),
                        getString(R.string.video_camera_permission_explain),
                        getString(R.string.camera_permission_never_ask_title),
                        getString(R.string.video_camera_permission_never_ask)
                    ),
                    { onLocalAudioCameraClicked() }
                )
            }
        }

        // 麦克风开关
        tvSendMicrophone?.setOnClickListener {
            // Once RECORD_AUDIO is granted, the mute flag toggles. The source tag distinguishes a
            // user click from the init call in the logs.
            mContext?.apply {
                jumpPermissionPage(
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    PDialogInfo(
                        getString(R.string.audio_record_permission_title),
                        getString(R.string.video_record_permission_explain),
                        getString(R.string.audio_record_permission_never_ask_title),
                        getString(R.string.video_record_permission_never_ask),
                    ),
                    { onLocalAudioMuteClicked(source = "send_view_click") }
                )
            }
        }

        // 挂断
        ivSendHangup?.setOnClickListener {
            // Unlike the toggles, hangup has no visibility check. A null engine makes it a no-op.
            PadVideoRtcEngine.getInstance()?.hangupOutgoingCall()
            Logger2.debug("VideoCall:$TAG_NAME", " callOutHangup")
        }

        // 切换摄像头
        ivSwitchCamera?.setOnClickListener {
            mContext?.apply {
                jumpPermissionPage(
                    arrayOf(Manifest.permission.CAMERA),
                    PDialogInfo(
                        getString(R.string.camera_permission_title),
                        getString(R.string.video_camera_permission_explain),
                        getString(R.string.camera_permission_never_ask_title),
                        getString(R.string.video_camera_permission_never_ask),
                    ),
                    { onSwitchCameraClicked() }
                )
            }
        }
    }

    /**
     * The observers use mContext as their lifecycle owner. If mContext is null when init runs, no
     * observer is registered and the view never updates from the view model.
     */
    @SuppressLint("SetTextI18n")
    private fun initObserve() {
        mContext?.apply {
            // 拨叫信息更新
            callViewModel.mutableCallInfo.observe(this) { callInfo ->
                if (this@PadVideoCallSendView.visibility != View.VISIBLE) return@observe
                // A null or mismatched call info is only logged. The name, device and avatar views
                // keep whatever they showed before.
                if (callInfo == null || callInfo.session != session) {
                    Logger2.debug("VideoCall:$TAG_NAME", " callInfo dismissAllowingStateLoss")
                } else {
                    tvToChildName?.text = callInfo.toProfile?.name
                    tvToDeviceName?.text = callInfo.toProfile?.deviceName
                    ivSendChildPhoto?.run {
                        val photo = callInfo.toProfile?.photo
                        // The check is true for a null photo as well as a non-empty one, so only
                        // an empty string gets zero padding. Every other case gets 4 dp on each
                        // side.
                        if (photo?.isEmpty() != true) {
                            this.setPadding(
                                PadVideoCallUtils.dpToPxWithContext(this.context, 4f),
                                PadVideoCallUtils.dpToPxWithContext(this.context, 4f),
                                PadVideoCallUtils.dpToPxWithContext(this.context, 4f),
                                PadVideoCallUtils.dpToPxWithContext(this.context, 4f)
                            )
                        } else {
                            setPadding(0, 0, 0, 0)
                        }
                        // A null photo is passed as an empty string.
                        PadVideoCallUtils.loadAvatar(this, callInfo.toProfile?.photo ?: "")
                    }
                    Logger2.debug("VideoCall:$TAG_NAME", " callInfo set user data")
                }
            }
            // 拨出通话状态处理
            callViewModel.mutableAnswered.observe(this) {
                if (this@PadVideoCallSendView.visibility != View.VISIBLE) return@observe
                Logger2.debug("VideoCall:$TAG_NAME", "isAnswered $it")
                // false means still ringing: the callee details are shown and the speaker button
                // is disabled. true enables the speaker button and schedules the controls to hide
                // after 10 s. null only disables the speaker button.
                when (it) {
                    false -> {
                        // 呼叫中的逻辑
                        tvSendDuration?.text = "呼叫中..."
                        ivSendChildPhoto?.isVisible = true
                        tvToChildName?.isVisible = true
                        tvToDeviceName?.isVisible = true
                        tvSendLoudspeaker?.isEnabled = false
                    }
                    true -> {
                        // 连接中的逻辑
                        tvSendDuration?.text = "接通中..."
                        ivSendChildPhoto?.isVisible = true
                        tvSendLoudspeaker?.isEnabled = true
                        // 接通后10s隐藏按钮
                        startFadeOut()
                    }
                    null -> tvSendLoudspeaker?.isEnabled = false
                }
            }
            // 呼叫接通个时间
            callViewModel.callDurationLiveData.observe(this) { time ->
                if (this@PadVideoCallSendView.visibility != View.VISIBLE) return@observe
                // The value is formatted as minutes and seconds with no hour field, so 125 becomes
                // "02:05" and 3725 becomes "62:05". Null and negative values leave the text
                // unchanged.
                if (time != null && time >= 0) {
                    tvSendDuration?.text =
                        String.format("%02d:%02d", time / 60, time % 60)
                }
            }

            // This observer skips only GONE, whereas the others skip anything but VISIBLE, so an
            // INVISIBLE view still tracks the route. Storing the route in fallbackRoute makes the
            // next speaker click toggle from the reported route.
            callViewModel.mutableAudioRoute.observe(this) { route ->
                if (this@PadVideoCallSendView.visibility == View.GONE) return@observe
                if (route == null) return@observe
                fallbackRoute = route
                renderAudioRoute(route)
                Logger2.info("PadAudioRoute", "sendView render route=$route")
            }

            // 大小画面切换
            callViewModel.bigContainerLiveData.observe(this) { isLocal ->
                onBigContainerLocal(isLocal ?: false)
            }
        }
    }

    /**
     * Runs only while in the channel. When the local feed is big, the avatar shows only if the
     * local camera is not known to be on, and the name and device labels are always hidden. When
     * the remote feed is big, all three are hidden if the remote camera is on and shown otherwise.
     */
    private fun onBigContainerLocal(isLocal: Boolean) {
        if (!callViewModel.isInChannel) return
        if (isLocal) {
            // 根据本地状态来展示头像
            if (callViewModel.mutableLocalCamera.value == true) {
                ivSendChildPhoto?.isVisible = false
                tvToChildName?.isVisible = false
                tvToDeviceName?.isVisible = false
            } else {
                ivSendChildPhoto?.isVisible = true
                tvToChildName?.isVisible = false
                tvToDeviceName?.isVisible = false
            }
        } else {
            // 根据远端的状态判断是否展示头像
            if (callViewModel.mutableRemoteCamera.value == true) {
                ivSendChildPhoto?.isVisible = false
                tvToChildName?.isVisible = false
                tvToDeviceName?.isVisible = false
            } else {
                ivSendChildPhoto?.isVisible = true
                tvToChildName?.isVisible = true
                tvToDeviceName?.isVisible = true
            }
        }
    }

    /**
     * For example, a camera flag of false becomes true, the button reads "摄像头已关" with the close
     * icon, and onLocalAudioCameraClicked(true) is called with the new state.
     */
    internal fun onLocalAudioCameraClicked() {
        if (this.visibility == View.GONE) return
        tvSendCamera?.isEnabled = true
        camera = !camera
        val id = if (camera) R.drawable.icon_camera_close else R.drawable.icon_camera_open
        tvSendCamera?.text = if (camera) "摄像头已关" else "摄像头已开"
        setTopDrawable(
            res = id,
            view = tvSendCamera
        )
        onLocalAudioCameraClicked(camera)
    }

    /**
     * The new muted state is passed to the two-argument overload before the button text and icon
     * are updated.
     */
    internal fun onLocalAudioMuteClicked(source: String) {
        if (this.visibility == View.GONE) return
        tvSendMicrophone?.isEnabled = true
        muted = !muted
        onLocalAudioMuteClicked(muted, source)
        tvSendMicrophone?.text = if (muted) "麦克风已关" else "麦克风已开"
        setTopDrawable(
            res = if (muted) R.drawable.icon_microphone_close else R.drawable.icon_microphone_open,
            view = tvSendMicrophone
        )
        Logger2.debug(
            "VideoCall:$TAG_NAME",
            "onLocalAudioMuteClicked: source=$source, muted=$muted, text=${tvSendMicrophone?.text}"
        )
    }

    // 切换扬声器
    fun onSpeakerClicked(initSpeaker: Boolean? = null) {
        val ctx = mContext
        if (this.visibility == View.GONE || ctx == null) return
        Logger2.info(
            "PadAudioRoute",
            "sendView onSpeakerClicked enter init=$initSpeaker fallback=$fallbackRoute current=${
                PadVideoCallUtils.getCurrentAudioRoute(ctx)
            } speakerText=${tvSendLoudspeaker?.text}"
        )
        tvSendLoudspeaker?.isEnabled = true

        if (fallbackRoute == PadVideoCallUtils.CallAudioRoute.HEADSET ||
            fallbackRoute == PadVideoCallUtils.CallAudioRoute.BLUETOOTH
        ) {
            renderAudioRoute(fallbackRoute)
            callViewModel.updateAudioRoute(fallbackRoute)
            Logger2.info("PadAudioRoute", "sendView onSpeakerClicked keep external route=$fallbackRoute")
            return
        }

        // For example, with initSpeaker null and fallbackRoute EARPIECE, expectSpeaker is true, so
        // openSpeaker runs and the target becomes SPEAKER.
        val expectSpeaker = initSpeaker ?: (fallbackRoute != PadVideoCallUtils.CallAudioRoute.SPEAKER)
        val target = if (expectSpeaker) {
            PadVideoCallUtils.CallAudioRoute.SPEAKER
        } else {
            PadVideoCallUtils.CallAudioRoute.EARPIECE
        }

        if (expectSpeaker) {
            PadVideoCallUtils.openSpeaker(ctx)
        } else {
            PadVideoCallUtils.closeSpeaker(ctx)
        }
        // The route is stored before rendering and publishing so that all three agree on the same
        // value.
        fallbackRoute = target
        renderAudioRoute(fallbackRoute)
        callViewModel.updateAudioRoute(fallbackRoute)
        Logger2.info(
            "PadAudioRoute",
            "sendView onSpeakerClicked applied=$fallbackRoute current=${PadVideoCallUtils.getCurrentAudioRoute(ctx)}"
        )
    }

    /**
     * Every CallAudioRoute value listed here sets the speaker button's text and top icon.
     */
    private fun renderAudioRoute(route: PadVideoCallUtils.CallAudioRoute) {
        when (route) {
            PadVideoCallUtils.CallAudioRoute.BLUETOOTH -> {
                tvSendLoudspeaker?.text = "蓝牙"
                setTopDrawable(
                    res = R.drawable.ic_audio_route_headset_bluetooth,
                    view = tvSendLoudspeaker
                )
            }

            PadVideoCallUtils.CallAudioRoute.HEADSET -> {
                tvSendLoudspeaker?.text = "耳机"
                setTopDrawable(
                    res = R.drawable.ic_audio_route_headset,
                    view = tvSendLoudspeaker
                )
            }

            PadVideoCallUtils.CallAudioRoute.EARPIECE -> {
                changeSpeaker(false)
            }

            PadVideoCallUtils.CallAudioRoute.SPEAKER -> {
                changeSpeaker(true)
            }
        }
    }

    /*显示通话控制按钮*/
    private fun showView() {
        tvSendMicrophone?.isVisible = true
        tvSendLoudspeaker?.isVisible = true
        tvSendCamera?.isVisible = true
        ivSendHangup?.isVisible = true
        ivSwitchCamera?.isVisible = true
        ivCallTop?.isVisible = true
        ivCallBottom?.isVisible = true
    }

    /*初始化拨叫前数据*/
    fun initCallData() {
        muted = true
        camera = true
        Logger2.debug("VideoCall:$TAG_NAME", "initCallData: prepare default state, muted=$muted, camera=$camera")
        onLocalAudioMuteClicked("send_view_init")
        onLocalAudioCameraClicked()
    }

    /**
     * Ignored unless the view model reports being in the channel.
     */
    fun loadPhotoUrl(photoUrl: String) {
        if (!callViewModel.isInChannel) return
        ivSendChildPhoto?.run { PadVideoCallUtils.loadAvatar(this, photoUrl) }
    }

    /**
     * Cancels any pending fade-out so hideView does not run after the view has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopFadeOut()
    }

    /**
     * Must be set before the matching call info arrives, otherwise the call info observer ignores
     * it.
     */
    fun setData(session: String?) {
        this.session = session
    }

    /**
     * Ignored outside the channel. The avatar, name and device label always change together.
     */
    fun setPhotoVisible(visible: Boolean) {
        if (!callViewModel.isInChannel) return
        ivSendChildPhoto?.visibility = if (visible) View.VISIBLE else View.GONE
        tvToChildName?.visibility = if (visible) View.VISIBLE else View.GONE
        tvToDeviceName?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Any earlier pending hide is cancelled first, so only one is ever queued and the 10 000 ms
     * delay restarts from this call.
     */
    fun startFadeOut() {
        stopFadeOut()
        TaskExecutorManager.getInstance().postDelayed2(mFadeOut, 10 * 1000L)
    }

    fun stopFadeOut() {
        TaskExecutorManager.getInstance().removeCallbacks2(mFadeOut)
    }

    /**
     * A Bluetooth or headset route reported by the device is adopted. If the stored route was
     * external but the device no longer reports one, it resets to SPEAKER. Otherwise the stored
     * speaker or earpiece choice is kept. For example, a stored route of BLUETOOTH with a current
     * route of EARPIECE becomes SPEAKER. The route that applyPreferredAudioRoute returns is then
     * stored, rendered and published. There is no visibility check here.
     */
    fun syncDefaultAudioRouteAfterJoin() {
        val ctx = mContext ?: return
        val currentRoute = PadVideoCallUtils.getCurrentAudioRoute(ctx)
        fallbackRoute = when (currentRoute) {
            PadVideoCallUtils.CallAudioRoute.BLUETOOTH,
            PadVideoCallUtils.CallAudioRoute.HEADSET,
            -> currentRoute

            else -> if (
                fallbackRoute == PadVideoCallUtils.CallAudioRoute.HEADSET ||
                fallbackRoute == PadVideoCallUtils.CallAudioRoute.BLUETOOTH
            ) {
                PadVideoCallUtils.CallAudioRoute.SPEAKER
            } else {
                fallbackRoute
            }
        }
        fallbackRoute = PadVideoCallUtils.applyPreferredAudioRoute(ctx, fallbackRoute)
        renderAudioRoute(fallbackRoute)
        callViewModel.updateAudioRoute(fallbackRoute)
        Logger2.info(
            "PadAudioRoute",
            "sendView syncDefaultAudioRouteAfterJoin current=$currentRoute route=$fallbackRoute fallback=$fallbackRoute"
        )
    }

}
