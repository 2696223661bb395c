/*
 * Connects a video-call view model to one FragmentActivity, driving volume listening, the shared
 * RTC engine, two TextureViews and the minimized flag from LiveData changes. onCreate must run
 * first: it takes the activity, builds the volume helper, binds both views, then registers
 * lifecycle-bound observers and nine forever observers. onDestroy removes the forever observers by
 * hand, ends any call still in progress and stops volume listening. Nearly every callback first
 * checks viewModel.isVideoCall() and returns early otherwise. Heartbeat ticks count consecutive
 * offline checks in retryCount, and onStart/onStop flip the minimized flag based on whether the
 * app is in the foreground.
 */
package com.syronix.iot.union.ui.videocall

import com.jeremyliao.liveeventbus.LiveEventBus
import android.content.Context
import android.os.Build
import android.view.TextureView
import android.view.View
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.util5.NoOpHelper
import app.log.facade.ErrorLogWriter
import app.common.log.Logger2
import app.transition.TransitionHelper
import app.schedule.TaskExecutorManager
import app.ui.util2.showShortToast
import app.state.AppStateMonitor
import app.network.NetworkHelper
import com.syronix.iot.union.call.CallVolumeHelper
import com.syronix.iot.union.transition.TransitionParam
import com.syronix.iot.union.ui.machine.model.MachineRemoteSuperviseViewModel
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PadVideoCallLifecycleObserver : LifecycleObserver, KoinComponent {

    private val logTag = " VideoLifecycle "

    /**
     * Set only in onCreate by casting the owner; until then it is null, so most uses go through ?.
     * or let.
     */
    private var activity: FragmentActivity? = null
    private var callVolumeHelper: CallVolumeHelper? = null

    private val viewModel: PadVideoCallViewModel by inject()
    private val superviseViewModel: MachineRemoteSuperviseViewModel by inject()

    private var localVideoView: TextureView? = null
    private var remoteVideoView: TextureView? = null

    /**
     * Number of consecutive heartbeat ticks that found no network; any connected tick resets it to
     * 0.
     */
    private var retryCount = 0

    /**
     * A non-null call starts volume listening, with the speaker choice taken from isCallingParty;
     * a null call stops listening and restores the activity's volume stream. The engine is told
     * about the new value in both cases.
     */
    private val callInfoObserver = Observer<PadVideoCallViewModel.CallInfo?> { callInfo ->
        if (!viewModel.isVideoCall()) {
            return@Observer
        }
        if (callInfo != null) {
            startMedia(callInfo.isCallingParty)
            PadVideoRtcEngine.getInstance()?.stopTtsAndPlayer2()
        } else {
            stopMedia()
            activity?.let(PadVideoCallUtils::resetVolumeControlStream)
        }
        PadVideoRtcEngine.getInstance()?.notifyCallInfo(callInfo)
    }

    /**
     * Only an explicit true stops media; false and null fall through, and the raw value, null
     * included, is passed on to the engine.
     */
    private val waitingObserver = Observer<Boolean?> { waiting ->
        if (!viewModel.isVideoCall()) {
            return@Observer
        }
        if (waiting == true) {
            stopMedia()
        }
        PadVideoRtcEngine.getInstance()?.notifyAnswered(waiting)
    }

    /**
     * Only hands whether a call exists and whether it is minimized to NoOpHelper.noOp; nothing
     * else happens here.
     */
    private val callInfoStateObserver = Observer<PadVideoCallViewModel.CallInfo?> {
        if (!viewModel.isVideoCall()) {
            return@Observer
        }
        NoOpHelper.noOp(it != null, viewModel.mutableMinimized.value == true)
    }

    private val callingObserver = Observer<Boolean?> {
        if (!viewModel.isVideoCall()) {
            return@Observer
        }
        NoOpHelper.noOp(viewModel.mutableCallInfo.value != null, it == true)
    }

    private val engineStateObserver = Observer<Boolean?> {
        if (!viewModel.isVideoCall()) {
            return@Observer
        }
        PadVideoRtcEngine.getInstance()?.notifyRemoteCamera(it)
    }

    /**
     * Despite its name, this watches mutableLocalCamera. Together with renderObserver, it starts
     * the preview and push only once both camera and mic are true. For example, with camera true
     * and mic false nothing happens; when mic later turns true, renderObserver sees camera true
     * and starts. The start happens only while isPendingPushStart is set.
     */
    private val remoteOnlineObserver = Observer<Boolean?> {
        if (!viewModel.isVideoCall()) {
            return@Observer
        }
        if (viewModel.isPendingPushStart) {
            if (it == true) {
                if (viewModel.mutableLocalMic.value == true) {
                    viewModel.startLocalPreviewAndPush(true, localVideoView)
                }
            }
        }
        PadVideoRtcEngine.getInstance()?.notifyLocalCamera(it)
    }

    /**
     * Mirror of remoteOnlineObserver, but watching mutableLocalMic and requiring the camera to be
     * true.
     */
    private val renderObserver = Observer<Boolean?> {
        if (!viewModel.isVideoCall()) {
            return@Observer
        }
        if (viewModel.isPendingPushStart) {
            if (it == true) {
                if (viewModel.mutableLocalCamera.value == true) {
                    viewModel.startLocalPreviewAndPush(true, localVideoView)
                }
            }
        }
    }

    /**
     * Watches bigContainerLiveData, not the mic, and forwards it to the engine.
     */
    private val micStateObserver = Observer<Boolean?> {
        if (!viewModel.isVideoCall()) {
            return@Observer
        }
        PadVideoRtcEngine.getInstance()?.notifyBigContainerLocal(it)
    }

    private val durationObserver = Observer<Long?> {
        if (!viewModel.isVideoCall()) {
            return@Observer
        }
        PadVideoRtcEngine.getInstance()?.updateCallDuration2(it)
    }

    /**
     * These observers are bound to the owner, so they fire only while it is at least started and
     * are dropped automatically on destroy, unlike the forever observers.
     */
    fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        // 初始化观察
        viewModel.mutableCallInfo.observe(lifecycleOwner, Observer { onInitObserve(it) })
        viewModel.mutableAnswered.observe(lifecycleOwner, Observer { logCallState(it) })
        viewModel.mutableToast.observe(lifecycleOwner, Observer { onToastMessage(it) })
        viewModel.sdkInitLiveData.observe(lifecycleOwner, Observer { initialized ->
            if (!viewModel.isVideoCall()) {
                return@Observer
            }
            // A false value does nothing. Without call permissions, the local view stays as it is
            // and the remote start is marked pending instead.
            if (initialized) {
                Logger2.info("VideoCall:$logTag", "==sdkInitLiveData== true")
                if (PadVideoCallUtils.hasCallPermissions(activity)) {
                    localVideoView?.visibility = View.VISIBLE
                    viewModel.setupLocalVideo(localVideoView)
                } else {
                    viewModel.setPendingRemoteStart(true)
                }
            }
        })
        viewModel.joinChannelLiveData.observe(lifecycleOwner, Observer { onCanStartStream(this.viewModel, it) })
        viewModel.sdkReadyLiveData.observe(lifecycleOwner, Observer { onPreviewFirstFrame(this.viewModel, it) })
        viewModel.callEndLiveData.observe(lifecycleOwner, Observer { onCanJoinChannel(this.viewModel, it) })
        viewModel.heartbeatTickLiveData.observe(lifecycleOwner, Observer { onCheckStatus(this.viewModel, it) })
        viewModel.leaveChannelLiveData.observe(lifecycleOwner, Observer { onHangUp(it) })
    }

    fun startMedia(startSpeaker: Boolean) {
        Logger2.debug("VideoCall:$logTag", "Lifecycle: startMedia")
        callVolumeHelper?.startListening(startSpeaker)
    }

    fun stopMedia() {
        Logger2.debug("VideoCall:$logTag", "Lifecycle: stopMedia")
        callVolumeHelper?.stopListening()
    }

    /**
     * Does nothing when there is no current call; otherwise shows the engine's offline dialog for
     * that session with the given text.
     */
    fun endCall(toast: String) {
        val callInfo = viewModel.mutableCallInfo.value
        callInfo?.let {
            PadVideoRtcEngine.getInstance()?.showOfflineDialog2(it.session, toast)
        }
    }

    /**
     * Builds a rectangle pinned to the right screen edge: left = screenWidth - width and right =
     * screenWidth, with top = status bar + avatar size. For a screen width of 1200 and a width of
     * 300, left is 900. For a status bar of 40 and an avatar of 100, top is 140 and bottom is 140
     * + height.
     */
    fun updateViews(callInfo: PadVideoCallViewModel.CallInfo?) {
        val support = callInfo?.session ?: ""

        // This cast needs onCreate to have run already; a null activity fails here.
        val ctx = activity as Context
        val startX = PadVideoCallUtils.dpToPxWidth(ctx)
        val startY = PadVideoCallUtils.dpToPxHeight(ctx)
        val w = PadVideoCallUtils.getAvatarSizePx()
        val h = PadVideoCallUtils.getScreenWidth(ctx)
        val top = TransitionHelper.getStatusBarHeight(ctx) + w
        val transitionParam = TransitionParam().apply {
            this.width = startX
            this.height = startY
            this.left = h - startX
            this.top = top
            this.right = h
            this.bottom = top + startY
        }
        // A caller opens the chat screen at once. A callee opens it from a main-thread coroutine
        // so the SDK can be reset first. A null value only logs.
        when (callInfo?.isCallingParty) {
            true -> {
                activity?.let { activity ->
                    PadVideoRtcEngine.getInstance()?.startVideoChatActivity(activity, support, true, transitionParam)
                }
            }
            false -> {
                // 先停止/清理监督端视频后再接来电
                superviseViewModel.scope.launch(Dispatchers.Main) {
                    // 若SDK仍初始化失败，尝试释放一轮并等待
                    var attempts = 0
                    // Polls up to 20 times at 100 ms each (about 2 s) for the failed state to
                    // clear, then waits another 500 ms. In the worst case the chat screen opens
                    // about 2.5 s later.
                    if (viewModel.isSdkInitFailed()) {
                        viewModel.releaseSdk()
                        while (attempts < 20 && viewModel.isSdkInitFailed()) {
                            delay(100L)
                            attempts++
                        }
                        delay(500L)
                    }
                    Logger2.debug("VideoCall:$logTag", "MyTest to close remote supervise by incoming call")
                    activity?.let { act ->
                        PadVideoRtcEngine.getInstance()?.startVideoChatActivity(act, support, false, transitionParam)
                    }
                }
            }
            else -> {
                Logger2.debug("VideoCall:$logTag", "updateViews isCallingParty is null")
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(lifecycleOwner: LifecycleOwner) {
        Logger2.debug("VideoCall:$logTag", "Lifecycle: onCreate")
        // Throws if the owner is not a FragmentActivity.
        activity = lifecycleOwner as FragmentActivity
        activity?.let {
            callVolumeHelper = CallVolumeHelper(it)
            // 绑定视图
            localVideoView = it.findViewById(R.id.for_start_local_video)
            remoteVideoView = it.findViewById(R.id.for_start_video)
        }
        // Views are bound before any observer is added, because observeForever delivers an
        // already-set value immediately and the callbacks read localVideoView and remoteVideoView.
        observeViewModel(lifecycleOwner)
        // Forever observers keep receiving updates while the activity is stopped, for example
        // while it is minimized, so they have to be removed in onDestroy.
        viewModel.mutableCallInfo.observeForever(callInfoObserver)
        viewModel.mutableAnswered.observeForever(waitingObserver)
        viewModel.mutableCallInfo.observeForever(callInfoStateObserver)
        viewModel.mutableMinimized.observeForever(callingObserver)
        viewModel.mutableRemoteCamera.observeForever(engineStateObserver)
        viewModel.mutableLocalCamera.observeForever(remoteOnlineObserver)
        viewModel.mutableLocalMic.observeForever(renderObserver)
        viewModel.bigContainerLiveData.observeForever(micStateObserver)
        viewModel.callDurationLiveData.observeForever(durationObserver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Logger2.debug("VideoCall:$logTag", "Lifecycle: onDestroy")
        // Each forever observer is removed here; otherwise it would outlive the activity and keep
        // calling into its views.
        viewModel.mutableCallInfo.removeObserver(callInfoObserver)
        viewModel.mutableAnswered.removeObserver(waitingObserver)
        viewModel.mutableCallInfo.removeObserver(callInfoStateObserver)
        viewModel.mutableMinimized.removeObserver(callingObserver)
        viewModel.mutableRemoteCamera.removeObserver(engineStateObserver)
        viewModel.mutableLocalCamera.removeObserver(remoteOnlineObserver)
        viewModel.mutableLocalMic.removeObserver(renderObserver)
        viewModel.bigContainerLiveData.removeObserver(micStateObserver)
        viewModel.callDurationLiveData.removeObserver(durationObserver)
        // The call is ended if any one of these holds: the channel is still joined, the view model
        // reports it needs destroying, or call info remains.
        if (viewModel.isInChannel() || viewModel.needsDestroy(checkState = false) || viewModel.mutableCallInfo.value != null) {
            Logger2.debug("VideoCall:$logTag", "Lifecycle: onDestroy destroyLiveData")
            viewModel.endCallAndLeave()
        }
        // The observers are gone, so the media listening is stopped here.
        stopMedia()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Logger2.debug("VideoCall:$logTag", "Lifecycle: onPause")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Logger2.debug("VideoCall:$logTag", "Lifecycle: onResume")
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Logger2.debug("VideoCall:$logTag", "Lifecycle: onStart")
        val callInfo = viewModel.mutableCallInfo.value
        if (callInfo == null || !viewModel.isVideoCall()) {
            return
        }
        // Clears the minimized flag when the activity becomes visible again while the app is not
        // in the foreground. Both checks use explicit true/false, so a null flag is left alone.
        if (viewModel.mutableMinimized.value == true && !AppStateMonitor.getInstance().isInForeground) {
            viewModel.mutableMinimized.value = false
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Logger2.debug("VideoCall:$logTag", "Lifecycle: onStop")
        val callInfo = viewModel.mutableCallInfo.value
        if (callInfo == null || !viewModel.isVideoCall()) {
            return
        }
        // Marks the call as minimized when the activity stops but the app stays in the foreground,
        // for example when another screen covers it.
        if (viewModel.mutableMinimized.value == false && AppStateMonitor.getInstance().isInForeground) {
            viewModel.mutableMinimized.value = true
        }
    }

    private fun onInitObserve(callInfo: PadVideoCallViewModel.CallInfo?) {
        if (!viewModel.isVideoCall()) {
            return
        }
        val minimize = viewModel.mutableMinimized.value
        Logger2.debug("VideoCall:$logTag", "initObserve $minimize , $callInfo")
        // Only a non-null call opens the chat screen; null only logs.
        callInfo?.let { updateViews(it) }
    }

    private fun logCallState(waiting: Boolean?) {
        if (!viewModel.isVideoCall()) {
            return
        }
        // Maps mutableAnswered onto three states: false means waiting, true means connected, and
        // null means ended.
        when (waiting) {
            false -> Logger2.debug("VideoCall:$logTag", "video call activity waiting 等待接听")
            true -> Logger2.debug("VideoCall:$logTag", "video call activity calling 接通中...")
            null -> Logger2.debug("VideoCall:$logTag", "video call activity game over 通话结束")
        }
    }

    private fun onToastMessage(toast: String?) {
        if (!viewModel.isVideoCall()) {
            return
        }
        // Null or empty messages are ignored, which includes the value left behind by clearToast.
        if (toast.isNullOrEmpty()) {
            return
        }
        Logger2.debug("VideoCall:$logTag", "toastLiveData $toast")
        // Only this exact text ends the call through the offline dialog; any other text is written
        // to the error log after a 500 ms delay.
        if (toast == "该设备已离线") {
            endCall(toast)
        } else {
            TaskExecutorManager.getInstance().postDelayed2({ ErrorLogWriter.error(toast) }, 500L)
        }
        // Cleared after handling so the same message is not processed again if the value is
        // delivered once more.
        viewModel.clearToast()
    }

    private fun onCanStartStream(viewModel: PadVideoCallViewModel, unit: Unit) {
        if (!viewModel.isVideoCall()) {
            return
        }
        // Only when the view model allows it is the remote view shown and pulling started into it.
        val can = viewModel.canStartStream()
        Logger2.info("VideoCall:$logTag", "==canStartStreamLiveData== canStartStream=$can")
        if (can) {
            remoteVideoView?.let { rv ->
                rv.visibility = View.VISIBLE
            }
            viewModel.startRemotePull(remoteVideoView)
        }
    }

    private fun onPreviewFirstFrame(viewModel: PadVideoCallViewModel, firstFrame: Boolean?) {
        if (!viewModel.isVideoCall()) {
            return
        }
        Logger2.info("VideoCall:$logTag", "==onPreviewFirstLiveData== ${remoteVideoView?.let { it.visibility == View.VISIBLE }}")
        // Hides the remote view and clears remote video before emitting the call-end signal,
        // whatever value arrived.
        remoteVideoView?.let { rv ->
            rv.visibility = View.GONE
        }
        // 清理远端/本地渲染
        viewModel.clearRemoteVideo()
        viewModel.emitCallEnd()
    }

    private fun onCanJoinChannel(viewModel: PadVideoCallViewModel, unit: Unit) {
        if (!viewModel.isVideoCall()) {
            return
        }
        val canJoin = viewModel.isReadyToStream()
        Logger2.info("VideoCall:$logTag", "==canJoinChannelLiveData== canJoinChannel=$canJoin")
        // Runs only if not already in the channel, so a repeated signal does not reannounce the
        // join. postValue delivers the remote-camera change to engineStateObserver later on the
        // main thread, not right away.
        if (!viewModel.isInChannel() && canJoin) {
            viewModel.emitCameraMuteEvent()
            viewModel.mutableRemoteCamera.postValue(true)
            PadVideoRtcEngine.getInstance()?.onJoinChannelSuccess()
        }
    }

    private fun onCheckStatus(viewModel: PadVideoCallViewModel, unit: Unit) {
        if (!viewModel.isVideoCall()) {
            return
        }
        Logger2.info("VideoCall:$logTag", "==checkStatusLiveData== ")
        activity?.let { act ->
            val network = NetworkHelper.isConnected(act)
            if (network) {
                retryCount = 0
            } else {
                // Integer division: with a 10 s interval maxRetry is 18, so the first 18 offline
                // ticks each show a toast and the 19th ends the call (about 3 minutes). An
                // interval above 180 gives 0, so the first offline tick ends the call.
                val maxRetry = 180 / viewModel.getHeartbeatIntervalSeconds()
                if (retryCount >= maxRetry) {
                    viewModel.endCallWithTip("网络断开，通话结束")
                } else {
                    retryCount++
                    showShortToast(act, "您的网络有点问题，请联网后重试")
                }
            }
        }
    }

    private fun onHangUp(unit: Unit) {
        if (!viewModel.isVideoCall()) {
            return
        }
        // Both views are hidden and the pending remote start is cleared, so a later SDK init does
        // not reuse the old state.
        localVideoView?.let { v -> v.visibility = View.GONE }
        remoteVideoView?.let { v -> v.visibility = View.GONE }
        viewModel.setPendingRemoteStart(false)
        // 若来自远程监督，通话结束后发事件重新触发远程监督
        if (viewModel.isFromRemoteSupervise()) {
            // The flag is cleared before posting, so the event is sent once per call.
            viewModel.setFromRemoteSupervise(false)
            LiveEventBus.get<Unit>("trigger_remote_supervise_from_call").post(Unit)
        }
    }
}
