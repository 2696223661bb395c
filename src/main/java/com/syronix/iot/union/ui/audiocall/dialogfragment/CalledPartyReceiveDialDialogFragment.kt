/*
 * Shows the full-screen incoming audio call screen for one call session and mirrors the call's
 * progress from AudioCallViewModel onto its views. onCreate reads the session id from the
 * arguments, and onViewCreated then subscribes to the view model's LiveData streams: call info,
 * minimized state, status text, answered flag, duration, mute and audio route. Each stream's
 * handler shows, hides or relabels the ringing controls (answer and cancel) and the in-call
 * controls (hang up, mute and speaker). Button clicks go back to the view model. Answering first
 * checks the network, then asks for the record-audio permission, and a refused permission opens a
 * settings dialog whose cancel rejects the call.
 */
package com.syronix.iot.union.ui.audiocall.dialogfragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ext.showPermissionWithExplainForFragment
import com.syronix.iot.union.mod.tools.notification.NotificationChannel
import com.syronix.iot.union.ui.audiocall.FloatingWindowHelper
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.audiocall.viewmodel.audioRouteLiveData
import com.syronix.iot.union.ui.audiocall.viewmodel.callDurationLiveData
import com.syronix.iot.union.ui.audiocall.viewmodel.mutedLiveData
import com.syronix.iot.union.ui.audiocall.viewmodel.callInfoLiveData
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import audiocall.permission.calledparty.onRecordAudioPermissionResult
import audiocall.permission.calledparty.requestRecordAudio
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.analytics.EventTracker
import app.common.log.Logger2
import app.notification.channel.ChannelHelper
import app.notification.channel.UnionNotifier
import android.text.format.DateUtils
import app.ui.click2.ThrottledClickListener
import app.ui.util2.showShortToast
import app.network.NetworkHelper
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import jp.wasabeef.glide.transformations.BlurTransformation
import org.koin.android.ext.android.inject
import app.permission.PermissionChecker
import permissions.dispatcher.PermissionRequest

class CalledPartyReceiveDialDialogFragment : BaseDialogFragment() {
    /**
     * Resolved lazily through Koin on first access. Its LiveData streams drive nearly every
     * visible state of this dialog.
     */
    private val viewModel: AudioCallViewModel by inject()

    /**
     * Read from the arguments in onCreate before any observer runs. updateCallInfo dismisses the
     * dialog whenever the view model's call info carries a different session.
     */
    private var session: String? = null

    private lateinit var ivBack: ImageView

    private lateinit var ivBgFromChildPhoto: ImageView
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

    override fun getViewLayoutId() = R.layout.dialog_fragment_called_party_receive_dial

    override fun getWindowAnimations() = R.style.dialog_fragment_window_animations_fade

    override fun getWidth() = WindowManager.LayoutParams.MATCH_PARENT

    override fun getHeight() = WindowManager.LayoutParams.MATCH_PARENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            session = it.getString("session")
        }
        // Back presses and outside touches cannot close the dialog. It leaves only when an
        // observer calls dismissAllowingStateLoss.
        isCancelable = false

        TraceDot.EventBuilder().pageIn("call_in").send()
        session?.let { EventTracker.trackViewWithParams("", it) }
        Logger2.logWithTag(TAG, "这个是笔给手机打电话")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Passes the result to the record-audio extension so the request started by
        // requestRecordAudio can finish.
        onRecordAudioPermissionResult(requestCode, grantResults)
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the findViewById calls below. This works because
        // LiveData only delivers once the view lifecycle is at least STARTED, which happens after
        // onViewCreated returns, so every lateinit view is assigned before a handler touches it.
        viewModel.callInfoLiveData.observe(viewLifecycleOwner, this::updateCallInfo)
        viewModel.minimizedLiveData.observe(viewLifecycleOwner, this::dismissIfMinimized)
        viewModel.calledStateLiveData.observe(viewLifecycleOwner, this::updateCalledState)
        viewModel.answeredLiveData.observe(viewLifecycleOwner, this::updateAnsweredState)
        viewModel.callDurationLiveData.observe(viewLifecycleOwner, this::updateDuration)
        viewModel.mutedLiveData.observe(viewLifecycleOwner, this::updateMuteState)
        viewModel.audioRouteLiveData.observe(viewLifecycleOwner, this::updateAudioRoute)

        ivBack = view.findViewById(R.id.iv_back)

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

        // Minimizing into a floating window needs overlay permission. Without it, a permission
        // dialog for the current session opens instead. The tracking events are sent in both
        // cases.
        ivBack.setOnClickListener(ThrottledClickListener {
            if (FloatingWindowHelper.canDrawOverlays(requireActivity())) {
                // This value reaches dismissIfMinimized through the observer above, and that
                // method closes this dialog.
                viewModel.minimizedLiveData.value = true
            } else {
                Logger2.logWithTag(TAG, "")
                RequestSystemAlertWindowPermissionDialogFragment.newInstance(
                    viewModel.callInfoLiveData.value?.session,
                    getString(R.string.audio_alert_window_permission_title),
                    getString(R.string.audio_alert_window_permission_explain),
                    getString(R.string.app_dialog_cancel),
                    getString(R.string.app_dialog_go_setting)
                )
                    .show(requireActivity().supportFragmentManager, "RequestSystemAlertWindowPermissionDialogFragment")
            }

            TraceDot.EventBuilder().itemClick("call_in_zoom_out").send()
            EventTracker.trackEvent("")
        })
        ivAnswer.setOnClickListener(ThrottledClickListener {
            // The network check is skipped when the fragment has no context, and answering then
            // goes ahead.
            if(context!=null){
                if (!NetworkHelper.isConnected(requireContext())) {
                    showShortToast("请检查网络后重试")
                    return@ThrottledClickListener
                }
            }
            // Starts the permission flow. The actual answer call happens further along that flow,
            // not here.
            calledPartyAnswerWithExplain()
            Logger2.logWithTag(TAG, "calledPartyAnswerWithExplain")

            TraceDot.EventBuilder().itemClick("call_in_accept").send()
            EventTracker.trackEvent("")
        })
        ivCancel.setOnClickListener(ThrottledClickListener {
            // Rejects the still-ringing call. The resulting call-info change is what dismisses the
            // dialog.
            viewModel.calledPartyCancel()
            Logger2.logWithTag(TAG, "calledPartyCancel")

            TraceDot.EventBuilder().itemClick("call_in_cancel").send()
            EventTracker.trackEvent("")
        })
        ivMute.setOnClickListener(ThrottledClickListener {
            // Toggles the local microphone stream. The new state comes back through mutedLiveData
            // and updateMuteState.
            viewModel.switchMuteLocalAudioStream()
            Logger2.logWithTag(TAG, "switchMuteLocalAudioStream")

            TraceDot.EventBuilder().itemClick("").send()
            EventTracker.trackEvent("")
        })
        ivHangup.setOnClickListener(ThrottledClickListener {
            // Ends the call once it has been answered. The hang-up button is visible only in the
            // answered state.
            viewModel.calledPartyHangup()
            Logger2.logWithTag(TAG, "calledPartyHangup")

            TraceDot.EventBuilder().itemClick("call_in_hangup").send()
            EventTracker.trackEvent("")
        })
        ivAudioRoute.setOnClickListener(ThrottledClickListener {
            // The route change comes back through audioRouteLiveData and is rendered by
            // updateAudioRoute.
            viewModel.switchSpeakerphone()
            Logger2.logWithTag(TAG, "switchSpeakerphone")

            TraceDot.EventBuilder().itemClick("call_in_speaker").send()
            EventTracker.trackEvent("")
        })

        // Runs every time the view is created, but the stored timestamp limits the prompt to once
        // per 30 days.
        checkNotificationSwitch()
    }

    /**
     * 判断 通知渠道 重要级别，用于 判断 通知 显示的级别
     */
    private fun checkNotificationSwitch() {
        // The last prompt time is stored per user, so each user has a separate 30-day window.
        val cacheForUser = UCache.getCacheForUser()
        val lastTime = cacheForUser.notificationSwitchFloatLastShowTime
        val now = System.currentTimeMillis()

        // Notification channels exist only from API 26, so older devices never see this prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                UnionNotifier.getNotificationChannel(NotificationChannel.FloatPhone.channelId)
            val isHighImportance = ChannelHelper.isHighImportance(channel)
            // The window is 30 × 86,400,000 = 2,592,000,000 ms, computed as a Long because
            // DAY_IN_MILLIS is a Long. A stored value of 0 always passes, so the prompt appears on
            // the first eligible call.
            if (!isHighImportance && now - lastTime > 30 * DateUtils.DAY_IN_MILLIS) {
                // The time is saved before the dialog is shown, so a failed show still counts as a
                // prompt for the next 30 days.
                UCache.getCacheForUser().notificationSwitchFloatLastShowTime = System.currentTimeMillis()
                NewNormalDialogFragment.Builder().apply {
                    setGravity(Gravity.BOTTOM)
                    setTitleText(getString(R.string.dialog_title_open_notification_switch))
                    setContentText(getString(R.string.dialog_content_open_notification_switch_4_video_call))
                    setLeftText(getString(R.string.app_known))
                    setRightText(getString(R.string.app_dialog_go_setting))
                    setClickCallback {
                        // LeftBtn takes no action here. RightBtn opens the system settings page
                        // for this same channel.
                        when (it) {
                            is LeftBtn -> {
                            }
                            is RightBtn -> {
                                ChannelHelper.openChannelSettings(requireContext(), channel)
                            }
                        }
                    }
                }.build().tryShowFragment(this)
            }
        }
    }

    private fun showRecordPermissionDialog() {

        // The session and the permission name go to the settings dialog, which takes over the case
        // where record-audio was refused.
        RequestPermissionsForAcceptAudioCallDialogFragment.newInstance(
            viewModel.callInfoLiveData.value?.session,
            getString(R.string.audio_record_permission_never_ask_title),
            getString(R.string.audio_record_permission_never_ask),
            getString(R.string.app_dialog_cancel),
            getString(R.string.app_dialog_go_setting),
            "android.permission.RECORD_AUDIO"
        ).let { fragment ->
            fragment.cancelAction = {
                viewModel.calledPartyCancel()
                Logger2.logWithTag(TAG, "")
            }
            // Showing a fragment after the activity's state is saved throws IllegalStateException.
            // That is caught and logged here, in which case no dialog appears and the call keeps
            // ringing.
            try {
                fragment.show(
                    requireActivity().supportFragmentManager,
                    "RequestPermissionsForAcceptAudioCallDialogFragment"
                )
            } catch (e: Exception) {
                Logger2.log("..showRequestPermissionsDialogFragment...$e")
            }
        }
    }

    private fun dismissIfMinimized(isMinimized: Boolean?) {
        // Both true and null dismiss the dialog, and only an explicit false keeps it open.
        if (isMinimized != false) {
            dismissAllowingStateLoss()
            Logger2.logWithTag(TAG, "isMinimized dismissAllowingStateLoss")
        }
    }

    private fun updateCallInfo(callInfo: AudioCallViewModel.CallInfo?) {
        // A null call info, or one from another session, means this screen no longer matches the
        // call, so it closes. For example, if call info changes from session A to B, the dialog
        // opened for A dismisses.
        if (callInfo != null && callInfo.session == session) {
            // The caller photo is blurred to fill the background. A null photo uses the white
            // fallback colour, and a failed load uses the error colour.
            Glide.with(ivBgFromChildPhoto).load(callInfo.fromProfile?.photo)
                .placeholder(R.color.background_color_white)
                .error(R.color.background_color_white)
                .fallback(R.color.background_color_white)
                .transform(CenterCrop(), BlurTransformation(25, 16))
                .transition(DrawableTransitionOptions.withCrossFade(
                    DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                ))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivBgFromChildPhoto)

            // The same photo is shown circle-cropped as the avatar, with a default avatar drawable
            // for null or failed loads.
            Glide.with(ivFromChildPhoto).load(callInfo.fromProfile?.photo)
                .placeholder(R.drawable.ic_pid_avatar_default)
                .error(R.drawable.ic_pid_avatar_default)
                .fallback(R.drawable.ic_pid_avatar_default)
                .circleCrop()
                .transition(DrawableTransitionOptions.withCrossFade(
                    DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                ))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivFromChildPhoto)

            tvFromChildName.text = callInfo.fromProfile?.name
            tvFromDeviceName.text = callInfo.fromProfile?.deviceName

            Logger2.logWithTag(TAG, "callInfo set user data")
        } else {
            dismissAllowingStateLoss()
            Logger2.logWithTag(TAG, "callInfo dismissAllowingStateLoss")
        }
    }

    private fun updateCalledState(state: String?) {
        Logger2.logWithTag(TAG, "calledStateLiveData... $state")
        // Null or empty values are ignored, so the cleared value left by clearCalledState does not
        // blank the previous text. Clearing after display keeps the same status from being shown
        // twice.
        if (!state.isNullOrEmpty()) {
            tvStatus.text = state
            viewModel.clearCalledState()
        }
    }

    private fun updateAnsweredState(answered: Boolean?) {
        Logger2.logWithTag(TAG, "isAnswered $answered")
        // Ringing shows answer and cancel, and answered shows hang up. A null value changes
        // nothing.
        if (answered == false) {
            tvStatus.visibility = View.GONE
            ivAnswer.visibility = View.VISIBLE
            tvAnswer.visibility = View.VISIBLE
            ivCancel.visibility = View.VISIBLE
            tvCancel.visibility = View.VISIBLE
            ivHangup.visibility = View.GONE
            tvHangup.visibility = View.GONE
        } else if (answered == true) {
            tvStatus.visibility = View.VISIBLE
            tvStatus.text = ""
            ivAnswer.visibility = View.GONE
            tvAnswer.visibility = View.GONE
            ivCancel.visibility = View.GONE
            tvCancel.visibility = View.GONE
            ivHangup.visibility = View.VISIBLE
            tvHangup.visibility = View.VISIBLE
        }
    }

    private fun updateDuration(duration: Long?) {
        // With no duration yet, the timer and the mute and speaker controls stay hidden.
        if (duration == null) {
            tvDuration.visibility = View.GONE
            ivMute.visibility = View.GONE
            tvMute.visibility = View.GONE
            ivAudioRoute.visibility = View.GONE
            tvAudioRoute.visibility = View.GONE
        } else {
            // Once the call is running, the timer replaces the status line.
            tvStatus.visibility = View.GONE
            // Visibility is set only when it differs, because this runs on every duration update.
            if (tvDuration.visibility != View.VISIBLE) {
                tvDuration.visibility = View.VISIBLE
            }
            // The arguments are whole minutes and remaining seconds. For example, 125 gives 2 and
            // 5.
            tvDuration.text =
                String.format("", duration / 60, duration % 60)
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

    private fun updateMuteState(muted: Boolean?) {
        Logger2.logWithTag(TAG, "mutedLiveData $muted")
        // The permission is checked again on each mute update. Missing permission shows the
        // closed-microphone icon even when not muted.
        val permission = PermissionChecker.hasPermissions(requireContext(), "")
        val backgroundRes = if (!permission || muted == true) {
            R.drawable.icon_microphone_close
        } else {
            R.drawable.icon_microphone_open
        }
        tvMute.text = if (muted == true) "" else ""
        ivMute.setBackgroundResource(backgroundRes)
    }

    private fun updateAudioRoute(route: Int?) {
        Logger2.logWithTag(TAG, "audioRouteLiveData $route")
        // Routes 0 and 2 use the headset icon, 5 the Bluetooth headset icon, 3 and 4 the
        // speaker-on icon, and anything else, including null, the speaker-off icon.
        val backgroundRes = when (route) {
            0, 2 -> R.drawable.ic_audio_route_headset
            5 -> R.drawable.ic_audio_route_headset_bluetooth
            3, 4 -> R.drawable.icon_loudspeaker_open
            else -> R.drawable.icon_loudspeaker_close
        }
        // The label depends only on whether the route is 3 or 4, the same pair that selects the
        // speaker-on icon.
        tvAudioRoute.text = if (route != 4 && route != 3) "" else ""
        ivAudioRoute.setBackgroundResource(backgroundRes)
    }

    @SuppressLint("LongLogTag")
    fun onShowRationale(request: PermissionRequest) {
        Logger2.logWithTag(TAG, "showRationale")
        // Continues the system permission request without showing any rationale.
        request.proceed()
    }

    @SuppressLint("LongLogTag")
    fun onPermissionDenied() {
        Logger2.logWithTag(TAG, "permissionDenied")
        // A denial opens the same settings dialog as never-ask-again, and cancelling that dialog
        // rejects the call.
        showRecordPermissionDialog()
    }

    @SuppressLint("LongLogTag")
    fun onNeverAskAgain() {
        Logger2.logWithTag(TAG, "neverAskAgain")
        showRecordPermissionDialog()
    }

    fun calledPartyAnswer() {
        // Answers through the view model without checking network or permission itself.
        viewModel.calledPartyAnswer()
    }

    private fun calledPartyAnswerWithExplain() {
        val hasPermission = PermissionChecker.hasPermissions(requireActivity(), "")
        Logger2.log("calledPartyAnswerWithExplain:$hasPermission")
        // When the permission is missing, an explanation comes first. Its confirm button starts
        // the request, while its cancel button only logs, so the call keeps ringing.
        if (!hasPermission) {
            showPermissionWithExplainForFragment(
                getString(R.string.audio_record_permission_title),
                getString(R.string.audio_record_permission_explain),
                { Logger2.log("showPermissionWithExplain audio record -  cancel..$hasPermission") },
                { requestRecordAudio() }
            )
        } else {
            requestRecordAudio()
        }
    }

    companion object {

        /**
         * The tag is longer than the 23 characters that Android's LongLogTag lint check allows,
         * which is why the methods above suppress that check.
         */
        private const val TAG = "AudioCall\uff1aCalledPartyReceiveDialDialogFragment"

        /**
         * The session is stored in the arguments rather than a field so it survives fragment
         * recreation and is read back in onCreate.
         */
        fun newInstance(session: String): CalledPartyReceiveDialDialogFragment {
            return CalledPartyReceiveDialDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("session", session)
                }
            }
        }
    }

}
