/*
 * Shows an incoming video call on a pad screen and, once the call is answered, the in-call
 * controls. It does this as a layout inflated into a PadVideoFrameLayout that starts GONE.
 * Construction inflates the layout, binds the views, wires click handlers and registers LiveData
 * observers on the injected PadVideoCallViewModel. Those observers then drive the caller info,
 * answered state, duration, audio route and big-container layout. Clicks pass through permission
 * pages and then reach toggle methods that flip the local muted, camera and fallbackRoute fields,
 * redraw the button labels and pass the new state onward. Most observers and toggles do nothing
 * unless the view is visible, and setData must set the session first so that call info is matched.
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
import app.common.log.Logger2
import app.permission.DialogInfo
import app.permission.PermissionChecker
import app.schedule.TaskExecutorManager
import app.video.VideoViewManager
import com.syronix.iot.union.ext.floatWindowPermissionResult
import com.syronix.iot.union.ext.jumpPermissionPage
import com.syronix.iot.union.lib_permission.ext.floatWindowPermissionResult as floatWindowPermissionResultLib
import com.syronix.iot.union.mid.app_api.bean.PDialogInfo
import com.syronix.iot.union.roundcorner.view.RoundImageView
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PadVideoCallReceiveView : PadVideoFrameLayout, KoinComponent {

    /**
     * Prefix joined with "VideoCall:" to form the tag of the call-flow log lines; audio-route
     * lines use "PadAudioRoute" instead.
     */
    private val TAG_NAME = " View Receive："

    private val callViewModel: PadVideoCallViewModel by inject()

    private var clReceiveView: ConstraintLayout? = null
    private var ivInVideoBack: ImageView? = null
    private var tvInDuration: TextView? = null
    private var ivInChildPhoto: RoundImageView? = null
    private var tvFromChildName: TextView? = null
    private var tvFromDeviceName: TextView? = null
    private var tvInLoudspeaker: TextView? = null
    private var tvInCamera: TextView? = null
    private var tvInMicrophone: TextView? = null

    private var ivInHangup: ImageView? = null
    private var ivInAnswer: ImageView? = null
    private var ivSwitchCamera: ImageView? = null

    private var ivCallTop: ImageView? = null
    private var ivCallBottom: ImageView? = null

    /**
     * Session id of the call this view shows. Call info whose session differs is ignored, and
     * while this is null only info with a null session passes.
     */
    private var session: String? = null
    /**
     * Local microphone state; true means the microphone label and icon show closed.
     */
    private var muted = false
    /**
     * Flag flipped by the camera button; true renders the closed-camera icon and text, false the
     * open ones.
     */
    private var camera = false
    /**
     * Last known audio route, starting at SPEAKER. The route observer, the speaker button and the
     * post-join sync all rewrite it, and it decides what the next speaker click does.
     */
    private var fallbackRoute: PadVideoCallUtils.CallAudioRoute = PadVideoCallUtils.CallAudioRoute.SPEAKER

    /**
     * Each constructor ends in init, so every inflation path gets the same views, listeners and
     * observers.
     */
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
     * Sets the session filter. Call it before call info is posted, because the call-info observer
     * compares against this value and drops mismatches.
     */
    fun setData(session: String?) {
        this.session = session
    }

    private fun init(context: Context) {
        // Starts hidden; every observer and toggle that checks visibility stays inert until the
        // owner shows the view.
        visibility = View.GONE
        // Inflates with attachToRoot true, so the returned view is this layout and the lookups run
        // against it.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.pad_call_receive_phone_view, this, true)
        // Views must be bound before the listeners and observers, which reach them through the
        // nullable fields.
        initFindViewById(view)
        initListener()
        initObserve()
        Logger2.debug("VideoCall:" + TAG_NAME, "VideoCallReceiveView: init")
    }

    private fun initFindViewById(view: View) {
        clReceiveView = view.findViewById(R.id.cl_receive_view)
        ivInVideoBack = view.findViewById(R.id.iv_in_video_back)
        // Back-button visibility is decided once here from isFromRemoteSupervise and is not
        // updated later.
        ivInVideoBack?.visibility = if (!callViewModel.isFromRemoteSupervise()) View.VISIBLE else View.GONE

        tvInDuration = view.findViewById(R.id.tv_in_duration)

        ivInChildPhoto = view.findViewById(R.id.iv_in_child_photo)
        tvFromChildName = view.findViewById(R.id.tv_from_child_name)

        tvFromDeviceName = view.findViewById(R.id.tv_from_device_name)

        tvInLoudspeaker = view.findViewById(R.id.tv_in_loudspeaker)
        tvInCamera = view.findViewById(R.id.tv_in_camera)
        tvInMicrophone = view.findViewById(R.id.tv_in_microphone)

        ivInHangup = view.findViewById(R.id.iv_in_hangup)
        ivInAnswer = view.findViewById(R.id.iv_in_answer)

        ivSwitchCamera = view.findViewById(R.id.iv_switch_camera)

        ivCallTop = view.findViewById(R.id.iv_calling_top)
        ivCallBottom = view.findViewById(R.id.iv_calling_bottom)
    }

    private fun initListener() {

        // 隐藏或者显示点击按钮
        clReceiveView?.setOnClickListener {
            clickHideOrShowView()
        }

        // 点击后台按钮，返回上一页，必要时先申请悬浮窗权限
        ivInVideoBack?.setOnClickListener {
            // Leaving the screen requires a local video view; without one the click is only
            // logged.
            val localView = VideoViewManager.getInstance()?.getLocalView()
            if (localView == null) {
                Logger2.info("VideoCall:" + TAG_NAME, "no local view, ignore ivSendVideoBack")
                return@setOnClickListener
            }
            // Unless the engine reports the float dialog as showing, floating-window permission is
            // requested first and back navigation runs only on success. A null engine also takes
            // this permission path.
            if (PadVideoRtcEngine.getInstance()?.isFloatDialogShowing() != true) {
                mContext?.let {
                    it.floatWindowPermissionResultLib(
                        DialogInfo(
                            title = "",
                            titleContent = "",
                            settingTitle = "开启悬浮窗权限",
                            settingContent = "为确保星河学习切换到系统后台时，您仍可正常使用视频通话功能，请开启悬浮窗权限"
                        ),
                        success = {
                            it.onCallConnected()
                            mContext?.onBackPressed()
                        },
                        fail = {
                            Logger2.debug("VideoCall:" + TAG_NAME, "float window no permission")
                        }
                    )
                }
            } else {
                mContext?.onBackPressed()
            }
        }
        // 点击扬声器按钮，申请录音权限后切换扬声器/听筒，耳机或蓝牙路由保持不变
        tvInLoudspeaker?.setOnClickListener {
            // Logs both the route this view holds and the route the system reports, so any gap
            // between fallbackRoute and the device shows in the log.
            Logger2.info(
                "PadAudioRoute",
                "receiveView loudspeaker click fallback=$fallbackRoute visible=${visibility == View.VISIBLE} " +
                        "current=${mContext?.let { ctx -> PadVideoCallUtils.getCurrentAudioRoute(ctx) }}"
            )
            mContext?.let { act ->
                act.jumpPermissionPage(
                    permissions = arrayOf(Manifest.permission.RECORD_AUDIO),
                    info = PDialogInfo(
                        title = act.getString(R.string.audio_record_permission_title),
                        titleContent = act.getString(R.string.video_record_permission_explain),
                        settingTitle = act.getString(R.string.audio_record_permission_never_ask_title),
                        settingContent = act.getString(R.string.video_record_permission_never_ask),
                    ),
                    result = {
                        Logger2.info(
                            "PadAudioRoute",
                            "receiveView loudspeaker permission callback fallback=$fallbackRoute " +
                                    "current=${PadVideoCallUtils.getCurrentAudioRoute(act)}"
                        )
                        onSpeakerClicked()
                    }
                )
            }
        }

        //点击摄像头按钮，切换摄像头开关
        tvInCamera?.setOnClickListener {
            // The camera toggle runs from jumpPermissionPage's result callback, not from the click
            // itself.
            mContext?.let { act ->
                act.jumpPermissionPage(
                    permissions = arrayOf(Manifest.permission.CAMERA),
                    info = PDialogInfo(
                        title = act.getString(R.string.camera_permission_title),
                        titleContent = act.getString(R.string.video_camera_permission_explain),
                        settingTitle = act.getString(R.string.camera_permission_never_ask_title),
                        settingContent = act.getString(R.string.video_camera_permission_never_ask),
                    ),
                    result = {
                        onLocalAudioCameraClicked()
                    }
                )
            }
        }
        //点击麦克风按钮，切换麦克风开关
        tvInMicrophone?.setOnClickListener {
            // The source tag passed here separates user clicks from the initCallData toggle in the
            // mute log.
            mContext?.let { act ->
                act.jumpPermissionPage(
                    permissions = arrayOf(Manifest.permission.RECORD_AUDIO),
                    info = PDialogInfo(
                        title = act.getString(R.string.audio_record_permission_title),
                        titleContent = act.getString(R.string.video_record_permission_explain),
                        settingTitle = act.getString(R.string.audio_record_permission_never_ask_title),
                        settingContent = act.getString(R.string.video_record_permission_never_ask),
                    ),
                    result = {
                        onLocalAudioMuteClicked("receive_view_click")
                    }
                )
            }
        }
        //点击挂断按钮，执行拒绝接听的事件流程
        ivInHangup?.setOnClickListener {
            // Declines through the engine; this handler changes no local state or visibility
            // itself.
            PadVideoRtcEngine.getInstance()?.hangupIncomingCall()
            Logger2.debug("VideoCall:" + TAG_NAME, " calledPartyCancel")
        }
        //点击接听按钮，执行接听的事件流程
        ivInAnswer?.setOnClickListener {
            mContext?.let {
                val hasCameraPermission = PermissionChecker.hasPermission(
                    it,
                    Manifest.permission.CAMERA
                )
                val hasAudioRecordPermission = PermissionChecker.hasPermission(
                    it,
                    Manifest.permission.RECORD_AUDIO
                )
                // Dialog texts pick one of three cases. Both missing gives the combined strings,
                // audio missing alone gives the record strings, and any other case, including
                // nothing missing, gives the camera strings. Example: camera granted and audio
                // denied gives isMissBothPermission false and isMissRecordPermission true, so the
                // record texts are used.
                val isMissBothPermission = !hasCameraPermission && !hasAudioRecordPermission
                val isMissRecordPermission = !hasAudioRecordPermission
                val audioCameraPermissionExplain = if (isMissBothPermission) {
                    R.string.audio_record_camera_permission_explain
                } else if (isMissRecordPermission) {
                    R.string.video_record_permission_explain
                } else {
                    R.string.video_camera_permission_explain
                }
                val audioCameraPermissionNeverEx = if (isMissBothPermission) {
                    R.string.camera_audio_record_permission_never
                } else if (isMissRecordPermission) {
                    R.string.video_record_permission_never_ask
                } else {
                    R.string.video_camera_permission_never_ask
                }
                val audioCameraPermissionNeverExTitle = if (isMissBothPermission) {
                    R.string.camera_audio_record_permission_never_title
                } else if (isMissRecordPermission) {
                    R.string.audio_record_permission_never_ask_title
                } else {
                    R.string.camera_permission_never_ask_title
                }
                // Built before any request, so the same texts serve the permission page reached
                // after the floating-window grant.
                val dialogInfo= PDialogInfo(
                    title = it.getString(if (isMissBothPermission) {
                        R.string.audio_record_camera_permission_title
                    } else if (isMissRecordPermission) {
                        R.string.audio_record_permission_title
                    } else {
                        R.string.camera_permission_title
                    }),
                    titleContent = it.getString(audioCameraPermissionExplain),
                    settingTitle = it.getString(audioCameraPermissionNeverExTitle),
                    settingContent = it.getString(audioCameraPermissionNeverEx)
                )

                // The order is floating-window permission, then the permissions in
                // PadVideoCallUtils.getPermissions(), then answering. The call is answered only if
                // every grant succeeds. The empty callbacks leave denials silent.
                it.floatWindowPermissionResult(
                    info = PDialogInfo(
                        title = "",
                        titleContent = "",
                        settingTitle = "开启悬浮窗权限",
                        settingContent = "为确保星河学习切换到系统后台时，您仍可正常使用视频通话功能，请开启悬浮窗权限"
                    ),
                    success = {
                        it.jumpPermissionPage(
                            permissions = PadVideoCallUtils.getPermissions(),
                            info = dialogInfo,
                            result = {
                                calledPartyAnswerWithExplain()
                                Logger2.debug("VideoCall:" + TAG_NAME, " calledPartyAnswerWithExplain")
                            },
                            onCancel = {
                            },
                            {},
                            {},
                        )
                    },
                    {},
                    {},
                )
            }
        }
        //点击摄像头切换按钮，执行切换摄像头
        ivSwitchCamera?.setOnClickListener {
            // Switching cameras also waits for the camera permission page's result callback.
            mContext?.let { act ->
                act.jumpPermissionPage(
                    permissions = arrayOf(Manifest.permission.CAMERA),
                    info = PDialogInfo(
                        title = act.getString(R.string.camera_permission_title),
                        titleContent = act.getString(R.string.video_camera_permission_explain),
                        settingTitle = act.getString(R.string.camera_permission_never_ask_title),
                        settingContent = act.getString(R.string.video_camera_permission_never_ask),
                    ),
                    result = {
                        onSwitchCameraClicked()
                    }
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initObserve() {
        // Observers bind to mContext as the lifecycle owner. If it is null at construction, no
        // observer is registered and the view never updates from the view model.
        mContext?.let {
            callViewModel.mutableCallInfo.observe(it) { data ->
                if (visibility != View.VISIBLE) {
                    return@observe
                }
                // Only info for the session set through setData is shown; null data is skipped the
                // same way.
                if (data == null || data.session != session) {
                    Logger2.debug("VideoCall:" + TAG_NAME, " callInfo dismissAllowingStateLoss")
                    return@observe
                }
                tvFromChildName?.let { view ->
                    view.text = data.fromProfile?.name
                }
                tvFromDeviceName?.let { view ->
                    view.text = data.fromProfile?.deviceName
                }
                ivInChildPhoto?.let { imageView ->
                    if (data.fromProfile?.photo?.isEmpty() == true) {
                        imageView.setPadding(0, 0, 0, 0)
                    } else {
                        val padding =
                            PadVideoCallUtils.dpToPxWithContext(imageView.context as Context, 4f)
                        val paddingTop =
                            PadVideoCallUtils.dpToPxWithContext(imageView.context as Context, 4f)
                        val paddingRight =
                            PadVideoCallUtils.dpToPxWithContext(imageView.context as Context, 4f)
                        val paddingBottom =
                            PadVideoCallUtils.dpToPxWithContext(imageView.context as Context, 4f)
                        imageView.setPadding(
                            padding,
                            paddingTop,
                            paddingRight,
                            paddingBottom
                        )
                    }
                    PadVideoCallUtils.loadAvatar(imageView, data.fromProfile?.photo ?: "")
                }

                Logger2.debug("VideoCall:" + TAG_NAME, " callInfo set user data")
            }

            // A null answered value falls to the else branch and only disables the loudspeaker
            // button.
            callViewModel.mutableAnswered.observe(it) { isAnswered ->
                if (visibility != View.VISIBLE) {
                    return@observe
                }
                Logger2.debug("VideoCall:" + TAG_NAME, "isAnswered $isAnswered")
                // The hangup button's constraints are edited in place and reassigned at the end so
                // the layout picks them up.
                val layoutParams = ivInHangup?.layoutParams
                        as ConstraintLayout.LayoutParams

                when (isAnswered) {
                    false -> {
                        tvInDuration?.visibility = View.VISIBLE
                        // Clears any earlier duration text so no old time shows while ringing.
                        tvInDuration?.text = ""
                        ivInChildPhoto?.visibility = View.VISIBLE
                        tvFromChildName?.visibility = View.VISIBLE
                        tvFromDeviceName?.visibility = View.VISIBLE
                        ivInAnswer?.visibility = View.VISIBLE
                        ivSwitchCamera?.visibility = View.GONE
                        tvInLoudspeaker?.isEnabled = false
                        // Before answering, the hangup button is anchored left to the microphone
                        // button and the loudspeaker button stays disabled.
                        layoutParams.leftToLeft = R.id.tv_in_microphone
                    }
                    true -> {
                        tvInDuration?.visibility = View.VISIBLE
                        // This text stays until the duration observer writes the first time value
                        // over it.
                        tvInDuration?.text = "接通中..."
                        ivInAnswer?.visibility = View.GONE
                        ivSwitchCamera?.visibility = View.VISIBLE
                        tvInLoudspeaker?.isEnabled = true
                        // After answering, the hangup button is pinned left and right to the
                        // loudspeaker button's column, the answer button is gone, and the
                        // 10-second fade-out of the controls starts.
                        layoutParams.leftToLeft = R.id.tv_in_loudspeaker
                        layoutParams.rightToRight = R.id.tv_in_loudspeaker
                        startFadeOut()
                    }
                    else -> {
                        tvInLoudspeaker?.isEnabled = false
                    }
                }
                ivInHangup?.layoutParams = layoutParams
            }
            callViewModel.callDurationLiveData.observe(it) { seconds ->
                if (visibility != View.VISIBLE) {
                    return@observe
                }
                // Null or negative counts are ignored. Minutes and seconds are zero-padded, so 125
                // seconds shows 02:05 and 3725 seconds shows 62:05.
                if (null != seconds && seconds >= 0) {
                    tvInDuration?.apply {
                        text = String.format(
                            "%02d:%02d",
                            seconds / 60,
                            seconds % 60
                        )
                    }
                }
            }
            callViewModel.mutableAudioRoute.observe(it) { route ->
                if (visibility == View.GONE || route == null) return@observe
                fallbackRoute = route
                renderAudioRoute(route)
                Logger2.info("PadAudioRoute", "receiveView render route=$route")
            }
            // This observer has no visibility check and treats a null value as false.
            callViewModel.bigContainerLiveData.observe(it) { isBigLocal ->
                onBigContainerLocal(isBigLocal ?: false)
            }
        }
    }

    private fun onBigContainerLocal(isBigLocal: Boolean) {
        // Does nothing before the call is in the channel, so the ringing layout keeps its caller
        // info.
        if (!callViewModel.isInChannel()) {
            return
        }
        // Caller info is hidden when the big container shows a camera that is on: local with the
        // local camera on, or remote with the remote camera on. Otherwise the photo stays, and the
        // name lines show only when the remote side is big.
        if (isBigLocal && callViewModel.mutableLocalCamera.value == true
            || !isBigLocal && callViewModel.mutableRemoteCamera.value == true
        ) {
            ivInChildPhoto?.visibility = View.GONE
            tvFromChildName?.visibility = View.GONE
            tvFromDeviceName?.visibility = View.GONE
        } else {
            ivInChildPhoto?.visibility = View.VISIBLE
            tvFromChildName?.visibility = if (isBigLocal) View.GONE else View.VISIBLE
            tvFromDeviceName?.visibility = if (isBigLocal) View.GONE else View.VISIBLE
        }
    }

    /**
     * 初始化麦克风和摄像头的默认状态
     */
    fun initCallData() {
        // Both toggles below flip their flag, so these are the pre-flip values. The microphone
        // ends unmuted, and the camera flag ends as the opposite of whether the second entry of
        // PadVideoCallUtils.getPermissions() is granted. If the view is GONE, the toggles return early
        // and the flags keep these values.
        muted = true
        // With that permission granted, camera starts true, the toggle flips it to false and the
        // label reads 摄像头已开; without the permission the label reads 摄像头已关.
        camera = PermissionChecker.hasPermission(context, PadVideoCallUtils.getPermissions()[1])
        Logger2.debug("VideoCall:" + TAG_NAME, "initCallData: prepare default state, muted=$muted, camera=$camera")
        onLocalAudioMuteClicked("receive_view_init")
        onLocalAudioCameraClicked()
    }

    /**
     * 点击摄像头按钮后，回调
     */
    internal fun onLocalAudioCameraClicked() {
        // A GONE view ignores the toggle entirely, so the flag and label stay as they were.
        if (visibility == View.GONE) {
            return
        }
        tvInCamera?.isEnabled = true
        // The flag flips before the label is drawn and before the Boolean overload receives the
        // new value.
        camera = !camera
        val drawableRes = if (camera) R.drawable.icon_camera_close else R.drawable.icon_camera_open
        val text = if (camera) "摄像头已关" else "摄像头已开"
        tvInCamera?.text = text
        setTopDrawable(drawableRes, tvInCamera)
        onLocalAudioCameraClicked(camera)
        Logger2.debug("VideoCall:" + TAG_NAME, "onLocalAudioCameraClicked: ${tvInCamera?.text}")
    }

    /**
     * 点击麦克风按钮后，回调
     */
    internal fun onLocalAudioMuteClicked(source: String) {
        if (visibility == View.GONE) {
            return
        }
        // Here the flag flips and reaches the overload before the label is redrawn, the reverse of
        // the camera toggle's order.
        muted = !muted
        tvInMicrophone?.isEnabled = true
        onLocalAudioMuteClicked(muted, source)
        val drawableRes =
            if (muted) R.drawable.icon_microphone_close else R.drawable.icon_microphone_open
        val text = if (muted) "麦克风已关" else "麦克风已开"
        tvInMicrophone?.text = text
        setTopDrawable(drawableRes, tvInMicrophone)
        Logger2.debug("VideoCall:" + TAG_NAME, "onLocalAudioMuteClicked: source=$source, muted=$muted, text=${tvInMicrophone?.text}")
    }

    internal fun calledPartyAnswerWithExplain() {
        // Answers straight through the engine; the answer button's handler does the permission
        // requests before this runs.
        PadVideoRtcEngine.getInstance()?.answerCall()
    }

    private fun clickHideOrShowView() {
        if (visibility == View.GONE) {
            return
        }
        // Taps are ignored while ringing. A null answered value is not false, so taps still toggle
        // the controls then.
        if (callViewModel.mutableAnswered.value == false) {
            return
        }
        // The microphone button's visibility stands for all the controls. If it is hidden, all are
        // shown and the 10-second timer restarts; if it is shown, all are hidden at once.
        if (tvInMicrophone?.visibility == View.GONE) {
            showView()
            startFadeOut()
        } else {
            hideView()
        }
    }

    fun loadPhotoUrl(photoUrl: String) {
        // Ignored before joining the channel, like setPhotoVisible and onBigContainerLocal, so the
        // ringing-screen avatar comes only from the call-info observer.
        if (!callViewModel.isInChannel()) {
            return
        }
        ivInChildPhoto?.let {
            PadVideoCallUtils.loadAvatar(it, photoUrl)
        }
    }

    fun setPhotoVisible(
        visible: Boolean
    ) {
        if (!callViewModel.isInChannel()) {
            return
        }
        ivInChildPhoto?.visibility =
            if (visible) View.VISIBLE else View.GONE
        tvFromChildName?.visibility =
            if (visible) View.VISIBLE else View.GONE
        tvFromDeviceName?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    // 延时10秒，界面消失按钮布局
    private val mFadeOut = Runnable {
        hideView()
    }

    /**
     * Hides the controls but not the answer button, duration or caller info.
     */
    private fun hideView() {
        tvInMicrophone?.visibility = View.GONE
        tvInLoudspeaker?.visibility = View.GONE
        tvInCamera?.visibility = View.GONE
        ivInHangup?.visibility = View.GONE
        ivSwitchCamera?.visibility = View.GONE
        ivCallTop?.visibility = View.GONE
        ivCallBottom?.visibility = View.GONE
    }

    /**
     * Shows the switch-camera button too, whatever the answered state.
     */
    private fun showView() {
        tvInMicrophone?.visibility = View.VISIBLE
        tvInLoudspeaker?.visibility = View.VISIBLE
        tvInCamera?.visibility = View.VISIBLE
        ivInHangup?.visibility = View.VISIBLE
        ivSwitchCamera?.visibility = View.VISIBLE
        ivCallTop?.visibility = View.VISIBLE
        ivCallBottom?.visibility = View.VISIBLE
    }

    fun startFadeOut() {
        // Cancelling first keeps at most one pending fade-out, so each call moves the hide to ten
        // seconds from now.
        stopFadeOut()
        TaskExecutorManager.getInstance().postDelayed2(mFadeOut, 1000L * 10)
    }

    fun stopFadeOut() {
        TaskExecutorManager.getInstance().removeCallbacks2(mFadeOut)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the pending hide so the runnable does not touch this view after it leaves the
        // window.
        stopFadeOut()
    }

    // 切换扬声器，若初始状态为扬声器，则切换使用听筒，反之切换成扬声器；耳机或蓝牙路由保持不变
    fun onSpeakerClicked(initSpeaker: Boolean? = null) {
        // Needs mContext and a view that is not GONE; otherwise the click does nothing.
        val context = mContext ?: return
        if (visibility == View.GONE) return

        Logger2.info(
            "PadAudioRoute",
            "receiveView onSpeakerClicked enter init=$initSpeaker fallback=$fallbackRoute " +
                    "current=${PadVideoCallUtils.getCurrentAudioRoute(context)} speakerText=${tvInLoudspeaker?.text}"
        )
        tvInLoudspeaker?.isEnabled = true
        // A Bluetooth or headset route is kept, only redrawn and republished, whatever initSpeaker
        // says.
        if (fallbackRoute == PadVideoCallUtils.CallAudioRoute.BLUETOOTH ||
            fallbackRoute == PadVideoCallUtils.CallAudioRoute.HEADSET
        ) {
            renderAudioRoute(fallbackRoute)
            callViewModel.updateAudioRoute(fallbackRoute)
            Logger2.info("PadAudioRoute", "receiveView onSpeakerClicked keep external route=$fallbackRoute")
            return
        }
        // Speaker switches to earpiece. Any other route switches to speaker. An explicit
        // initSpeaker picks the speaker (true) or the earpiece (false).
        val targetRoute = when {
            // Example: with initSpeaker null and fallbackRoute EARPIECE, the inner value is true
            // and its negation false, so the speaker opens; with fallbackRoute SPEAKER the
            // earpiece is chosen.
            !(initSpeaker ?: (fallbackRoute != PadVideoCallUtils.CallAudioRoute.SPEAKER)) -> {
                PadVideoCallUtils.closeSpeaker(context)
                PadVideoCallUtils.CallAudioRoute.EARPIECE
            }
            else -> {
                PadVideoCallUtils.openSpeaker(context)
                PadVideoCallUtils.CallAudioRoute.SPEAKER
            }
        }
        // The chosen route becomes the new fallback, so the next click flips back.
        fallbackRoute = targetRoute
        renderAudioRoute(fallbackRoute)
        callViewModel.updateAudioRoute(fallbackRoute)
        Logger2.info(
            "PadAudioRoute",
            "receiveView onSpeakerClicked applied=$fallbackRoute current=${PadVideoCallUtils.getCurrentAudioRoute(context)}"
        )
    }

    /**
     * Draws the loudspeaker label for the speaker on or off; it does not change the audio route
     * itself.
     */
    private fun changeSpeaker(openSpeaker: Boolean) {
        val imageRes =
            if (openSpeaker) R.drawable.icon_loudspeaker_open else R.drawable.icon_loudspeaker_close
        val text = if (openSpeaker) "扬声器已开" else "扬声器已关"
        tvInLoudspeaker?.text = text
        setTopDrawable(imageRes, tvInLoudspeaker)
    }

    /**
     * Changes the label only. Speaker and earpiece map to the on and off speaker look, Bluetooth
     * and headset get their own text and icon, and any other route leaves the label unchanged.
     */
    private fun renderAudioRoute(route: PadVideoCallUtils.CallAudioRoute) {
        when (route) {
            PadVideoCallUtils.CallAudioRoute.SPEAKER -> changeSpeaker(true)
            PadVideoCallUtils.CallAudioRoute.EARPIECE -> changeSpeaker(false)
            PadVideoCallUtils.CallAudioRoute.BLUETOOTH -> {
                tvInLoudspeaker?.text = "蓝牙"
                setTopDrawable(R.drawable.ic_audio_route_headset_bluetooth, tvInLoudspeaker)
            }
            PadVideoCallUtils.CallAudioRoute.HEADSET -> {
                tvInLoudspeaker?.text = "耳机"
                setTopDrawable(R.drawable.ic_audio_route_headset, tvInLoudspeaker)
            }
            else -> Unit
        }
    }

    /**
     * Reads the device's current route, and a connected Bluetooth or headset route wins. Otherwise
     * a stored Bluetooth or headset fallback resets to SPEAKER, and a speaker or earpiece choice
     * carries over.
     */
    fun syncDefaultAudioRouteAfterJoin() {
        val context = mContext ?: return
        val currentRoute = PadVideoCallUtils.getCurrentAudioRoute(context)
        // Example: the device reports earpiece and fallbackRoute is HEADSET, giving SPEAKER; the
        // device reports earpiece and fallbackRoute is EARPIECE, which keeps EARPIECE.
        fallbackRoute = when (currentRoute) {
            PadVideoCallUtils.CallAudioRoute.BLUETOOTH,
            PadVideoCallUtils.CallAudioRoute.HEADSET -> currentRoute

            else -> when (fallbackRoute) {
                PadVideoCallUtils.CallAudioRoute.BLUETOOTH,
                PadVideoCallUtils.CallAudioRoute.HEADSET -> PadVideoCallUtils.CallAudioRoute.SPEAKER

                else -> fallbackRoute
            }
        }
        // The route returned by applyPreferredAudioRoute, not the requested one, is what gets
        // drawn and published to the view model.
        fallbackRoute = PadVideoCallUtils.applyPreferredAudioRoute(context, fallbackRoute)
        renderAudioRoute(fallbackRoute)
        callViewModel.updateAudioRoute(fallbackRoute)
        Logger2.info(
            "PadAudioRoute",
            "receiveView syncDefaultAudioRouteAfterJoin current=$currentRoute route=$fallbackRoute fallback=$fallbackRoute"
        )
    }
}
