/*
 * Runs the full-screen incoming-call screen for a pad audio call, driven by the
 * PadVideoCallViewModel's LiveData. onCreate reads the session argument, makes the dialog
 * non-cancelable and initializes the RTC SDK. onViewCreated subscribes observers that do three
 * things: dismiss the screen when the call info no longer matches this session or the call is
 * minimized, swap the answer and cancel buttons for hang-up once answered, and show the duration,
 * mute and route controls while a duration is present. Answering checks record-audio permission
 * and then calls the imported requestRecordAudio helper, and permission results are forwarded to
 * onRecordAudioPermissionResult. Audio-route listeners are registered in onResume and removed in
 * onPause, and the audioRoute field holds the route that is reapplied when the device changes
 * after answering.
 */
package com.syronix.iot.union.ui.audiocall.pad.dialogfragment

import permissions.dispatcher.PermissionUtils
import jp.wasabeef.glide.transformations.BlurTransformation
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import android.Manifest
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
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ext.showPermissionWithExplainForFragment
import com.syronix.iot.union.mod.tools.notification.NotificationChannel
import com.syronix.iot.union.ui.audiocall.pad.PadFloatingWindowHelper
import com.syronix.iot.union.ui.audiocall.pad.lifecycleobserver.PadAudioCallActivityLifecycleObserver
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.videocall.PadVideoCallUtils
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.network.NetworkHelper
import app.analytics.EventTracker
import app.common.log.Logger2
import app.notification.channel.ChannelHelper
import app.notification.channel.UnionNotifier
import android.text.format.DateUtils
import audiocall.pad.permission.calledparty.onRecordAudioPermissionResult
import audiocall.pad.permission.calledparty.requestRecordAudio
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.ui.click2.ThrottledClickListener
import app.ui.util2.showShortToast
import org.koin.android.ext.android.inject
import permissions.dispatcher.PermissionRequest

/**
 * Dialog for one call session; build it through create so the session travels in the arguments
 * bundle and is still there after the fragment is recreated. The public onShowRationale,
 * onPermissionDenied, onNeverAskAgain and calledPartyAnswer methods are not called from within
 * this class.
 */
class PadCalledPartyReceiveDialDialogFragment: BaseDialogFragment() {
    /**
     * Resolved lazily through Koin; all call state this screen reads or changes goes through this
     * view model.
     */
    private val viewModel: PadVideoCallViewModel by inject()

    /**
     * These views are assigned in onViewCreated only after the observers are registered. That
     * order works because nothing is delivered until the view lifecycle reaches STARTED.
     */
    private lateinit var ivBgFromChildPhoto: ImageView
    private lateinit var ivBack: ImageView
    private lateinit var ivFromChildPhoto: ImageView
    private lateinit var tvFromChildName: TextView
    private lateinit var tvFromDeviceName: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvDuration: TextView
    private lateinit var ivAnswer: ImageView
    private lateinit var tvAnswer: TextView
    private lateinit var ivCancel: ImageView
    private lateinit var tvCancel: TextView
    private lateinit var ivMute: ImageView
    private lateinit var tvMute: TextView
    private lateinit var ivHangup: ImageView
    private lateinit var tvHangup: TextView
    private lateinit var ivAudioRoute: ImageView
    private lateinit var tvAudioRoute: TextView
    /**
     * Last route this screen applied. It starts at EARPIECE and is overwritten on answer, on each
     * route-button tap and on each device change handled by applyAudioRoute.
     */
    private var audioRoute: PadVideoCallUtils.CallAudioRoute = PadVideoCallUtils.CallAudioRoute.EARPIECE
    /**
     * Non-null only between registerAudioRouteReceiver and unregisterAudioRouteReceiver on API
     * 23+, and kept so that the same instance can be unregistered.
     */
    private var audioDeviceCallback: AudioDeviceCallback? = null
    /**
     * Session this dialog belongs to, read from the arguments in onCreate and compared against
     * each callInfo update.
     */
    var session: String? = null


    override fun getWindowAnimations(): Int {
        return R.style.dialog_fragment_window_animations_fade
    }

    /**
     * Width and height are both MATCH_PARENT, so the dialog fills the whole window.
     */
    override fun getHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_called_party_receive_dial
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData dispatches to viewLifecycleOwner only once it is STARTED, which is after
        // onViewCreated returns, so the lateinit views below are assigned before any of these
        // observers run.
        viewModel.mutableCallInfo.observe(viewLifecycleOwner) { callInfo ->
            if (!(callInfo != null && callInfo.session == session)) {
                dismissAllowingStateLoss()
                Logger2.debug("AudioCall：PadCalledPartyReceiveDialDialogFragment", "callInfo dismissAllowingStateLoss")
                return@observe
            }
            // fromProfile may be null. Glide then receives a null model and shows the fallback,
            // and the name fields are cleared.
            val fromProfile = callInfo.fromProfile
            // The background is a center-cropped, blurred copy of the caller photo. The
            // placeholder, error and fallback images are all plain white.
            ivBgFromChildPhoto.run {
                Glide.with(this).load(fromProfile?.photo)
                    .placeholder(R.color.background_color_white)
                    .error(R.color.background_color_white)
                    .fallback(R.color.background_color_white)
                    .transform(CenterCrop(), BlurTransformation(25, 16))
                    .transition(DrawableTransitionOptions.withCrossFade(
                        DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                    ))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(this)
            }
            // The foreground avatar is the same photo circle-cropped, with the default avatar used
            // for the placeholder, error and fallback.
            ivFromChildPhoto.run {
                Glide.with(this).load(fromProfile?.photo)
                    .placeholder(R.drawable.ic_pid_avatar_default)
                    .error(R.drawable.ic_pid_avatar_default)
                    .fallback(R.drawable.ic_pid_avatar_default)
                    .circleCrop()
                    .transition(DrawableTransitionOptions.withCrossFade(
                        DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                    ))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(this)
            }
            tvFromChildName.text = fromProfile?.name
            tvFromDeviceName.text = fromProfile?.deviceName
            Logger2.debug("AudioCall：PadCalledPartyReceiveDialDialogFragment", "callInfo set user data")
        }

        // Any value other than false dismisses, so both true and null close the screen. The back
        // button sets true here to minimize the call.
        viewModel.mutableMinimized.observe(viewLifecycleOwner) { isMinimized ->
            if (isMinimized != false) {
                dismissAllowingStateLoss()
                Logger2.debug("AudioCall：PadCalledPartyReceiveDialDialogFragment", "isMinimized dismissAllowingStateLoss")
            }
        }

        // On false, the answer and cancel controls are shown. On true, only hang-up is shown. A
        // null value matches neither branch and leaves visibility as it was.
        viewModel.mutableAnswered.observe(viewLifecycleOwner) { isAnswered ->
            Logger2.debug("AudioCall：PadCalledPartyReceiveDialDialogFragment", "isAnswered $isAnswered")
            if (isAnswered == false) {
                tvStatus.visibility = View.GONE
                ivAnswer.visibility = View.VISIBLE
                tvAnswer.visibility = View.VISIBLE
                ivCancel.visibility = View.VISIBLE
                tvCancel.visibility = View.VISIBLE
                ivHangup.visibility = View.GONE
                tvHangup.visibility = View.GONE
            } else if (isAnswered == true) {
                tvStatus.visibility = View.VISIBLE
                tvStatus.text = ""
                ivAnswer.visibility = View.GONE
                tvAnswer.visibility = View.GONE
                ivCancel.visibility = View.GONE
                tvCancel.visibility = View.GONE
                ivHangup.visibility = View.VISIBLE
                tvHangup.visibility = View.VISIBLE
                // Answering syncs the route with EARPIECE as the preferred default and stores
                // whatever route the helper returns.
                audioRoute = PadAudioCallActivityLifecycleObserver.syncDefaultAudioRouteAfterJoin(
                    requireContext(),
                    ivAudioRoute,
                    tvAudioRoute,
                    PadVideoCallUtils.CallAudioRoute.EARPIECE
                )
            }
        }

        // A null duration hides the in-call controls. Any other value hides the status text and
        // shows the duration, mute and route controls.
        viewModel.callDurationLiveData.observe(viewLifecycleOwner) { duration ->
            if (duration == null) {
                tvDuration.visibility = View.GONE
                ivMute.visibility = View.GONE
                tvMute.visibility = View.GONE
                ivAudioRoute.visibility = View.GONE
                tvAudioRoute.visibility = View.GONE
            } else {
                tvStatus.visibility = View.GONE
                // Visibility is only written when it differs, because this branch runs on every
                // duration update.
                if (tvDuration.visibility != View.VISIBLE) {
                    tvDuration.visibility = View.VISIBLE
                }
                (String.format("", duration / 60, duration % 60)).let { _text -> tvDuration.text = _text }
                if (ivMute.visibility != View.VISIBLE) {
                    ivMute.visibility = View.VISIBLE
                }
                if (tvMute.visibility != View.VISIBLE) {
                    tvMute.visibility = View.VISIBLE
                }
                if (ivAudioRoute.visibility != View.VISIBLE) {
                    ivAudioRoute.visibility = View.VISIBLE
                }
                if (tvAudioRoute.visibility != View.VISIBLE) {
                    tvAudioRoute.visibility = View.VISIBLE
                }
            }
        }

        // The open-microphone icon appears only when the permission check passes and muted is not
        // true, so a null muted value counts as unmuted. In every other case the closed icon is
        // shown.
        viewModel.mutedLiveData.observe(viewLifecycleOwner) { muted ->
            Logger2.debug("AudioCall：PadCalledPartyReceiveDialDialogFragment", "mutedLiveData $muted")
            val ok = PermissionUtils.hasSelfPermissions(requireContext(), "")
            if (ok && muted != true) {
                tvMute.text = ""
                ivMute.setBackgroundResource(R.drawable.icon_microphone_open)
            } else {
                tvMute.text = ""
                ivMute.setBackgroundResource(R.drawable.icon_microphone_close)
            }
        }

        // A null route returns early and keeps the current icon. Each listed route maps to its own
        // icon.
        viewModel.mutableAudioRoute.observe(viewLifecycleOwner) { route ->
            Logger2.debug("AudioCall：PadCalledPartyReceiveDialDialogFragment", "audioRouteLiveData $route")
            when (route ?: return@observe) {
                PadVideoCallUtils.CallAudioRoute.SPEAKER -> {
                    ivAudioRoute.setBackgroundResource(R.drawable.icon_loudspeaker_open)
                    tvAudioRoute.text = ""
                }
                PadVideoCallUtils.CallAudioRoute.HEADSET -> {
                    ivAudioRoute.setBackgroundResource(R.drawable.ic_audio_route_headset)
                    tvAudioRoute.text = ""
                }
                PadVideoCallUtils.CallAudioRoute.BLUETOOTH -> {
                    ivAudioRoute.setBackgroundResource(R.drawable.ic_audio_route_headset_bluetooth)
                    tvAudioRoute.text = ""
                }
                PadVideoCallUtils.CallAudioRoute.EARPIECE -> {
                    ivAudioRoute.setBackgroundResource(R.drawable.icon_loudspeaker_close)
                    tvAudioRoute.text = ""
                }
            }
        }

        // The back button is hidden for calls where isFromRemoteSupervise is true.
        ivBack = view.findViewById(R.id.iv_back)
        ivBack.visibility = if (viewModel.isFromRemoteSupervise()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        ivBgFromChildPhoto = view.findViewById(R.id.iv_bg_from_child_photo)
        ivFromChildPhoto = view.findViewById(R.id.iv_from_child_photo)
        tvFromChildName = view.findViewById(R.id.tv_from_child_name)
        tvFromDeviceName = view.findViewById(R.id.tv_from_device_name)
        tvStatus = view.findViewById(R.id.tv_status)
        tvDuration = view.findViewById(R.id.tv_duration)
        ivAnswer = view.findViewById(R.id.iv_answer)
        tvAnswer = view.findViewById(R.id.tv_answer)
        ivCancel = view.findViewById(R.id.iv_cancel)
        tvCancel = view.findViewById(R.id.tv_cancel)
        ivMute = view.findViewById(R.id.iv_mute)
        tvMute = view.findViewById(R.id.tv_mute)
        ivHangup = view.findViewById(R.id.iv_hangup)
        tvHangup = view.findViewById(R.id.tv_hangup)
        ivAudioRoute = view.findViewById(R.id.iv_audio_route)
        tvAudioRoute = view.findViewById(R.id.tv_audio_route)

        // With overlay permission, setting mutableMinimized to true makes the observer above
        // dismiss this dialog. Without it, a permission dialog is shown for the current session
        // instead. Analytics are sent on both paths.
        ivBack.setOnClickListener(ThrottledClickListener {
            val hasPermission = PadFloatingWindowHelper.hasOverlayPermission(requireActivity())
            if (hasPermission) {
                viewModel.mutableMinimized.value = true
            } else {
                Logger2.debug("AudioCall：PadCalledPartyReceiveDialDialogFragment", "")
                PadRequestSystemAlertWindowPermissionDialogFragment.create(
                    viewModel.mutableCallInfo.value?.session,
                    getString(R.string.audio_alert_window_permission_title),
                    getString(R.string.audio_alert_window_permission_explain),
                    getString(R.string.app_dialog_cancel), getString(R.string.app_dialog_go_setting))
                    .show(requireActivity().supportFragmentManager, "RequestSystemAlertWindowPermissionDialogFragment")
            }
            TraceDot.EventBuilder().apply { itemClick("call_in_zoom_out") }.send()
            EventTracker.trackEvent("")
        })

        // When there is no network, a toast is shown and the handler returns before the permission
        // flow starts.
        ivAnswer.setOnClickListener(ThrottledClickListener {
            if (context != null && !NetworkHelper.isConnected(requireContext())) {
                showShortToast("请检查网络后重试")
                return@ThrottledClickListener
            }
            calledPartyAnswerWithExplain()
            Logger2.debug("AudioCall：PadCalledPartyReceiveDialDialogFragment", "calledPartyAnswerWithExplain")
            TraceDot.EventBuilder().apply { itemClick("call_in_accept") }.send()
            EventTracker.trackEvent("")
        })
        // Cancel, before answering, and hang-up, after answering, both end the call through
        // calledPartyHangup.
        ivCancel.setOnClickListener(ThrottledClickListener {
            viewModel.calledPartyHangup("")
            Logger2.debug("AudioCall：PadCalledPartyReceiveDialDialogFragment", "calledPartyHangup")
            TraceDot.EventBuilder().apply { itemClick("call_in_cancel") }.send()
            EventTracker.trackEvent("")
        })

        // Only the view model is toggled here. The icon changes when mutedLiveData emits.
        ivMute.setOnClickListener(ThrottledClickListener {
            viewModel.switchMuteLocalAudioStream()
            Logger2.debug("AudioCall：PadCalledPartyReceiveDialDialogFragment", "switchMuteLocalAudioStream")
            TraceDot.EventBuilder().apply { itemClick("") }.send()
            EventTracker.trackEvent("")
        })

        ivHangup.setOnClickListener(ThrottledClickListener {
            viewModel.calledPartyHangup("")
            Logger2.debug("AudioCall：PadCalledPartyReceiveDialDialogFragment", "calledPartyHangup")
            TraceDot.EventBuilder().apply { itemClick("call_in_hangup") }.send()
            EventTracker.trackEvent("")
        })

        // toggleSpeakerRoute updates the route icon and label and returns the new route. The route
        // is stored locally and pushed to the view model so mutableAudioRoute observers see it.
        ivAudioRoute.setOnClickListener(ThrottledClickListener {
            audioRoute = PadAudioCallActivityLifecycleObserver.toggleSpeakerRoute(
                this,
                requireContext(),
                ivAudioRoute,
                tvAudioRoute
            )
            viewModel.updateAudioRoute(audioRoute)
            Logger2.debug("AudioCall：PadCalledPartyReceiveDialDialogFragment", "switchSpeakerphone")
            TraceDot.EventBuilder().apply { itemClick("call_in_speaker") }.send()
            EventTracker.trackEvent("")
        })
        // The notification prompt is checked after every listener is set, so it can show on top of
        // the call screen.
        checkNotificationSwitch()
    }

    /**
     * Prompts to raise the FloatPhone channel's importance, only on API 26+ and at most once every
     * 30 days. For example, a prompt shown 10 days ago gives a difference of 10 days, which is not
     * greater than 30, so nothing is shown.
     */
    private fun checkNotificationSwitch() {
        val lastShowTime = UCache.getCacheForUser().notificationSwitchFloatLastShowTime
        val currentTimeMillis = System.currentTimeMillis()
        if (Build.VERSION.SDK_INT >= 26) {
            val notificationChannel = UnionNotifier.getNotificationChannel(NotificationChannel.FloatPhone.channelId)
            if (!ChannelHelper.isHighImportance(notificationChannel)) {
                if (currentTimeMillis - lastShowTime > 30 * DateUtils.DAY_IN_MILLIS) {
                    // The timestamp is saved before the dialog is shown, so the 30-day wait starts
                    // even if the prompt is ignored.
                    UCache.getCacheForUser().notificationSwitchFloatLastShowTime =
                        System.currentTimeMillis()
                    NewNormalDialogFragment.Builder().run {
                        setGravity(80)
                        setTitleText(getString(R.string.dialog_title_open_notification_switch))
                        setContentText(
                            getString(
                                R.string.dialog_content_open_notification_switch_4_video_call
                            )
                        )
                        setLeftText(getString(R.string.app_known))
                        setRightText(getString(R.string.app_dialog_go_setting))
                        setClickCallback {
                            // Only the right button opens the channel settings; any other click
                            // does nothing here.
                            if (it !is LeftBtn && it is RightBtn) {
                                ChannelHelper.openChannelSettings(requireContext(), notificationChannel)
                            }
                        }
                        build()
                    }.apply {
                        // The prompt is shown with this fragment as its host.
                        tryShowFragment(this@PadCalledPartyReceiveDialDialogFragment)
                    }
                }
            }
        }
    }

    /**
     * Both paths end at requestRecordAudio. Without permission, an explanation dialog comes first,
     * and refusing it only logs, leaving the call unanswered.
     */
    private fun calledPartyAnswerWithExplain() {
        val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), "")
        Logger2.log("calledPartyAnswerWithExplain:$hasPermission")
        if (!hasPermission) {
            val rationale = getString(R.string.audio_record_permission_title)
            val explain = getString(R.string.audio_record_permission_explain)

            showPermissionWithExplainForFragment(
                this@PadCalledPartyReceiveDialDialogFragment,
                rationale,
                explain,
                onRefuse = {
                    Logger2.log("showPermissionWithExplain audio record -  cancel..$hasPermission")
                },
                onAllow = { requestRecordAudio() }
            )
        } else {
            requestRecordAudio()
        }
    }

    @SuppressLint("LongLogTag")
    fun onShowRationale(request: PermissionRequest) {
        Logger2.debug("AudioCall：PadCalledPartyReceiveDialDialogFragment", "showRationale")
        // Proceeds immediately without showing its own rationale, because
        // calledPartyAnswerWithExplain has already shown an explanation when permission was
        // missing.
        request.proceed()
    }

    @SuppressLint("LongLogTag")
    fun onPermissionDenied() {
        Logger2.debug("AudioCall：PadCalledPartyReceiveDialDialogFragment", "permissionDenied")
        // A plain denial and a never-ask-again denial lead to the same settings dialog.
        showRequestPermissionsDialogFragment()
    }

    @SuppressLint("LongLogTag")
    fun onNeverAskAgain() {
        Logger2.debug("AudioCall：PadCalledPartyReceiveDialDialogFragment", "neverAskAgain")
        showRequestPermissionsDialogFragment()
    }

    fun calledPartyAnswer() {
        // Delegates the actual answer to the view model.
        viewModel.calledPartyAnswer()
    }

    /**
     * Does nothing without an activity. It listens both for broadcasts matching
     * getAudioRouteActions and, on API 23+, for AudioManager device callbacks with a null handler,
     * which are delivered on the main thread.
     */
    private fun registerAudioRouteReceiver() {
        val activity = activity ?: return
        val intentFilter = IntentFilter().apply {
            PadVideoCallUtils.getAudioRouteActions().forEach { addAction(it) }
        }
        activity.registerReceiver(audioRouteReceiver, intentFilter)
        if (Build.VERSION.SDK_INT >= 23) {
            val audioManager = activity.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioDeviceCallback = PadVideoCallUtils.createAudioRouteDeviceCallback {
                // Events are ignored after the view is destroyed or before the call is answered,
                // because applyAudioRoute touches the route views.
                if (view == null) {
                    return@createAudioRouteDeviceCallback
                }
                if (viewModel.mutableAnswered.value != true) {
                    return@createAudioRouteDeviceCallback
                }
                Logger2.info("PadAudioRoute", "callIn device callback trigger")
                applyAudioRoute(requireContext())
            }.also { callback ->
                audioManager.registerAudioDeviceCallback(callback, null)
            }
        }
        Logger2.info("PadAudioRoute", "callIn register route listener")
    }

    private fun unregisterAudioRouteReceiver() {
        val activity = activity ?: return
        if (Build.VERSION.SDK_INT >= 23) {
            val audioManager = activity.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Unregistering is wrapped in runCatching so a callback the manager no longer holds
            // cannot throw. The field is then cleared so the next register starts fresh.
            audioDeviceCallback?.let { callback ->
                runCatching { audioManager.unregisterAudioDeviceCallback(callback) }
            }
            audioDeviceCallback = null
        }
        // runCatching absorbs the IllegalArgumentException that unregisterReceiver throws for a
        // receiver that is not registered.
        runCatching { activity.unregisterReceiver(audioRouteReceiver) }
        Logger2.info("PadAudioRoute", "callIn unregister route listener")
    }

    /**
     * Uses the same guards as the device callback: no context, no view, or an unanswered call
     * means the event is skipped.
     */
    private val audioRouteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || view == null) return
            if (viewModel.mutableAnswered.value != true) return
            Logger2.info("PadAudioRoute", "callIn receiver action=${intent?.action}")
            applyAudioRoute(context)
        }
    }


    /**
     * Shows a go-to-settings dialog for RECORD_AUDIO, tied to the current session.
     */
    private fun showRequestPermissionsDialogFragment() {
        val session = viewModel.mutableCallInfo.value?.session

        PadRequestPermissionsForAcceptAudioCallDialogFragment.create(
            session,
            getString(R.string.audio_record_permission_never_ask_title),
            getString(R.string.audio_record_permission_never_ask),
            getString(R.string.app_dialog_cancel),
            getString(R.string.app_dialog_go_setting),
            Manifest.permission.RECORD_AUDIO)
            .apply {
                // Cancelling that dialog hangs up the call, so declining to grant the permission
                // ends the incoming call.
                cancelAction = object: Function0<Unit> {
                    override fun invoke() {
                        this@PadCalledPartyReceiveDialDialogFragment.viewModel.calledPartyHangup("")
                        Logger2.debug("AudioCall：PadCalledPartyReceiveDialDialogFragment", "")
                    }
                }
            }
            .apply {
                // A failure to show the dialog is only logged.
                try {
                    show(this@PadCalledPartyReceiveDialDialogFragment.requireActivity().supportFragmentManager, "PadRequestPermissionsForAcceptAudioCallDialogFragment")
                } catch (e: Exception) {
                    Logger2.log("..showRequestPermissionsDialogFragment..." + e)
                }
            }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // Only requestCode and grantResults are needed by the permission result helper.
        onRecordAudioPermissionResult(requestCode, grantResults)
    }

    private fun applyAudioRoute(context: Context) {
        val currentAudioRoute = PadVideoCallUtils.getCurrentAudioRoute(context)
        // A route the system reports as HEADSET or BLUETOOTH is adopted. Otherwise the previous
        // choice is kept unless it was a device route. For example, with audioRoute at SPEAKER and
        // nothing plugged in it stays SPEAKER, but a BLUETOOTH route becomes EARPIECE.
        when (currentAudioRoute) {
            PadVideoCallUtils.CallAudioRoute.HEADSET,
            PadVideoCallUtils.CallAudioRoute.BLUETOOTH -> {
                audioRoute = currentAudioRoute
            }
            else -> {
                // a wired or bluetooth route that is gone falls back to the earpiece
                when (audioRoute) {
                    PadVideoCallUtils.CallAudioRoute.BLUETOOTH,
                    PadVideoCallUtils.CallAudioRoute.HEADSET -> {
                        audioRoute = PadVideoCallUtils.CallAudioRoute.EARPIECE
                    }
                    else -> {  }
                }
            }
        }
        // The helper's return value is what is stored and reported, so it may differ from the
        // route chosen above.
        audioRoute = PadAudioCallActivityLifecycleObserver.syncDefaultAudioRouteAfterJoin(
            context,
            ivAudioRoute,
            tvAudioRoute,
            audioRoute
        )
        Logger2.info("PadAudioRoute", "callIn updateAudioRouteUi current=$currentAudioRoute applied=$audioRoute")
        // The view model is updated last, so the mutableAudioRoute observer shows the route that
        // was actually applied.
        viewModel.updateAudioRoute(audioRoute)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves session null, and then the callInfo observer dismisses on the
        // first non-matching update.
        session = arguments?.getString("session")
        // Back presses and outside touches cannot close the screen; only the LiveData observers
        // dismiss it.
        setCancelable(false)
        val trackerIn = TraceDot.EventBuilder()
        trackerIn.pageIn("call_in")
        trackerIn.send()
        session?.let { EventTracker.trackViewWithParams("", it) }

        Logger2.debug("AudioCall：PadCalledPartyReceiveDialDialogFragment", "这个是设备给手机打电话")

        // The SDK is initialized with the application context so it does not hold on to this
        // fragment's activity.
        viewModel.rtcInitSdk(requireContext().applicationContext)

        // The channel is created after a 500 ms delay in lifecycleScope, so it is skipped if the
        // fragment is destroyed first. onResume creates it as well.
        lifecycleScope.launch {
            delay(500)
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                UnionNotifier.createChannel(NotificationChannel.FloatPhone)
            }
        }
    }

    companion object {
        /**
         * Stores the session under the "session" key that onCreate reads.
         */
        fun create(session: String): PadCalledPartyReceiveDialDialogFragment {
            return PadCalledPartyReceiveDialDialogFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putString("session", session)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only logs; route events that arrive after this are filtered out by the view null checks.
        Logger2.info("AudioCall：PadCalledPartyReceiveDialDialogFragment", "rcv onDestroyView")
    }

    override fun onResume() {
        super.onResume()
        // A pending remote start runs only once record-audio permission is present, and the flag
        // is cleared first so the device is opened a single time.
        if (viewModel.isPendingRemoteStart() && PadVideoCallUtils.hasRecordAudioPermission(requireContext())) {
            viewModel.setPendingRemoteStart(false)
            viewModel.openDevice()
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            UnionNotifier.createChannel(NotificationChannel.FloatPhone)
        }
        // Listeners are registered on every resume, paired with the unregister in onPause.
        registerAudioRouteReceiver()
        // Route changes made while paused are caught up here, but only for an answered call.
        if (viewModel.mutableAnswered.value == true) {
            applyAudioRoute(requireContext())
        }
    }

    override fun onPause() {
        // Listeners are removed before super.onPause so no route event is handled while the
        // fragment is paused.
        unregisterAudioRouteReceiver()
        super.onPause()
    }
}
