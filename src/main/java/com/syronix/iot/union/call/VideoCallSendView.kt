/*
 * Shows the caller's side of an outgoing video call. It inflates its layout, binds the child
 * views, and copies call state from the injected VideoCallViewModel into labels, images and
 * visibility: callee profile, answered flag, duration and audio route. Control taps first ask for
 * the camera or record-audio permission through jumpPermissionPage, then toggle the camera, mute,
 * speaker or camera switch; the hang-up button ends the call through VideoRtcEngine. Once the call
 * is answered, a Runnable posted on TaskExecutorManager hides the controls after 10 seconds, and
 * tapping the background shows them again and restarts that timer. Observers ignore updates unless
 * the view is visible, and setData must store the session id before callInfo data is applied.
 */
package com.syronix.iot.union.call

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.audio.focus.AudioRouteController
import app.log.facade.TaggedLogWriter
import app.permission.DialogInfo
import app.schedule.TaskExecutorManager
import app.util5.AppUtils2 as AppUtils
import app.util5.VideoCallManager
import com.syronix.iot.union.lib_permission.ext.jumpPermissionPage
import com.syronix.iot.union.roundcorner.view.RoundImageView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Being a KoinComponent lets callViewModel be resolved with inject(); it is first read in
 * initObserve, during construction.
 */
class VideoCallSendView : VideoFrameLayout, KoinComponent {

    override val TAG_NAME = " View Send："
    private val callViewModel: VideoCallViewModel by inject()

    private var clSendView: ConstraintLayout? = null
    private var ivSendVideoBack: ImageView? = null
    private var tvSendDuration: TextView? = null
    private var ivSendChildPhoto: RoundImageView? = null
    private var tvToChildName: TextView? = null
    private var tvSendLoudspeaker: TextView? = null
    private var tvSendCamera: TextView? = null
    private var tvSendMicrophone: TextView? = null
    private var ivSendHangup: ImageView? = null
    private var ivSwitchCamera: ImageView? = null
    private var ivCallTop: ImageView? = null
    private var ivCallBottom: ImageView? = null
    private var audioSoundManager: AudioRouteController? = null

    /**
     * Session id from setData; callInfo emissions with a different sessionId are only logged, and
     * a null session matches a null sessionId.
     */
    private var session: String? = null
    /**
     * Both flags mean "off": muted true is microphone closed, camera true is camera closed; each
     * toggle flips its flag before updating the label.
     */
    private var muted = false
    private var camera = false

    /**
     * One shared Runnable instance, so stopFadeOut can remove exactly the pending post that
     * startFadeOut queued.
     */
    private val mFadeOut = Runnable { hideView() }

    /**
     * Every constructor runs init, so the layout, listeners and observers are set up whichever one
     * inflation uses.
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
     * Only changes the speaker icon and label; the engine's speakerphone state is left alone.
     */
    private fun changeSpeaker(open: Boolean) {
        setTopDrawable(
            if (open) R.drawable.icon_loudspeaker_open else R.drawable.icon_loudspeaker_close,
            tvSendLoudspeaker
        )
        tvSendLoudspeaker?.text = if (open) "扬声器已开" else "扬声器已关"
    }

    /**
     * Ignored while gone or before answer (isAnswered false; a null value gets through). The
     * microphone label's visibility stands for the whole control group; hiding leaves any pending
     * fade-out queued.
     */
    private fun clickHideOrShowView() {
        if (visibility == GONE) return
        if (callViewModel.isAnswered.value == false) {
            return
        }
        if (tvSendMicrophone?.visibility == GONE) {
            showView()
            startFadeOut()
        } else {
            hideView()
        }
    }

    private fun hideView() {
        tvSendMicrophone?.visibility = GONE
        tvSendLoudspeaker?.visibility = GONE
        tvSendCamera?.visibility = GONE
        ivSendHangup?.visibility = GONE
        ivSwitchCamera?.visibility = GONE
        ivCallTop?.visibility = GONE
        ivCallBottom?.visibility = GONE
    }

    private fun init(context: Context) {
        // Starts GONE, so observers and toggles do nothing until a caller makes this view visible.
        visibility = GONE
        val view = LayoutInflater.from(context)
            .inflate(R.layout.call_send_phone_view, this, true)
        initFindViewById(view)
        initListener()
        // Observers are registered only if mContext is already non-null here; if it is null, none
        // of the LiveData below is ever watched.
        initObserve()
        audioSoundManager = AudioRouteController(context.applicationContext)
        TaggedLogWriter.infoWithTag("VideoCall：$TAG_NAME", "VideoCallSendView: init")
    }

    private fun initFindViewById(view: View) {
        clSendView = view.findViewById(R.id.cl_send_view)
        ivSendVideoBack = view.findViewById(R.id.iv_send_video_back)
        tvSendDuration = view.findViewById(R.id.tv_send_duration)
        ivSendChildPhoto = view.findViewById(R.id.iv_send_child_photo)
        tvToChildName = view.findViewById(R.id.tv_to_child_name)
        tvSendLoudspeaker = view.findViewById(R.id.tv_send_loudspeaker)
        tvSendCamera = view.findViewById(R.id.tv_send_camera)
        tvSendMicrophone = view.findViewById(R.id.tv_send_microphone)
        ivSendHangup = view.findViewById(R.id.iv_send_hangup)
        ivSwitchCamera = view.findViewById(R.id.iv_switch_camera)
        ivCallTop = view.findViewById(R.id.iv_calling_top)
        ivCallBottom = view.findViewById(R.id.iv_calling_bottom)
    }

    private fun initListener() {
        //隐藏or显示提示语
        clSendView?.setOnClickListener {
            clickHideOrShowView()
        }

        //返回键
        ivSendVideoBack?.setOnClickListener {
            // floatShowing is null when there is no engine instance, and null never equals false
            // in the check below.
            val isFloat = VideoRtcEngine.getInstance()?.floatShowing
            // Hangs up while unanswered, or when answered with no floating window; otherwise it
            // backs out of the activity. For example, isAnswered true with floatShowing true leads
            // to onBackPressed, and isAnswered null also does.
            if (callViewModel.isAnswered.value == false || (isFloat == false && callViewModel.isAnswered.value == true)) {
                VideoRtcEngine.getInstance()?.hangupOutgoingCall()
                TaggedLogWriter.infoWithTag("VideoCall：$TAG_NAME", "back calledPartyCancel")
            } else {
                mContext?.onBackPressed()
            }
        }

        //控制音频控制
        tvSendLoudspeaker?.setOnClickListener {
            // Speaker toggling needs RECORD_AUDIO; the callback calls onLocalAudioSpeakerClicked
            // with no argument, so it flips the engine's current speakerphone state.
            mContext?.let { act ->
                act.jumpPermissionPage(
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    DialogInfo(
                        title = act.getString(R.string.audio_record_permission_title),
                        titleContent = act.getString(R.string.video_record_permission_explain),
                        settingTitle = act.getString(R.string.audio_record_permission_never_ask_title),
                        settingContent = act.getString(R.string.video_record_permission_never_ask)
                    ), result = {
                    onLocalAudioSpeakerClicked()
                }
                )
            }
        }

        //摄像头
        tvSendCamera?.setOnClickListener {
            // The camera toggle runs only after the CAMERA permission flow calls back.
            mContext?.let { act ->
                act.jumpPermissionPage(
                    arrayOf(Manifest.permission.CAMERA),
                    DialogInfo(
                        title = act.getString(R.string.camera_permission_title),
                        titleContent = act.getString(R.string.video_camera_permission_explain),
                        settingTitle = act.getString(R.string.camera_permission_never_ask_title),
                        settingContent = act.getString(R.string.video_camera_permission_never_ask)
                    ), result = {
                    onLocalAudioCameraClicked()
                }
                )
            }
        }

        //麦克风
        tvSendMicrophone?.setOnClickListener {
            // Muting also goes through the RECORD_AUDIO request, with the same dialog texts as the
            // speaker button.
            mContext?.let { act ->
                act.jumpPermissionPage(
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    DialogInfo(
                        title = act.getString(R.string.audio_record_permission_title),
                        titleContent = act.getString(R.string.video_record_permission_explain),
                        settingTitle = act.getString(R.string.audio_record_permission_never_ask_title),
                        settingContent = act.getString(R.string.video_record_permission_never_ask)
                    ), result = {
                    onLocalAudioMuteClicked()
                }
                )
            }
        }

        //挂断
        ivSendHangup?.setOnClickListener {
            // Hangs up at any call stage, with no permission check.
            VideoRtcEngine.getInstance()?.hangupOutgoingCall()
            TaggedLogWriter.infoWithTag("VideoCall：$TAG_NAME", " calledPartyCancel")
        }

        //切换摄像头
        ivSwitchCamera?.setOnClickListener {
            mContext?.let { act ->
                act.jumpPermissionPage(
                    arrayOf(Manifest.permission.CAMERA),
                    DialogInfo(
                        title = act.getString(R.string.camera_permission_title),
                        titleContent = act.getString(R.string.video_camera_permission_explain),
                        settingTitle = act.getString(R.string.camera_permission_never_ask_title),
                        settingContent = act.getString(R.string.video_camera_permission_never_ask)
                    ), result = {
                    onSwitchCameraClicked()
                }
                )
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun initObserve() {
        // mContext serves as the LifecycleOwner, so all four observers live as long as that
        // activity.
        mContext?.let { activity ->
            callViewModel.callInfo.observe(activity, Observer {
                if (visibility != VISIBLE) return@Observer
                // A null or mismatched callInfo is only logged; the name and photo keep their
                // earlier values.
                if (it == null || it.sessionId != session) {
                    TaggedLogWriter.infoWithTag(
                        "VideoCall：$TAG_NAME",
                        " callInfo dismissAllowingStateLoss"
                    )
                } else {
                    //用户信息
                    tvToChildName?.text = it.calleeProfile?.name
                    ivSendChildPhoto?.let { view ->
                        val emptyPhoto = it.calleeProfile?.photo?.isEmpty() == true
                        if (emptyPhoto) {
                            view.setPadding(0, 0, 0, 0)
                        } else {
                            view.setPadding(
                                AppUtils.dpToPx(view.context, 4f),
                                AppUtils.dpToPx(view.context, 4f),
                                AppUtils.dpToPx(view.context, 4f),
                                AppUtils.dpToPx(view.context, 4f)
                            )
                        }
                        AppUtils.loadProfileImage(view, it.calleeProfile?.photo ?: "")
                    }
                    TaggedLogWriter.infoWithTag("VideoCall：$TAG_NAME", " callInfo set user data")
                }
            })
            callViewModel.isAnswered.observe(activity, Observer { isAnswered ->
                if (visibility != VISIBLE) return@Observer
                TaggedLogWriter.infoWithTag("VideoCall：$TAG_NAME", "isAnswered $isAnswered")
                // A null isAnswered matches neither branch and changes nothing.
                if (isAnswered == false) {
                    tvSendDuration?.text = "正在呼叫..."
                    ivSendChildPhoto?.visibility = VISIBLE
                    tvToChildName?.visibility = VISIBLE
                } else if (isAnswered == true) {
                    tvSendDuration?.text = "接通中..."
                    ivSendChildPhoto?.visibility = GONE
                    tvToChildName?.visibility = GONE
                    // Answering starts the 10-second countdown; the controls stay visible until it
                    // fires or the user taps.
                    startFadeOut()
                }
            })
            callViewModel.duration.observe(activity, Observer { duration ->
                if (visibility != VISIBLE) return@Observer
                // Null or negative counts are skipped, so the label keeps its last text, for
                // example "正在呼叫...".
                if (duration == null || duration < 0) {
                    return@Observer
                }
                // Splits the count by 60 with zero padding: 125 gives "02:05". Minutes are not
                // capped, so 3725 gives "62:05".
                tvSendDuration?.text = String.format(
                    "%02d:%02d",
                    duration / 60L, duration % 60L
                )
            })
            callViewModel.audioRoute.observe(activity, Observer { route ->
                if (visibility == GONE) return@Observer
                // Route codes 0 and 2 get the "耳机" label, 5 gets "蓝牙", and every other value, null
                // included, falls to the speaker case.
                val routeText = when (route) {
                    0, 2 -> "耳机"
                    5 -> "蓝牙"
                    else -> "扬声器"
                }
                if (routeText == "扬声器") {
                    // In the speaker case the label follows the engine's real speakerphone flag,
                    // and counts as closed when no engine is available.
                    changeSpeaker(VideoCallManager.getOrCreateInstance()?.getRtcEngine()?.isSpeakerphoneEnabled ?: false)
                } else {
                    tvSendLoudspeaker?.text = routeText
                }
                TaggedLogWriter.infoWithTag(
                    "VideoCall：$TAG_NAME",
                    " audioRouteLiveData $routeText , $route"
                )
            })
        }
    }

    /**
     * 摄像
     */
    internal fun onLocalAudioCameraClicked() {
        // Ignored while gone, so flags and labels only change on a visible view.
        if (visibility == GONE) return
        tvSendCamera?.isEnabled = true
        camera = !camera
        val drawable =
            if (camera) R.drawable.icon_camera_close else R.drawable.icon_camera_open
        tvSendCamera?.text = if (camera) "摄像头已关" else "摄像头已开"
        setTopDrawable(drawable, tvSendCamera)
        // Passes the new closed flag (true means camera off) to the one-argument overload.
        onLocalAudioCameraClicked(camera)
    }

    /**
     * 静音
     */
    internal fun onLocalAudioMuteClicked() {
        if (visibility == GONE) return
        tvSendMicrophone?.isEnabled = true
        muted = !muted
        // The mute state goes to the overload before the label and icon are redrawn.
        onLocalAudioMuteClicked(muted)
        tvSendMicrophone?.text = if (muted) "麦克风已关" else "麦克风已开"
        setTopDrawable(
            if (muted) R.drawable.icon_microphone_close else R.drawable.icon_microphone_open,
            tvSendMicrophone
        )
        TaggedLogWriter.infoWithTag("VideoCall：$TAG_NAME", "onLocalAudioMuteClicked: ${tvSendMicrophone?.text}")
    }

    private fun showView() {
        tvSendMicrophone?.visibility = VISIBLE
        tvSendLoudspeaker?.visibility = VISIBLE
        tvSendCamera?.visibility = VISIBLE
        ivSendHangup?.visibility = VISIBLE
        ivSwitchCamera?.visibility = VISIBLE
        ivCallTop?.visibility = VISIBLE
        ivCallBottom?.visibility = VISIBLE
    }

    /**
     * 拨打电话时默认打开摄像头、麦克风
     */
    fun initCallData() {
        // Both flags are set to true, then each toggle flips them to false, leaving the microphone
        // and camera open. This happens only if the view is visible; while it is gone both toggles
        // return early and the flags stay true.
        muted = true
        camera = true
        onLocalAudioMuteClicked()
        onLocalAudioCameraClicked()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes any queued fade-out once the view leaves the window.
        stopFadeOut()
    }

    //扬声器
    fun onLocalAudioSpeakerClicked(initSpeaker: Boolean? = null) {
        if (visibility == GONE) return
        tvSendLoudspeaker?.isEnabled = true
        // While the label shows a headset or Bluetooth route, a tap is only logged and the engine
        // is not touched.
        if (tvSendLoudspeaker?.text == "耳机" || tvSendLoudspeaker?.text == "蓝牙") {
            TaggedLogWriter.infoWithTag("VideoCall：$TAG_NAME", "onLocalAudioSpeakerClicked: ${tvSendLoudspeaker?.text}")
        } else {
            val originSpeaker =
                initSpeaker ?: (!(VideoCallManager.getOrCreateInstance()?.getRtcEngine()?.isSpeakerphoneEnabled ?: false))
            changeSpeaker(originSpeaker)
            val res = VideoCallManager.getOrCreateInstance()?.getRtcEngine()?.setEnableSpeakerphone(originSpeaker)
            TaggedLogWriter.infoWithTag("VideoCall：$TAG_NAME", "onLocalAudioSpeakerClicked: $originSpeaker , $res")
        }
    }

    fun setData(session: String?) {
        this.session = session
    }

    fun startFadeOut() {
        // Cancelling first keeps at most one fade-out queued; each call restarts the full
        // 10-second wait.
        stopFadeOut()
        TaskExecutorManager.getInstance().postDelayed2(mFadeOut, 10 * 1000L)
    }

    fun stopFadeOut() {
        TaskExecutorManager.getInstance().removeCallbacks2(mFadeOut)
    }

}
