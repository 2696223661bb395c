/*
 * Drives the tablet audio-call screen from an activity's lifecycle. On create it looks up the mini
 * call view, its status icon and text, and two texture views, then subscribes to the shared call
 * view model and makes the mini view draggable. LiveData changes flow into handlers that show or
 * hide the mini view, open per-session dial or offline dialogs, render status and duration text,
 * start or stop ring media, and step the RTC join and stream flow; most handlers return early when
 * the view model reports a video call. Five observers registered with observeForever outlive the
 * lifecycle binding and are removed in onDestroy. onStart and onStop flip the minimized flag
 * according to overlay permission, and the companion helpers switch and display the audio route
 * for dialog fragments.
 */
package com.syronix.iot.union.ui.audiocall.pad.lifecycleobserver

import android.annotation.SuppressLint
import android.content.Context
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import audiocall.state.CallUiState
import app.video.VideoViewManager
import app.core.lib.common.audio.player.AudioPlayer2
import app.schedule.TaskExecutorManager
import app.ui.click2.ThrottledClickListener
import app.ui.util2.showShortToast
import app.audio.HanziAudioPlayer
import app.audio.MallAudioPlayer
import app.common.log.Logger2
import app.network.NetworkHelper
import app.event.bus.MessageBus
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.ui.audiocall.AudioCallMediaHelper
import com.syronix.iot.union.ui.audiocall.pad.PadFloatingWindowHelper
import com.syronix.iot.union.ui.audiocall.pad.dialogfragment.PadCalledPartyOfflineDialogFragment
import com.syronix.iot.union.ui.audiocall.pad.dialogfragment.PadCalledPartyReceiveDialDialogFragment
import com.syronix.iot.union.ui.audiocall.pad.dialogfragment.PadCallingPartyDialDialogFragment
import com.syronix.iot.union.ui.machine.model.MachineRemoteSuperviseViewModel
import com.syronix.iot.union.ui.main.customview.DefaultViewDragHelpCallback
import com.syronix.iot.union.ui.main.customview.DragConstraintLayout
import com.syronix.iot.union.ui.videocall.IPadVideoCallHelper
import com.syronix.iot.union.ui.videocall.PadVideoCallUtils
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.ui.videocall.PadVideoRtcEngine
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Must be added to the lifecycle of a FragmentActivity whose layout holds the IDs looked up in
 * onCreate. The ON_CREATE handler casts the owner and fills the lateinit views, so no other
 * handler may run before it.
 */
class PadAudioCallActivityLifecycleObserver : LifecycleObserver, KoinComponent {

    /**
     * Resolved lazily by Koin on first access. Handlers read and write all call state through this
     * view model.
     */
    private val vm: PadVideoCallViewModel by inject()
    private val machineViewModel by inject<MachineRemoteSuperviseViewModel>()
    private val floatingWindowHelper: PadFloatingWindowHelper by inject()

    /**
     * Set from the lifecycle owner in onCreate. Window flags, the fragment manager, toasts and the
     * network check all depend on it.
     */
    private lateinit var hostFragmentActivity: FragmentActivity
    private lateinit var dragConstraintLayout: DragConstraintLayout
    private lateinit var clMiniAudioCall: ConstraintLayout
    private lateinit var ivStatus: ImageView
    private lateinit var tvStatus: TextView

    /**
     * Unlike the other views, both texture views are nullable and every use goes through ?., so a
     * layout without them just skips the show and hide steps.
     */
    private var forStartLocalVideoView: TextureView? = null

    private var forStartVideoView: TextureView? = null

    /**
     * Returns without change when the activity has no window. Otherwise it adds or clears the
     * keep-screen-on flag, so the screen stays lit only while an audio call exists.
     */
    private fun updateKeepScreenOn(enabled: Boolean) {
        val window = hostFragmentActivity.window ?: return
        if (enabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Registered with observeForever, so it keeps firing while the activity is stopped, unlike the
     * lifecycle-bound observers. Held in a field so onDestroy can remove this same instance.
     */
    private val mediaObserver1 = Observer<PadVideoCallViewModel.CallInfo?> {
        onMediaCallInfoChanged(it)
    }

    private val mediaObserver2 = Observer<Boolean?> {
        onAnsweredStopMedia(it)
    }

    private val mediaObserver3 = Observer<Boolean?> {
        onPendingPushChanged(it)
    }

    /**
     * This is a second forever observer on callInfoLiveData. Together with mediaObserver5, it
     * keeps CallUiState in step with both call presence and the minimized state.
     */
    private val mediaObserver4 = Observer<PadVideoCallViewModel.CallInfo?> {
        onCallInfoStatusChanged(it)
    }

    private val mediaObserver5 = Observer<Boolean?> {
        onMinimizedStatusChanged(it)
    }

    /**
     * A non-null call info starts ring media for the caller or callee side and pauses the other
     * app players. Null means the call is gone, so media stops and the volume control stream is
     * reset.
     */
    private fun onMediaCallInfoChanged(callInfo: PadVideoCallViewModel.CallInfo?) {
        if (vm.isVideoCall()) {
            return
        }
        if (callInfo != null) {
            startAudioCallMedia(isCallingParty = callInfo.isCallingParty)
            MallAudioPlayer.pausePlayback()
            HanziAudioPlayer.pauseAndRelease()

            // Stops the shared player only after it has been initialized.
            if (AudioPlayer2.getInstance().isInit) {
                AudioPlayer2.getInstance().stop()
            }
            Logger2.debug(TAG, "mediaObserver1 callInfo != null")
        } else {
            stopAudioCallMedia()
            PadVideoCallUtils.resetVolumeControlStream(hostFragmentActivity)
            Logger2.debug(TAG, "mediaObserver1 stopMedia")
        }
    }

    /**
     * Only a true value stops ring media. False or null leave it playing until the call info
     * clears.
     */
    private fun onAnsweredStopMedia(answered: Boolean?) {
        if (vm.isVideoCall()) {
            return
        }
        if (answered == true) {
            stopAudioCallMedia()
            Logger2.debug(TAG, "mediaObserver2 stopMedia")
        }
    }

    private fun onPendingPushChanged(shouldStart: Boolean?) {
        if (vm.isVideoCall()) {
            return
        }
        // A pending push starts once the mic is ready.
        if (shouldStart == true && vm.isPendingPushStart()) {
            vm.startLocalPreviewAndPush(false)
        }
    }

    /**
     * Both this handler and onMinimizedStatusChanged pass the same pair to CallUiState: whether a
     * call exists and whether it is minimized. Each reads the other half from the view model, so a
     * change to either LiveData keeps the pair current.
     */
    private fun onCallInfoStatusChanged(callInfo: PadVideoCallViewModel.CallInfo?) {
        if (vm.isVideoCall()) {
            return
        }
        CallUiState.setVideoCallState(
            callInfo != null,
            vm.minimizedLiveData.value == true
        )
    }

    private fun onMinimizedStatusChanged(minimized: Boolean?) {
        if (vm.isVideoCall()) {
            return
        }
        CallUiState.setVideoCallState(
            vm.callInfoLiveData.value != null,
            minimized == true
        )
    }

    /**
     * The start and stop calls on this helper are reached only through the two wrappers below.
     */
    private val audioCallViewModel: AudioCallMediaHelper by inject()

    private fun startAudioCallMedia(isCallingParty: Boolean) {
        audioCallViewModel.start(isCallingParty)
    }

    private fun stopAudioCallMedia() {
        audioCallViewModel.stop()
    }

    /**
     * Casts the owner to FragmentActivity; any other owner throws ClassCastException. It then
     * applies keep-screen-on for a call already in progress, looks up views and registers
     * handlers. Lifecycle-bound observers stop with the owner, while the five forever observers
     * stay until onDestroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @SuppressLint("SetTextI18n")
    fun onCreate(lifecycleOwner: LifecycleOwner) {
        hostFragmentActivity = lifecycleOwner as FragmentActivity
        Logger2.debug(TAG, "audio call activity create")
        // Covers an audio call that already exists when the activity is created. Later changes go
        // through onCallStateChanged.
        updateKeepScreenOn(vm.callInfoLiveData.value != null && !vm.isVideoCall())

        val rootFragmentActivity = hostFragmentActivity
        dragConstraintLayout = rootFragmentActivity.findViewById(R.id.drag_constraint_layout)
        clMiniAudioCall = rootFragmentActivity.findViewById(R.id.cl_mini_audio_call)
        ivStatus = rootFragmentActivity.findViewById(R.id.iv_status)
        tvStatus = rootFragmentActivity.findViewById(R.id.tv_status)
        forStartLocalVideoView = rootFragmentActivity.findViewById(R.id.for_start_local_video)
        forStartVideoView = rootFragmentActivity.findViewById(R.id.for_start_video)

        // A lifecycle-bound observe delivers the latest value once the owner is started, so the
        // mini view and dialogs are rebuilt from existing state.
        vm.callInfoLiveData.observe(lifecycleOwner) {
            onCallStateChanged(it)
        }

        vm.minimizedLiveData.observe(lifecycleOwner) {
            onMinimizedToggled(it)
        }

        vm.toastLiveData.observe(lifecycleOwner) {
            onToast(it)
        }

        vm.isAnsweredLiveData.observe(lifecycleOwner) {
            onCallStatusChanged(it)
        }

        vm.callDurationLiveData.observe(lifecycleOwner) {
            onDurationChanged(it)
        }

        // The handlers below are picked by the source of the change, not by their names. For
        // example, joinChannelLiveData runs the stream-start check and callEndLiveData runs the
        // join check.
        vm.sdkInitLiveData.observe(hostFragmentActivity) {
            onSdkInitChanged(it)
        }

        vm.joinChannelLiveData.observe(hostFragmentActivity) {
            onCanStartStreamChanged(vm)
        }

        // A stream failure only hides the local texture view.
        vm.streamFailedLiveData.observe(hostFragmentActivity) {
            onPreviewLocalFirst()
        }

        // SDK readiness hides the remote view, clears remote video and emits call end.
        vm.sdkReadyLiveData.observe(hostFragmentActivity) {
            onPreviewFirstChanged(vm)
        }
        vm.callEndLiveData.observe(hostFragmentActivity) {
            onCanJoinChannelChanged(vm)
        }

        // Each heartbeat tick runs the network check, which may end the call.
        vm.heartbeatTickLiveData.observe(hostFragmentActivity) {
            onCheckStatusChanged(vm)
        }

        // 离开频道
        vm.leaveChannelLiveData.observe(hostFragmentActivity) {
            onLeaveChannelFinished()
        }

        // callInfoLiveData gets two forever observers here, besides the lifecycle one above. Each
        // must be removed in onDestroy, or the LiveData keeps a reference to this observer and its
        // activity.
        vm.callInfoLiveData.observeForever(mediaObserver1)

        vm.isAnsweredLiveData.observeForever(mediaObserver2)

        vm.localMicLiveData.observeForever(mediaObserver3)

        vm.callInfoLiveData.observeForever(mediaObserver4)

        vm.minimizedLiveData.observeForever(mediaObserver5)

        // On release, the mini call view snaps to the nearer side and back inside the vertical
        // padding.
        val viewDragHelper = dragConstraintLayout.viewDragHelper
        dragConstraintLayout.addCapturedChild(
            clMiniAudioCall,
            object : DefaultViewDragHelpCallback(viewDragHelper) {
                override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                    var top = releasedChild.top
                    val left = releasedChild.left
                    val parent = releasedChild.parent
                    if (parent is ViewGroup) {
                        // Compares the child's horizontal centre with the parent's. With parent
                        // width 1000, child width 200 and left 350, the centre is 450 < 500, so it
                        // settles at paddingStart. With left 500, the centre is 600, so it settles
                        // at 1000 - 200 - paddingEnd.
                        val settleLeft = if (left + releasedChild.measuredWidth / 2 < parent.measuredWidth / 2) {
                            parent.paddingStart
                        } else {
                            parent.measuredWidth - releasedChild.measuredWidth - parent.paddingEnd
                        }
                        // Clamps top into the padded area. With parent height 800, padding 20,
                        // child height 150 and top 700, the sum 150 + 700 + 20 = 870 exceeds 800,
                        // so top becomes 800 - 150 - 20 = 630.
                        top = when {
                            top < parent.paddingTop -> {
                                parent.paddingTop
                            }
                            releasedChild.measuredHeight + top + parent.paddingBottom > parent.measuredHeight -> {
                                parent.measuredHeight - releasedChild.measuredHeight - parent.paddingBottom
                            }
                            else -> {
                                top
                            }
                        }
                        // Starts a settle only when the target differs from the current position,
                        // then asks the parent to redraw.
                        if (settleLeft != releasedChild.left || top != releasedChild.top) {
                            this.viewDragHelper.settleCapturedViewAt(settleLeft, top)
                            parent.invalidate()
                        }
                    }
                }
            })

        // Tapping the mini view clears minimized. Through onMinimizedToggled, that hides the mini
        // view and adds the dial dialog if none exists for the session.
        clMiniAudioCall.setOnClickListener(ThrottledClickListener {
            vm.minimizedLiveData.value = false
        })
    }

    /**
     * Runs on each callEndLiveData change. It asks the RTC engine to report join success only
     * while not in the channel and the view model says it is ready to stream. A null engine makes
     * this a no-op.
     */
    private fun onCanJoinChannelChanged(vm: PadVideoCallViewModel) {
        if (vm.isVideoCall()) {
            return
        }
        val canJoinChannel = vm.isReadyToStream()
        Logger2.debug(
            TAG_MAIN,
            "==canJoinChannelLiveData== canJoinChannel=$canJoinChannel"
        )
        if (!vm.isInChannel && canJoinChannel) {
            PadVideoRtcEngine.getInstance()?.onJoinChannelSuccess()
        }
    }

    /**
     * Counts consecutive disconnected heartbeat ticks in the shared retryCount. With a 10 s
     * interval the limit is 180 / 10 = 18: the first 18 disconnected ticks each show a toast, and
     * the 19th ends the call with a tip. Any connected tick resets the count.
     */
    private fun onCheckStatusChanged(vm: PadVideoCallViewModel) {
        if (vm.isVideoCall()) {
            return
        }
        Logger2.debug(
            TAG,
            "==checkStatusLiveData== "
        )
        if (!NetworkHelper.isConnected(hostFragmentActivity)) {
            // Integer division, so an interval of 7 gives 180 / 7 = 25.
            val limit = PAD_VIDEO_CALL_NETWORK_INTERRUPTED_MAX_SECONDS / vm.getHeartbeatIntervalSeconds()
            if (retryCount < limit) {
                retryCount++
                showShortToast(hostFragmentActivity, PAD_VIDEO_CALL_NETWORK_INTERRUPTED_TOAST)
            } else {
                vm.endCallWithTip(PAD_VIDEO_CALL_NETWORK_INTERRUPTED_END_MESSAGE)
            }
        } else {
            retryCount = 0
        }
    }

    /**
     * This handler has no isVideoCall check, so it also runs for video calls. It hides both
     * texture views and clears the pending remote start. If the call came from remote supervise,
     * it clears that flag and posts Unit on the trigger_remote_supervise_from_call channel.
     */
    private fun onLeaveChannelFinished() {
        forStartLocalVideoView?.visibility = View.GONE
        forStartVideoView?.visibility = View.GONE
        vm.setPendingRemoteStart(false)
        if (vm.isFromRemoteSupervise()) {
            vm.setFromRemoteSupervise(false)
            MessageBus.get("trigger_remote_supervise_from_call").post(Unit)
        }
    }

    /**
     * Without record-audio permission, the device is not opened; the pending remote start is set
     * instead. A false value does nothing.
     */
    private fun onSdkInitChanged(initSuccess: Boolean) {
        if (vm.isVideoCall()) {
            return
        }
        if (initSuccess) {
            Logger2.debug(
                TAG,
                "==sdkInitLiveData== true"
            )
            if (PadVideoCallUtils.hasRecordAudioPermission(hostFragmentActivity)) {
                vm.openDevice()
            } else {
                vm.setPendingRemoteStart(true)
            }
        }
    }

    /**
     * Runs on each joinChannelLiveData change. When streaming is allowed, it shows the remote
     * texture view and starts pulling into it, passing null if the layout has no such view.
     */
    private fun onCanStartStreamChanged(vm: PadVideoCallViewModel) {
        if (vm.isVideoCall()) {
            return
        }
        val canStartStream = vm.canStartStream()
        Logger2.debug(
            TAG,
            "==canStartStreamLiveData== canStartStream=$canStartStream forStartTextureView=$forStartVideoView"
        )
        if (canStartStream) {
            forStartVideoView?.visibility = View.VISIBLE
            vm.startRemotePull(forStartVideoView)
        }
    }

    /**
     * Hides the local view only when it is visible; the log line is written only in that case.
     */
    private fun onPreviewLocalFirst() {
        if (vm.isVideoCall()) {
            return
        }
        if (forStartLocalVideoView?.visibility == View.VISIBLE) {
            Logger2.debug(
                TAG,
                "==onPreviewLocalFirstLiveData== trigger"
            )
            forStartLocalVideoView?.visibility = View.GONE
        }
    }

    /**
     * Remote video is cleared and call end is emitted even when the remote view was already
     * hidden.
     */
    private fun onPreviewFirstChanged(vm: PadVideoCallViewModel) {
        if (vm.isVideoCall()) {
            return
        }
        if (forStartVideoView?.visibility == View.VISIBLE) {
            Logger2.debug(
                TAG,
                "==onPreviewFirstLiveData== trigger"
            )
            forStartVideoView?.visibility = View.GONE
        }
        vm.clearRemoteVideo()
        vm.emitCallEnd()
    }

    /**
     * Each call-info change resets the network retry count, so a new call starts with the full
     * allowance. A non-null call installs the RTC callback helper before the UI update.
     */
    private fun onCallStateChanged(callInfo: PadVideoCallViewModel.CallInfo?) {
        if (vm.isVideoCall()) {
            return
        }
        updateKeepScreenOn(callInfo != null)
        retryCount = 0
        if (callInfo != null) {
            initVideoCallListener()
        }
        updateCallUi(callInfo, vm.minimizedLiveData.value)
    }

    private fun onMinimizedToggled(minimized: Boolean?) {
        if (vm.isVideoCall()) {
            return
        }
        updateCallUi(vm.callInfoLiveData.value, minimized)
    }

    /**
     * Null or empty messages are ignored and not cleared. One fixed message text opens the offline
     * dialog instead of a toast. clearToast runs after either path.
     */
    private fun onToast(message: String?) {
        if (vm.isVideoCall()) {
            return
        }
        Logger2.debug(TAG, "toastLiveData toast $message")
        if (message.isNullOrEmpty()) return

        if (message == "该设备已离线") {
            showCalledPartyOfflineDialog(message)
        } else {
            showShortToast(hostFragmentActivity, message)
        }
        vm.clearToast()
    }

    /**
     * Maps the answered flag onto the mini view. False and true both use the first icon with white
     * text and differ only in the label. Null uses the second icon with the accent colour.
     */
    private fun onCallStatusChanged(answered: Boolean?) {
        if (vm.isVideoCall()) {
            return
        }
        when (answered) {
            false -> {
                ivStatus.setImageResource(R.drawable.ic_mini_audio_call_0)
                tvStatus.text = "等待接听"
                tvStatus.setTextColor(
                    ContextCompat.getColor(
                        hostFragmentActivity,
                        R.color.text_color_white
                    )
                )
                Logger2.debug(TAG, "audio call activity waiting 等待接听")
            }
            true -> {
                ivStatus.setImageResource(R.drawable.ic_mini_audio_call_0)
                tvStatus.text = "接通中..."
                tvStatus.setTextColor(
                    ContextCompat.getColor(
                        hostFragmentActivity,
                        R.color.text_color_white
                    )
                )
                Logger2.debug(TAG, "audio call activity calling 接通中...")
            }
            null -> {
                ivStatus.setImageResource(R.drawable.ic_mini_audio_call_1)
                tvStatus.text = "通话结束"
                tvStatus.setTextColor(
                    ContextCompat.getColor(
                        hostFragmentActivity,
                        R.color.text_color_e55e3a
                    )
                )
                Logger2.debug(TAG, "audio call activity game over 通话结束")
            }
        }
    }

    /**
     * A null duration leaves the status untouched. Seconds are split into minutes and seconds: 125
     * gives 02:05. Minutes are not wrapped into hours, so 3725 gives 62:05.
     */
    private fun onDurationChanged(duration: Long?) {
        if (vm.isVideoCall()) {
            return
        }
        if (duration != null) {
            ivStatus.setImageResource(R.drawable.ic_mini_audio_call_0)
            tvStatus.text = String.format("%02d:%02d", duration / 60, duration % 60)
            tvStatus.setTextColor(
                ContextCompat.getColor(
                    hostFragmentActivity,
                    R.color.text_color_white
                )
            )
        }
    }

    /**
     * With no call or an unknown minimized state, hiding is deferred by one second through
     * hideMiniCallIfIdle. That method checks again, so the view stays if a call comes back in the
     * meantime.
     */
    private fun updateCallUi(callInfo: PadVideoCallViewModel.CallInfo?, minimized: Boolean?) {
        if (callInfo == null || minimized == null) {
            if (clMiniAudioCall.visibility == View.VISIBLE) {
                TaskExecutorManager.getInstance().postDelayed2(
                    Runnable { hideMiniCallIfIdle() },
                    1000L
                )
            }
            Logger2.debug(
                TAG,
                "audio call , calling party , callInfo null or isMinimized null"
            )
            return
        }
        // The mini view is shown only while minimized. Only the non-minimized branch shows a full
        // dial dialog.
        if (minimized) {
            clMiniAudioCall.visibility = View.VISIBLE
        } else {
            clMiniAudioCall.visibility = View.GONE
            val isCallingParty = callInfo.isCallingParty
            if (isCallingParty) {
                val fm = hostFragmentActivity.supportFragmentManager
                // The tag includes the session, so each session gets at most one dial dialog.
                // Repeated updates find the existing fragment and add nothing.
                // commitNowAllowingStateLoss commits at once, so the next lookup sees it.
                val tag = "PadCallingPartyDialDialogFragment@${callInfo.session}"
                val oldFragment = fm.findFragmentByTag(tag)
                if (oldFragment == null) {
                    fm.beginTransaction()
                        .add(PadCallingPartyDialDialogFragment.newInstance(callInfo.session), tag)
                        .commitNowAllowingStateLoss()
                }
                Logger2.debug(TAG, "audio call , calling party , call out")
            } else if (!isCallingParty) {
                val fm = hostFragmentActivity.supportFragmentManager
                val tag = "PadCalledPartyReceiveDialDialogFragment@${callInfo.session}"
                val oldFragment = fm.findFragmentByTag(tag)
                if (oldFragment == null) {
                    Logger2.debug(
                        TAG,
                        "MyTest ==CLOSE_BY_INCOMING== ${vm.isSdkInitFailed()} ${vm.isFromRemoteSupervise()} ${machineViewModel.sdkReadyFlag} ${machineViewModel.go2VideoCall}"
                    )
                    // The dialog is added from a coroutine on the main dispatcher in the machine
                    // view model's scope. The tag is therefore checked again inside the coroutine,
                    // in case the same dialog was added while it waited.
                    machineViewModel.scope.launch(Dispatchers.Main) {
                        if (!vm.isSdkInitFailed()) {
                            Logger2.debug(
                                TAG,
                                "MyTest to close remote supervise by incoming call"
                            )
                            if (fm.findFragmentByTag(tag) == null) {
                                fm.beginTransaction()
                                    .add(PadCalledPartyReceiveDialDialogFragment.create(callInfo.session), tag)
                                    .commitNowAllowingStateLoss()
                            }
                        } else {
                            vm.releaseSdk()
                            // 等待 SDK 释放：最多 20 次，每次 100ms
                            for (i in 0 until 20) {
                                if (vm.isSdkInitFailed()) {
                                    delay(100)
                                } else {
                                    break
                                }
                            }
                            // This extra pause follows the polling loop, so the callee dialog
                            // opens at most about 20 × 100 ms + 500 ms = 2.5 s after releaseSdk.
                            delay(500)
                            Logger2.debug(
                                TAG,
                                "MyTest to close remote supervise by incoming call"
                            )
                            if (fm.findFragmentByTag(tag) == null) {
                                fm.beginTransaction()
                                    .add(PadCalledPartyReceiveDialDialogFragment.create(callInfo.session), tag)
                                    .commitNowAllowingStateLoss()
                            }
                        }
                    }
                }
                Logger2.debug(TAG, "audio call , calling party , call in")
            }
        }
    }

    /**
     * Runs one second after the deferral. The view is hidden only if the call info or the
     * minimized state is still null.
     */
    private fun hideMiniCallIfIdle() {
        val callInfo = vm.callInfoLiveData.value
        val minimized = vm.minimizedLiveData.value
        if (callInfo == null || minimized == null) {
            clMiniAudioCall.visibility = View.GONE
        }
    }

    /**
     * Shown only while a call exists, and the session-scoped tag keeps one offline dialog per
     * session. Without a call nothing is shown, though onToast still clears the message.
     */
    private fun showCalledPartyOfflineDialog(message: String) {
        val fm = hostFragmentActivity.supportFragmentManager
        val callInfo = vm.callInfoLiveData.value
        if (callInfo != null) {
            val tag = "PadCalledPartyOfflineDialogFragment@${callInfo.session}"
            val oldFragment = fm.findFragmentByTag(tag)
            if (oldFragment == null) {
                fm.beginTransaction()
                    .add(
                        PadCalledPartyOfflineDialogFragment.create(
                            callInfo.session,
                            message,
                            "确定"
                        ),
                        tag
                    )
                    .commitNowAllowingStateLoss()
            }
        }
    }

    /**
     * Replaces any helper set earlier on the engine; a null engine means nothing is installed.
     * Every callback except logI returns early during a video call.
     */
    private fun initVideoCallListener() {
        PadVideoRtcEngine.getInstance()?.callHelper = object : IPadVideoCallHelper {
            override fun logI(text: String) {
            }

            override fun joinChannel() {
                if (vm.isVideoCall()) {
                    return
                }
                Logger2.debug(
                    TAG_RTC,
                    "rtc video call joinChannel"
                )
                VideoViewManager.obtain()?.joinVideoChannel()
            }

            // Tears down the remote and local views and the float dialog before leaving the
            // channel.
            override fun leaveChannel() {
                if (vm.isVideoCall()) {
                    return
                }
                Logger2.debug(
                    TAG_RTC,
                    "rtc video call leaveChannel"
                )
                VideoViewManager.obtain()?.destroyRemoteVideo()

                VideoViewManager.obtain()?.destroyLocalVideo()

                PadVideoRtcEngine.getInstance()?.dismissFloatDialog()

                VideoViewManager.obtain()?.leaveChannel()
            }

            override fun onJoinChannelSuccess() {
                if (vm.isVideoCall()) {
                    return
                }
                Logger2.debug(
                    TAG_RTC,
                    "rtc video call joinChannel success"
                )
                PadVideoRtcEngine.getInstance()?.setupRemoteVideo()
            }

            // The order is: dismiss the float dialog, destroy RTC, then report the leave to the
            // view model. After that, a coroutine waits for the SDK and handles any pending
            // restart.
            override fun destroyRtcEngine() {
                if (vm.isVideoCall()) {
                    return
                }
                Logger2.debug(
                    TAG_RTC,
                    "rtc video call destroyRtcEngine"
                )
                PadVideoRtcEngine.getInstance()?.dismissFloatDialog()

                VideoViewManager.obtain()?.destroyRtc()

                // 离开频道
                vm.handleLeaveChannelFinished()

                // Uses the same bounded wait as the incoming-call path. A pending restart is
                // consumed once: the flag is cleared before resetAndRelease runs.
                machineViewModel.scope.launch(Dispatchers.Main) {
                    // 等待 SDK 释放：最多 20 次，每次 100ms
                    for (i in 0 until 20) {
                        if (vm.isSdkInitFailed()) {
                            delay(100)
                        } else {
                            break
                        }
                    }
                    delay(500)

                    if (machineViewModel.pendingRestart) {
                        machineViewModel.pendingRestart = false
                        machineViewModel.resetAndRelease()
                    }
                }
            }

            override fun setupRemoteVideo() {
                if (vm.isVideoCall()) {
                    return
                }
                vm.onJoinChannelSuccess()
            }
        }
    }

    /**
     * Undoes onCreate's forever registrations and screen flag, resets the volume stream and stops
     * ring media. A call that is still active is then ended and the channel left.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Logger2.debug(
            TAG,
            "audio call activity onDestroy"
        )
        updateKeepScreenOn(false)
        vm.callInfoLiveData.removeObserver(mediaObserver1)
        vm.isAnsweredLiveData.removeObserver(mediaObserver2)
        vm.localMicLiveData.removeObserver(mediaObserver3)
        vm.callInfoLiveData.removeObserver(mediaObserver4)
        vm.minimizedLiveData.removeObserver(mediaObserver5)
        PadVideoCallUtils.resetVolumeControlStream(hostFragmentActivity)
        stopAudioCallMedia()
        if (vm.callInfoLiveData.value != null) {
            Logger2.debug(TAG, "destroyLiveData")
            vm.endCallAndLeave()
        }
    }

    /**
     * If the activity starts with a minimized call and no overlay permission, minimized is reset
     * to false so the full dial dialog shows.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Logger2.debug(
            TAG,
            "audio call activity onStart"
        )
        floatingWindowHelper.setMainActivityStarted(true)
        if (vm.callInfoLiveData.value != null && vm.minimizedLiveData.value == true && !PadFloatingWindowHelper.hasOverlayPermission(
                hostFragmentActivity
            )) {
            vm.minimizedLiveData.value = false // 应用在前台
        }
    }

    /**
     * A full-screen call becomes minimized on stop only when overlay permission is granted;
     * without it, the call stays unminimized.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Logger2.debug(
            TAG,
            "audio call activity onStop"
        )
        floatingWindowHelper.setMainActivityStarted(false)
        if (vm.callInfoLiveData.value != null && vm.minimizedLiveData.value == false && PadFloatingWindowHelper.hasOverlayPermission(
                hostFragmentActivity
            )) {
            vm.minimizedLiveData.value = true // 应用在后台
        }
    }

    /**
     * retryCount lives in the companion, so every instance of this observer shares one count.
     */
    companion object {
        private const val TAG = "AudioCall:PadAudioCallActivityLifecycleObserver"
        private const val TAG_MAIN = "AudioCall: View Act\uff1a"
        private const val TAG_RTC = "AudioCall:PadAudioCallActivityLifecycleObserver View Act\uff1a"
        private const val TAG_AUDIO_ROUTE = "AudioCall\uff1aPadAudioCallActivityLifecycleObserver"
        /**
         * Combined with the heartbeat interval, this sets how many disconnected ticks are
         * tolerated before the call ends.
         */
        private const val PAD_VIDEO_CALL_NETWORK_INTERRUPTED_MAX_SECONDS = 180
        private const val PAD_VIDEO_CALL_NETWORK_INTERRUPTED_TOAST = "您的网络有点问题，请联网后重试"
        private const val PAD_VIDEO_CALL_NETWORK_INTERRUPTED_END_MESSAGE = "网络断开，通话结束"

        // 网络断开后已连续检查的次数
        private var retryCount = 0

        /**
         * Returns the current route unchanged, and skips any UI update, when the fragment is not
         * visible. A headset or bluetooth route is kept and only displayed. Otherwise it switches
         * between speaker and earpiece and returns the chosen route.
         */
        fun toggleSpeakerRoute(
            fragment: BaseDialogFragment,
            context: Context,
            ivAudioRoute: ImageView,
            tvAudioRoute: TextView,
            speakerOn: Boolean? = null
        ): PadVideoCallUtils.CallAudioRoute {
            if (!fragment.isVisible) {
                return PadVideoCallUtils.getCurrentAudioRoute(context)
            }
            tvAudioRoute.isEnabled = true
            val currentRoute = PadVideoCallUtils.getCurrentAudioRoute(context)
            if (currentRoute == PadVideoCallUtils.CallAudioRoute.HEADSET ||
                currentRoute == PadVideoCallUtils.CallAudioRoute.BLUETOOTH
            ) {
                updateRouteUi(ivAudioRoute, tvAudioRoute, currentRoute)
                Logger2.debug(
                    TAG_AUDIO_ROUTE,
                    "onSpeakerClicked: keep external route=$currentRoute"
                )
                return currentRoute
            }
            // An explicit speakerOn wins. When it is null, the current speaker state is inverted.
            val enableSpeaker = speakerOn ?: !PadVideoCallUtils.isSpeakerRoute(context)
            val targetRoute = if (enableSpeaker) {
                PadVideoCallUtils.openSpeaker(context)
                PadVideoCallUtils.CallAudioRoute.SPEAKER
            } else {
                PadVideoCallUtils.closeSpeaker(context)
                PadVideoCallUtils.CallAudioRoute.EARPIECE
            }
            updateRouteUi(ivAudioRoute, tvAudioRoute, targetRoute)
            Logger2.debug(
                TAG_AUDIO_ROUTE,
                "onSpeakerClicked: $enableSpeaker , ${PadVideoCallUtils.getCurrentAudioRoute(context)}"
            )
            return targetRoute
        }

        /**
         * Applies the preferred route with fallbackRoute as the backup, shows whatever route was
         * applied and returns it.
         */
        fun syncDefaultAudioRouteAfterJoin(
            context: Context,
            ivAudioRoute: ImageView,
            tvAudioRoute: TextView,
            fallbackRoute: PadVideoCallUtils.CallAudioRoute
        ): PadVideoCallUtils.CallAudioRoute {
            val preferredRoute = PadVideoCallUtils.applyPreferredAudioRoute(context, fallbackRoute)
            updateRouteUi(ivAudioRoute, tvAudioRoute, preferredRoute)
            Logger2.debug(
                TAG_AUDIO_ROUTE,
                "syncDefaultAudioRouteAfterJoin: route=$preferredRoute"
            )
            return preferredRoute
        }

        /**
         * Speaker and earpiece share the open or closed speaker icons. Headset and bluetooth get
         * their own icon and label. Any other route leaves the views unchanged.
         */
        fun updateRouteUi(
            ivAudioRoute: ImageView,
            tvAudioRoute: TextView,
            route: PadVideoCallUtils.CallAudioRoute
        ) {
            when (route) {
                PadVideoCallUtils.CallAudioRoute.SPEAKER -> updateSpeakerUi(ivAudioRoute, tvAudioRoute, true)
                PadVideoCallUtils.CallAudioRoute.EARPIECE -> updateSpeakerUi(ivAudioRoute, tvAudioRoute, false)
                PadVideoCallUtils.CallAudioRoute.HEADSET -> {
                    ivAudioRoute.setBackgroundResource(R.drawable.ic_audio_route_headset)
                    tvAudioRoute.text = "耳机"
                }
                PadVideoCallUtils.CallAudioRoute.BLUETOOTH -> {
                    ivAudioRoute.setBackgroundResource(R.drawable.ic_audio_route_headset_bluetooth)
                    tvAudioRoute.text = "蓝牙"
                }
                else -> Unit
            }
        }

        /**
         * Sets the icon and label for the speaker-open or speaker-closed state only.
         */
        fun updateSpeakerUi(
            ivAudioRoute: ImageView,
            tvAudioRoute: TextView,
            speakerOn: Boolean
        ) {
            ivAudioRoute.setBackgroundResource(
                if (speakerOn) R.drawable.icon_loudspeaker_open
                else R.drawable.icon_loudspeaker_close
            )
            tvAudioRoute.text = if (speakerOn) "扬声器已开" else "扬声器已关"
        }
    }
}
