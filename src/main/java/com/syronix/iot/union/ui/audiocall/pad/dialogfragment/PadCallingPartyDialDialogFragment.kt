/*
 * Shows the full-screen outgoing audio call from this side to a device, from dialing until the
 * call is answered and running. It reads the session id from its arguments, starts the RTC SDK
 * through the shared PadVideoCallViewModel, and then redraws itself from that view model's
 * LiveData: call info, minimized, answered, duration, muted and audio route. Button taps go back
 * to the view model for hangup, mute and route changes. Between onResume and onPause it listens
 * for audio-device broadcasts and AudioDeviceCallback events, and once the call is answered it
 * keeps the route icon and the view model's route in step with the hardware.
 */
package com.syronix.iot.union.ui.audiocall.pad.dialogfragment

import permissions.dispatcher.PermissionUtils
import jp.wasabeef.glide.transformations.BlurTransformation
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceCallback
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ui.audiocall.pad.PadFloatingWindowHelper
import com.syronix.iot.union.ui.audiocall.pad.lifecycleobserver.PadAudioCallActivityLifecycleObserver
import com.syronix.iot.union.ui.videocall.PadVideoCallUtils
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.analytics.EventTracker
import app.common.log.Logger2
import app.ui.click2.ThrottledClickListener
import org.koin.android.ext.android.inject

class PadCallingPartyDialDialogFragment: BaseDialogFragment() {
    companion object {
        private const val TAG = "AudioCall：PadCallingPartyDialDialogFragment"
        private const val ROUTE_TAG = "PadAudioRoute"
        private const val ARG_SESSION = "session"

        /**
         * Puts the session id into the arguments Bundle so that it survives fragment recreation;
         * onCreate reads it back into sessionId.
         */
        fun newInstance(session: String) = PadCallingPartyDialDialogFragment().apply {
            arguments = Bundle().apply { putString(ARG_SESSION, session) }
        }
    }

    /**
     * Koin resolves this view model; it is not scoped to this fragment, so the same call state may
     * also be reached from other screens.
     */
    private val viewModel by inject<PadVideoCallViewModel>()

    /**
     * Stays null if the fragment was created without the argument; the call-info observer compares
     * it with callInfo.session to decide whether this dialog belongs to the current call.
     */
    private var sessionId: String? = null
    private lateinit var bgChildPhotoView: ImageView
    private lateinit var backView: ImageView
    private lateinit var childPhotoView: ImageView
    private lateinit var childNameView: TextView
    private lateinit var deviceNameView: TextView
    private lateinit var statusView: TextView
    private lateinit var durationView: TextView
    private lateinit var cancelIconView: ImageView
    private lateinit var cancelTextView: TextView
    private lateinit var muteIconView: ImageView
    private lateinit var muteTextView: TextView
    private lateinit var hangupIconView: ImageView
    private lateinit var hangupTextView: TextView
    private lateinit var audioRouteIconView: ImageView
    private lateinit var audioRouteTextView: TextView
    private var audioDeviceCallback: AudioDeviceCallback? = null
    /**
     * The route last applied here, so updateAudioRouteUi can tell whether an unplugged headset or
     * Bluetooth device needs a fallback; it starts as EARPIECE until the answered observer or a
     * tap sets it.
     */
    private var audioRoute = PadVideoCallUtils.CallAudioRoute.EARPIECE
    private val audioRouteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Drops broadcasts that arrive after the view is gone or before the call is answered,
            // because updateAudioRouteUi writes to the lateinit route views and to the view model.
            if (null == context ||
                null == view ||
                true != viewModel.mutableAnswered.value
            ) {
                return
            }
            Logger2.print(ROUTE_TAG, "callOut receiver action=${intent?.action}")
            updateAudioRouteUi(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionId = arguments?.getString(ARG_SESSION)
        // The user can't dismiss with back or an outside tap; the dialog closes only through the
        // dismissAllowingStateLoss paths in the observers.
        isCancelable = false

        TraceDot.EventBuilder().pageIn("call_out").send()
        sessionId?.let { sessionId -> EventTracker.trackViewWithParams("", "", sessionId) }

        Logger2.log(TAG, "这个是手机给设备打电话")
        // Passes the application context rather than the fragment's or activity's context.
        viewModel.rtcInitSdk(requireContext().applicationContext)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger2.print(TAG, "dial onDestroyView")
    }

    override fun onPause() {
        // Paired with registerAudioRouteListeners in onResume, so the receiver and device callback
        // are live only while the dialog is resumed and are never registered twice.
        unregisterAudioRouteListeners()
        super.onPause()
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observers below are attached before findViewById runs, but LiveData sends values
        // only once viewLifecycleOwner reaches STARTED, which is after onViewCreated returns, so
        // every lateinit view is assigned before a callback uses it.
        super.onViewCreated(view, savedInstanceState)

        // 通话信息
        viewModel.mutableCallInfo.observe(this@PadCallingPartyDialDialogFragment.viewLifecycleOwner) { callInfo ->
            if (null != callInfo && callInfo.session == sessionId) {
                // toProfile may be null; Glide then loads a null model and shows the fallback, and
                // the name fields get null text.
                val toProfile = callInfo.toProfile
                // The blurred, center-cropped copy of the photo fills the background, and the
                // circle-cropped copy below is the avatar; each has its own placeholder for
                // missing images.
                Glide.with(bgChildPhotoView)
                    .load(toProfile?.photo)
                    .placeholder(R.color.background_color_white)
                    .error(R.color.background_color_white)
                    .fallback(R.color.background_color_white)
                    .transform(CenterCrop(), BlurTransformation(25, 16))
                    .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(bgChildPhotoView)
                Glide.with(childPhotoView)
                    .load(toProfile?.photo)
                    .placeholder(R.drawable.ic_pid_avatar_default)
                    .error(R.drawable.ic_pid_avatar_default)
                    .fallback(R.drawable.ic_pid_avatar_default)
                    .circleCrop()
                    .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(childPhotoView)

                childNameView.text = toProfile?.name
                deviceNameView.text = toProfile?.deviceName

                Logger2.log(TAG, "callInfo set user data")
            } else {
                // A null call info, or one for a different session, means this dialog is stale, so
                // it closes itself; the state-loss variant also works after onSaveInstanceState.
                dismissAllowingStateLoss()
                Logger2.log(TAG, "callInfo dismissAllowingStateLoss")
            }
        }

        // 最小化
        viewModel.mutableMinimized.observe(this@PadCallingPartyDialDialogFragment.viewLifecycleOwner) { isMinimized ->
            if (false != isMinimized) {
                // Runs when the value is true and also when it is null, so only an explicit false
                // keeps the dialog open.
                dismissAllowingStateLoss()
                Logger2.log(TAG, "isMinimizedLiveData dismissAllowingStateLoss")
            }
        }


        // 已接听
        viewModel.mutableAnswered.observe(this@PadCallingPartyDialDialogFragment.viewLifecycleOwner) { isAnswered ->
            Logger2.log(TAG, "isAnsweredLiveData $isAnswered")

            // A null value matches neither branch and leaves the buttons as they are.
            if (false == isAnswered) {
                // 未接听

                // 文案
                statusView.visibility = View.VISIBLE
                statusView.text = ""

                // Before answer only the cancel icon is shown; the hangup icon appears once the
                // call is answered, so one visible control ends the call in each state.
                cancelIconView.visibility = View.VISIBLE
                cancelTextView.visibility = View.GONE

                hangupIconView.visibility = View.GONE
                hangupTextView.visibility = View.GONE
            } else if (true == isAnswered) {
                // 已接听

                // 文案
                statusView.visibility = View.VISIBLE
                statusView.text = ""

                // The duration observer shows hangupTextView only while this icon is visible, so
                // the label follows this choice.
                hangupIconView.visibility = View.VISIBLE
                hangupTextView.visibility = View.GONE

                cancelIconView.visibility = View.GONE
                cancelTextView.visibility = View.GONE

                // 按钮初始化
                audioRoute = PadAudioCallActivityLifecycleObserver.syncDefaultAudioRouteAfterJoin(
                    context = requireContext(),
                    ivAudioRoute = audioRouteIconView,
                    tvAudioRoute = audioRouteTextView,
                    fallbackRoute = PadVideoCallUtils.CallAudioRoute.EARPIECE
                )
            }
        }

        // 通话时长
        viewModel.callDurationLiveData.observe(viewLifecycleOwner) { duration ->
            if (null == duration) {
                // 无通话状态 = 隐藏按钮

                // 隐藏时间
                durationView.visibility = View.GONE

                // 隐藏按钮
                muteIconView.visibility = View.GONE
                // With no duration, the hangup label is hidden but the hangup icon is not, because
                // the icon's visibility belongs to the answered observer.
                muteTextView.visibility = View.GONE
                hangupTextView.visibility = View.GONE

                audioRouteIconView.visibility = View.GONE
                audioRouteTextView.visibility = View.GONE

            } else {
                // 有通话状态 = 显示按钮

                // 隐藏文案
                statusView.visibility = View.GONE

                // 显示时间
                if (durationView.visibility != View.VISIBLE) {
                    // The visibility checks skip writes that would change nothing; the text line
                    // below passes whole minutes and leftover seconds, e.g. 125 seconds gives 2
                    // and 5.
                    durationView.visibility = View.VISIBLE
                }

                // 格式化时间
                durationView.text = "".format(duration / 60, duration % 60)

                // 显示按钮
                if (muteIconView.visibility != View.VISIBLE) {
                    muteIconView.visibility = View.VISIBLE
                }

                if (muteTextView.visibility != View.VISIBLE) {
                    muteTextView.visibility = View.VISIBLE
                }

                // Shows the hangup label only next to a visible hangup icon, and hides it
                // otherwise, so a duration tick can't show the label while the cancel icon is in
                // use.
                if (hangupIconView.visibility == View.VISIBLE) {
                    if (hangupTextView.visibility != View.VISIBLE) {
                        hangupTextView.visibility = View.VISIBLE
                    }
                } else {
                    hangupTextView.visibility = View.GONE
                }

                if (audioRouteIconView.visibility != View.VISIBLE) {
                    audioRouteIconView.visibility = View.VISIBLE
                }

                if (audioRouteTextView.visibility != View.VISIBLE) {
                    audioRouteTextView.visibility = View.VISIBLE
                }
            }
        }

        // 静音
        viewModel.mutedLiveData.observe(this@PadCallingPartyDialDialogFragment.viewLifecycleOwner) { muted ->
            Logger2.log(TAG, "mutedLiveData $muted")
            // Without the permission that passes the check, the icon is always the closed
            // microphone, whatever the muted value; with it, the icon follows muted, and null
            // counts as not muted.
            val micIconResId = if (PermissionUtils.hasSelfPermissions(
                                requireContext(),
                                ""
                                )
            ) {
                if (true == muted) R.drawable.icon_microphone_close
                else R.drawable.icon_microphone_open
            } else {
                R.drawable.icon_microphone_close
            }
            val micTextTitle = if (true == muted) "" else ""
            muteTextView.text = micTextTitle
            muteIconView.setBackgroundResource(micIconResId)
        }

        viewModel.mutableAudioRoute.observe(this@PadCallingPartyDialDialogFragment.viewLifecycleOwner) { route ->
            Logger2.log(TAG, "audioRouteLiveData $route")
            // Each known route gets its own icon; null or any other value leaves the current icon
            // and text alone.
            when (route) {
                PadVideoCallUtils.CallAudioRoute.BLUETOOTH -> {
                    audioRouteIconView.setBackgroundResource(R.drawable.ic_audio_route_headset_bluetooth)
                    audioRouteTextView.text = ""
                }

                PadVideoCallUtils.CallAudioRoute.HEADSET -> {
                    audioRouteIconView.setBackgroundResource(R.drawable.ic_audio_route_headset)
                    audioRouteTextView.text = ""
                }

                PadVideoCallUtils.CallAudioRoute.SPEAKER -> {
                    audioRouteIconView.setBackgroundResource(R.drawable.icon_loudspeaker_open)
                    audioRouteTextView.text = ""
                }

                PadVideoCallUtils.CallAudioRoute.EARPIECE -> {
                    audioRouteIconView.setBackgroundResource(R.drawable.icon_loudspeaker_close)
                    audioRouteTextView.text = ""
                }

                else -> Unit
            }
        }

        // 背景
        bgChildPhotoView = view.findViewById(R.id.iv_bg_to_child_photo)

        // 返回
        backView = view.findViewById(R.id.iv_back)
        // Hidden only when isFromRemoteSupervise is exactly true; false and null both show the
        // back button.
        backView.visibility = if (true == viewModel.isFromRemoteSupervise) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // With overlay permission, setting mutableMinimized to true makes the minimized observer
        // above dismiss this dialog. Without it, a dialog asks for the system alert window
        // permission instead and this one stays open. The tracking events are sent in both cases.
        backView.setOnClickListener(ThrottledClickListener(block = {
            if (PadFloatingWindowHelper.hasOverlayPermission(requireActivity())) {
                // 有权限 = 进入悬浮
                viewModel.mutableMinimized.value = true
            } else {
                // 没权限 = 请求权限
                Logger2.log(TAG, "")
                // Gets the session from the view model's current call info, which may be null, not
                // from sessionId.
                val dialog = PadRequestSystemAlertWindowPermissionDialogFragment.create(
                        viewModel.mutableCallInfo.value?.session,
                        getString(R.string.audio_alert_window_permission_title),
                        getString(R.string.audio_alert_window_permission_explain),
                        getString(R.string.app_dialog_cancel),
                        getString(R.string.app_dialog_go_setting)
                )
                dialog.show(requireActivity().supportFragmentManager, "RequestSystemAlertWindowPermissionDialogFragment")
            }

            // 埋点
            TraceDot.EventBuilder().itemClick("call_out_zoom_out").send()
            EventTracker.trackEvent("")
        }))

        // 头像
        childPhotoView = view.findViewById(R.id.iv_to_child_photo)

        // 文案
        childNameView = view.findViewById(R.id.tv_to_child_name)
        deviceNameView = view.findViewById(R.id.tv_to_device_name)

        // 状态
        statusView = view.findViewById(R.id.tv_status)

        durationView = view.findViewById(R.id.tv_duration)

        cancelIconView = view.findViewById(R.id.iv_cancel)
        cancelTextView = view.findViewById(R.id.tv_cancel)

        muteIconView = view.findViewById(R.id.iv_mute)
        muteTextView = view.findViewById(R.id.tv_mute)

        hangupIconView = view.findViewById(R.id.iv_hangup)
        hangupTextView = view.findViewById(R.id.tv_hangup)

        audioRouteIconView = view.findViewById(R.id.iv_audio_route)
        audioRouteTextView = view.findViewById(R.id.tv_audio_route)

        // 取消通话
        cancelIconView.setOnClickListener(ThrottledClickListener(block = {
            viewModel.callingPartyHangup()

            // 埋点
            TraceDot.EventBuilder().itemClick("call_out_cancel").send()
            EventTracker.trackEvent("")
        }))

        // 麦克风开关
        muteIconView.setOnClickListener(ThrottledClickListener(block = {
            viewModel.switchMuteLocalAudioStream()

            Logger2.log(TAG, "switchMuteLocalAudioStream")

            // 埋点
            TraceDot.EventBuilder().itemClick("call_out_mic").send()
            EventTracker.trackEvent("")
        }))

        // 挂断电话
        hangupIconView.setOnClickListener(ThrottledClickListener(block = {
            viewModel.callingPartyHangup()

            Logger2.log(TAG, "callingPartyHangup")

            // 埋点
            TraceDot.EventBuilder().itemClick("call_out_hangup").send()
            EventTracker.trackEvent("")
        }))

        // toggleSpeakerRoute returns the route it switched to; that value is kept in audioRoute
        // for later fallback logic and reported to the view model.
        audioRouteIconView.setOnClickListener(ThrottledClickListener(block = {
            audioRoute = PadAudioCallActivityLifecycleObserver.toggleSpeakerRoute(
                fragment = this,
                context = requireContext(),
                ivAudioRoute = audioRouteIconView,
                tvAudioRoute = audioRouteTextView
            )
            viewModel.updateAudioRoute(audioRoute)

            // 埋点
            TraceDot.EventBuilder().itemClick("call_out_speaker").send()
            EventTracker.trackEvent("")
        }))

    }

    override fun onResume() {
        // Resumed again after leaving, for example after a permission screen, so the pending
        // remote start and the route listeners are handled here rather than in onViewCreated.
        super.onResume()
        // 有待执行的远程启动且已有录音权限时补发
        if (viewModel.isPendingRemoteStart &&
            PadVideoCallUtils.hasRecordAudioPermission(requireContext())
        ) {
            // The flag is cleared before openDevice so the start is sent once, even if onResume
            // runs again.
            viewModel.isPendingRemoteStart = false
            viewModel.openDevice()
        }
        // Routes can change while paused without the receiver hearing it, so an answered call
        // reads the current route straight away instead of waiting for the next event.
        registerAudioRouteListeners()
        if (viewModel.mutableAnswered.value == true) {
            updateAudioRouteUi(requireContext())
        }
    }

    private fun registerAudioRouteListeners() {
        // Registers nothing if the fragment is detached; unregisterAudioRouteListeners copes with
        // that through its runCatching calls.
        val activity = activity ?: return
        val filter = IntentFilter().apply {
            PadVideoCallUtils.getAudioRouteActions().forEach { addAction(it) }
        }
        // Registered on the activity, not the fragment, so it must be unregistered on that
        // activity in onPause.
        activity.registerReceiver(audioRouteReceiver, filter)

        // registerAudioDeviceCallback exists only from API 23, so older devices get route updates
        // only from the broadcast actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val audioManager = activity.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioDeviceCallback = PadVideoCallUtils.createAudioRouteDeviceCallback {
                // The same guard as the broadcast receiver: without a view or before answer, the
                // callback does nothing.
                if (null == view || true != viewModel.mutableAnswered.value) {
                    return@createAudioRouteDeviceCallback
                }
                Logger2.print(ROUTE_TAG, "callOut device callback trigger")
                updateAudioRouteUi(requireContext())
            }
            // A null handler makes the callback run on the main thread's looper, which the view
            // updates in updateAudioRouteUi need.
            audioManager.registerAudioDeviceCallback(audioDeviceCallback, null)
        }

        Logger2.print(ROUTE_TAG, "callOut register route listener")
    }

    private fun unregisterAudioRouteListeners() {
        val activity = activity ?: return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val audioManager = activity.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // runCatching keeps an unregister failure from breaking onPause; the field is then
            // cleared so the next onResume creates a new callback.
            audioDeviceCallback?.let { callback ->
                runCatching { audioManager.unregisterAudioDeviceCallback(callback) }
            }
            audioDeviceCallback = null
        }

        // unregisterReceiver throws when the receiver isn't registered, such as when registration
        // was skipped because activity was null; runCatching absorbs that.
        runCatching { activity.unregisterReceiver(audioRouteReceiver) }
        Logger2.print(ROUTE_TAG, "callOut unregister route listener")
    }

    private fun updateAudioRouteUi(context: Context) {
        // A detected Bluetooth or wired headset route is adopted. If neither is present but the
        // stored route was one of them, the device was removed and the route drops to EARPIECE. A
        // stored SPEAKER or EARPIECE is kept. E.g. stored HEADSET with current SPEAKER gives
        // EARPIECE, while stored SPEAKER with current EARPIECE stays SPEAKER.
        val currentRoute = PadVideoCallUtils.getCurrentAudioRoute(context)
        if (currentRoute == PadVideoCallUtils.CallAudioRoute.BLUETOOTH ||
            currentRoute == PadVideoCallUtils.CallAudioRoute.HEADSET
        ) {
            audioRoute = currentRoute
        } else if (audioRoute == PadVideoCallUtils.CallAudioRoute.BLUETOOTH ||
            audioRoute == PadVideoCallUtils.CallAudioRoute.HEADSET
        ) {
            audioRoute = PadVideoCallUtils.CallAudioRoute.EARPIECE
        }

        // The chosen route goes in as the fallback, and the returned route replaces audioRoute; it
        // also redraws the route icon and text.
        audioRoute = PadAudioCallActivityLifecycleObserver.syncDefaultAudioRouteAfterJoin(
            context = context,
            ivAudioRoute = audioRouteIconView,
            tvAudioRoute = audioRouteTextView,
            fallbackRoute = audioRoute
        )
        Logger2.print(ROUTE_TAG, "callOut updateAudioRouteUi current=$currentRoute applied=$audioRoute")
        // Reports the applied route so the view model's route LiveData and call audio follow the
        // hardware change.
        viewModel.updateAudioRoute(audioRoute)
    }

    /**
     * Every id looked up in onViewCreated must be in this layout, because a missing one would give
     * a null to a lateinit field of a non-null view type.
     */
    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_calling_party_dial
    }

    // 全屏
    override fun getHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    // 全屏
    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    /**
     * Gives the full-screen dialog window a fade in and out.
     */
    override fun getWindowAnimations(): Int {
        return R.style.dialog_fragment_window_animations_fade
    }
}
