/*
 * A full-screen dialog for an outgoing audio call that the user cannot dismiss with Back or an
 * outside tap. It reads its call session from the fragment arguments and observes the call info,
 * minimized, answered, calling state, duration, muted and audio route LiveData of an injected
 * AudioCallViewModel. Each observer redraws part of the screen. Button taps are forwarded to view
 * model methods, and each one also sends a TraceDot click and an EventTracker event. The dialog
 * closes itself when the call info goes away or belongs to another session, or when the minimized
 * value becomes anything but false.
 */
package com.syronix.iot.union.ui.audiocall.dialogfragment

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ui.audiocall.FloatingWindowHelper
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.audiocall.viewmodel.audioRouteLiveData
import com.syronix.iot.union.ui.audiocall.viewmodel.callDurationLiveData
import com.syronix.iot.union.ui.audiocall.viewmodel.mutedLiveData
import com.syronix.iot.union.ui.audiocall.viewmodel.callInfoLiveData
import com.syronix.iot.union.zoomimagelib2.R
import app.analytics.EventTracker
import app.common.log.Logger2
import app.permission.PermissionChecker
import app.ui.click2.ThrottledClickListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.BlurTransformation
import org.koin.android.ext.android.inject

/**
 * from-user：手机用户，to-user：笔用户
 */
class CallingPartyDialDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * @param session 当前通话session
         */
        fun newInstance(
            session: String
        ): CallingPartyDialDialogFragment {
            val dialog = CallingPartyDialDialogFragment()
            // The session is stored in the arguments bundle rather than a constructor parameter,
            // so the framework restores it when it recreates the fragment, and onCreate reads it
            // back.
            dialog.arguments = Bundle().apply {
                putString("session", session)
            }
            return dialog
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_calling_party_dial
    }

    /**
     * Stays null if the argument is absent. In that case updateCallInfo accepts only call info
     * whose session is also null and dismisses on every other value.
     */
    private var session: String? = null

    /**
     * Koin resolves this lazily on first access, which here is the first observe call in
     * onViewCreated.
     */
    private val viewModel: AudioCallViewModel by inject()

    /**
     * These views are assigned in onViewCreated. Touching any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivBgToChildPhoto: ImageView
    lateinit var ivBack: ImageView
    lateinit var ivToChildPhoto: ImageView
    lateinit var tvToChildName: TextView
    lateinit var tvToDeviceName: TextView
    lateinit var tvStatus: TextView
    lateinit var tvDuration: TextView
    lateinit var ivCancel: ImageView
    lateinit var tvCancel: TextView
    lateinit var ivMute: ImageView
    lateinit var tvMute: TextView
    lateinit var ivHangup: ImageView
    lateinit var tvHangup: TextView
    lateinit var ivAudioRoute: ImageView
    lateinit var tvAudioRoute: TextView


    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowAnimations(): Int {
        return R.style.dialog_fragment_window_animations_fade
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = arguments?.getString("session")
        // With this off, the dialog leaves the screen only through its own
        // dismissAllowingStateLoss calls or outside code.
        isCancelable = false
        TraceDot.EventBuilder().apply {
            pageIn("call_out")
            send()
        }
        // The view tracking call is skipped when no session argument was supplied.
        session?.let {
            EventTracker.trackViewWithParams(
                "",
                "",
                it
            )
        }
        Logger2.i(
            "AudioCall：CallingPartyDialDialogFragment",
            "这个是手机给笔打电话"
        )
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are registered before the views are looked up. LiveData delivers values
        // only once the view lifecycle reaches STARTED, which is after this method returns, so the
        // lateinit views are already set when the first callback runs.
        viewModel.callInfoLiveData.observe(viewLifecycleOwner, Observer {
            updateCallInfo(it)
        })
        viewModel.minimizedLiveData.observe(viewLifecycleOwner, Observer {
            onMinimizedChanged(it)
        })
        viewModel.answeredLiveData.observe(viewLifecycleOwner, Observer {
            updateAnsweredState(it)
        })
        viewModel.callingStateLiveData.observe(viewLifecycleOwner, Observer {
            updateCallingState(it)
        })
        viewModel.callDurationLiveData.observe(viewLifecycleOwner, Observer {
            updateDuration(it)
        })
        viewModel.mutedLiveData.observe(viewLifecycleOwner, Observer {
            updateMuteState(it)
        })
        viewModel.audioRouteLiveData.observe(viewLifecycleOwner, Observer {
            updateAudioRoute(it)
        })

        ivBgToChildPhoto = view.findViewById(R.id.iv_bg_to_child_photo)
        ivBack = view.findViewById(R.id.iv_back)
        ivToChildPhoto = view.findViewById(R.id.iv_to_child_photo)
        tvToChildName = view.findViewById(R.id.tv_to_child_name)
        tvToDeviceName = view.findViewById(R.id.tv_to_device_name)
        tvStatus = view.findViewById(R.id.tv_status)
        tvDuration = view.findViewById(R.id.tv_duration)
        ivCancel = view.findViewById(R.id.iv_cancel)
        tvCancel = view.findViewById(R.id.tv_cancel)
        ivMute = view.findViewById(R.id.iv_mute)
        tvMute = view.findViewById(R.id.tv_mute)
        ivHangup = view.findViewById(R.id.iv_hangup)
        tvHangup = view.findViewById(R.id.tv_hangup)
        ivAudioRoute = view.findViewById(R.id.iv_audio_route)
        tvAudioRoute = view.findViewById(R.id.tv_audio_route)

        ivBack.setOnClickListener(ThrottledClickListener {
            // Minimizing needs the overlay permission. Without it, a permission explanation dialog
            // is shown and the minimized value is left unchanged.
            if (FloatingWindowHelper.canDrawOverlays(requireActivity())) {
                // Setting true makes onMinimizedChanged dismiss this dialog through the observer.
                viewModel.minimizedLiveData.value = true
            } else {
                Logger2.i(
                    "AudioCall：CallingPartyDialDialogFragment",
                    ""
                )
                // The session comes from the current call info, not the argument, so it is null
                // when no call info has been posted.
                RequestSystemAlertWindowPermissionDialogFragment.newInstance(
                    viewModel.callInfoLiveData.value?.session,
                    getString(
                        R.string.audio_alert_window_permission_title
                    ),
                    getString(
                        R.string.audio_alert_window_permission_explain
                    ),
                    getString(R.string.app_dialog_cancel),
                    getString(
                        R.string.app_dialog_go_setting
                    )
                )
                    .show(
                        requireActivity().supportFragmentManager,
                        "RequestSystemAlertWindowPermissionDialogFragment"
                    )
            }
            // The click events are sent whether or not the permission branch ran.
            TraceDot.EventBuilder().apply {
                itemClick("call_out_zoom_out")
                send()
            }
            EventTracker.trackEvent("")
        })

        //取消
        ivCancel.setOnClickListener(ThrottledClickListener {
            // The click itself does not dismiss anything. In this class the dialog closes only in
            // updateCallInfo or onMinimizedChanged, once the view model state changes.
            viewModel.callingPartyCancel()
            TraceDot.EventBuilder().apply {
                itemClick("call_out_cancel")
                send()
            }
            EventTracker.trackEvent("")
        })

        //麦克风
        ivMute.setOnClickListener(ThrottledClickListener {
            // The icon and label are not changed here. They follow mutedLiveData through
            // updateMuteState.
            viewModel.switchMuteLocalAudioStream()
            Logger2.i(
                "AudioCall：CallingPartyDialDialogFragment",
                "switchMuteLocalAudioStream"
            )
            TraceDot.EventBuilder().apply {
                itemClick("call_out_mic")
                send()
            }
            EventTracker.trackEvent("")
        })

        //语音通话外呼挂断
        ivHangup.setOnClickListener(ThrottledClickListener {
            viewModel.callingPartyHangup()
            Logger2.i(
                "AudioCall：CallingPartyDialDialogFragment",
                "callingPartyHangup"
            )
            TraceDot.EventBuilder().apply {
                itemClick("call_out_hangup")
                send()
            }
            EventTracker.trackEvent("")
        })

        //免提
        ivAudioRoute.setOnClickListener(ThrottledClickListener {
            // The route icon and label update only when audioRouteLiveData emits, through
            // updateAudioRoute.
            viewModel.switchSpeakerphone()
            Logger2.i(
                "AudioCall：CallingPartyDialDialogFragment",
                "switchSpeakerphone"
            )
            TraceDot.EventBuilder().apply {
                itemClick("call_out_speaker")
                send()
            }
            EventTracker.trackEvent("")
        })
    }

    private fun updateCallInfo(callInfo: AudioCallViewModel.CallInfo?) {
        // Call info for any other session, or null, is treated as the end of this call and closes
        // the dialog.
        if (callInfo != null && callInfo.session == session) {
            val toProfile = callInfo.toProfile
            // The background loads the same photo, center-cropped and then blurred, with radius 25
            // and sampling 16. It shows white while loading, on error, and when the photo or
            // profile is null; Glide uses the fallback for a null model.
            Glide.with(ivBgToChildPhoto).load(toProfile?.photo).placeholder(
                R.color.background_color_white
            ).error(
                R.color.background_color_white
            ).fallback(
                R.color.background_color_white
            ).transform(
                CenterCrop(),
                BlurTransformation(25, 16)
            )
                .transition(
                    DrawableTransitionOptions.withCrossFade(
                        DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivBgToChildPhoto)

            // The foreground avatar is circle-cropped and uses the default avatar drawable for the
            // placeholder, error and null cases. Both loads cache all variants on disk, so the two
            // transformed versions are each cached.
            Glide.with(ivToChildPhoto).load(toProfile?.photo).placeholder(
                R.drawable.ic_pid_avatar_default
            ).error(
                R.drawable.ic_pid_avatar_default
            ).fallback(
                R.drawable.ic_pid_avatar_default
            ).circleCrop()
                .transition(
                    DrawableTransitionOptions.withCrossFade(
                        DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivToChildPhoto)
            tvToChildName.text = toProfile?.name
            tvToDeviceName.text = toProfile?.deviceName
            Logger2.i(
                "AudioCall：CallingPartyDialDialogFragment",
                "callInfo set user data"
            )
        } else {
            // The state-loss variant is used because this runs from an observer, which can fire
            // after the fragment state has been saved; plain dismiss would throw there.
            dismissAllowingStateLoss()
            Logger2.i(
                "AudioCall：CallingPartyDialDialogFragment",
                "callInfo dismissAllowingStateLoss"
            )
        }
    }


    private fun onMinimizedChanged(isMinimized: Boolean?) {
        // Both true and null dismiss, so only an explicit false keeps the dialog open.
        if (isMinimized != false) {
            dismissAllowingStateLoss()
            Logger2.i(
                "AudioCall：CallingPartyDialDialogFragment",
                "isMinimizedLiveData dismissAllowingStateLoss"
            )
        }
    }


    private fun updateAnsweredState(isAnswered: Boolean?) {
        Logger2.i(
            "AudioCall：CallingPartyDialDialogFragment",
            "isAnsweredLiveData $isAnswered"
        )
        // A null value matches neither branch and leaves the buttons as they were. Both branches
        // hide the cancel label. The hangup label is managed by updateDuration, which shows it
        // only while the hangup icon is visible.
        if (isAnswered == false) {
            tvStatus.visibility = View.VISIBLE
            tvStatus.text = ""
            ivCancel.visibility = View.VISIBLE
            tvCancel.visibility = View.GONE
            ivHangup.visibility = View.GONE
            tvHangup.visibility = View.GONE
        } else if (isAnswered == true) {
            tvStatus.visibility = View.VISIBLE
            tvStatus.text = ""
            ivCancel.visibility = View.GONE
            tvCancel.visibility = View.GONE
            ivHangup.visibility = View.VISIBLE
            tvHangup.visibility = View.GONE
        }
    }

    private fun updateCallingState(callingState: String?) {
        Logger2.i(
            "AudioCall：CallingPartyDialDialogFragment",
            "callingStateLiveData... $callingState"
        )
        // Each non-empty state is written once and then handed to clearCallingState. Null or empty
        // values leave the status text unchanged.
        if (!callingState.isNullOrEmpty()) {
            tvStatus.text = callingState
            viewModel.clearCallingState()
        }
    }

    private fun updateDuration(duration: Long?) {
        // A null duration hides the timer and the in-call controls. It does not touch tvStatus or
        // ivHangup, which updateAnsweredState owns.
        if (duration == null) {
            tvDuration.visibility = View.GONE
            ivMute.visibility = View.GONE
            tvMute.visibility = View.GONE
            tvHangup.visibility = View.GONE
            ivAudioRoute.visibility = View.GONE
            tvAudioRoute.visibility = View.GONE
        } else {
            // Once a duration arrives, the timer replaces the status line. The visibility checks
            // before each assignment skip redundant setVisibility calls on every tick.
            tvStatus.visibility = View.GONE
            if (tvDuration.visibility != View.VISIBLE) {
                tvDuration.visibility = View.VISIBLE
            }
            // The duration is split into whole minutes and the remaining seconds; for example, 125
            // gives 2 and 5.
            tvDuration.text = String.format(
                "",
                duration / 60,
                duration % 60
            )
            if (ivMute.visibility != View.VISIBLE) {
                ivMute.visibility = View.VISIBLE
            }
            if (tvMute.visibility != View.VISIBLE) {
                tvMute.visibility = View.VISIBLE
            }
            // The hangup label mirrors the hangup icon. If updateAnsweredState has hidden the
            // icon, the label is forced GONE even during a timed call.
            if (ivHangup.visibility == View.VISIBLE) {
                if (tvHangup.visibility != View.VISIBLE) {
                    tvHangup.visibility = View.VISIBLE
                }
            } else {
                tvHangup.visibility = View.GONE
            }
            if (ivAudioRoute.visibility != View.VISIBLE) {
                ivAudioRoute.visibility = View.VISIBLE
            }
            if (tvAudioRoute.visibility != View.VISIBLE) {
                tvAudioRoute.visibility = View.VISIBLE
            }
        }
    }

    private fun updateMuteState(isMuted: Boolean?) {
        Logger2.i(
            "AudioCall：CallingPartyDialDialogFragment",
            "mutedLiveData $isMuted"
        )
        // A missing permission takes precedence, so the closed microphone icon shows whatever
        // isMuted says.
        val res = when {
            !PermissionChecker.hasPermission(requireContext(), "") -> R.drawable.icon_microphone_close
            isMuted == true -> R.drawable.icon_microphone_close
            else -> R.drawable.icon_microphone_open
        }
        // The label depends only on isMuted, so without the permission the icon can show closed
        // while the label follows the unmuted branch. Null counts as unmuted for both the icon and
        // the label.
        tvMute.text = if (isMuted == true) {
            ""
        } else {
            ""
        }
        ivMute.setBackgroundResource(res)
    }


    private fun updateAudioRoute(audioRoute: Int?) {
        Logger2.i(
            "AudioCall：CallingPartyDialDialogFragment",
            "audioRouteLiveData $audioRoute"
        )
        // Null and any value not listed fall to the else branch and show the closed loudspeaker
        // icon.
        val res = when (audioRoute) {
            // headset routes
            0, 2 -> R.drawable.ic_audio_route_headset
            // bluetooth route
            5 -> R.drawable.ic_audio_route_headset_bluetooth
            // loudspeaker routes
            3, 4 -> R.drawable.icon_loudspeaker_open
            else -> R.drawable.icon_loudspeaker_close
        }
        // The label uses the same grouping of 3 and 4 as the loudspeaker icon. The headset,
        // Bluetooth and all other routes share the other label.
        tvAudioRoute.text = when (audioRoute) {
            4, 3 -> {
                ""
            }
            else -> {
                ""
            }
        }
        ivAudioRoute.setBackgroundResource(res)
    }
}
