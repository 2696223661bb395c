/*
 * Ties a call screen's lifecycle to the shared VideoCallViewModel. On create it binds to the
 * owning FragmentActivity, builds a CallVolumeHelper, and registers owner-bound observers plus
 * forever observers that forward call info, answer status and mic, speaker and camera flags to
 * VideoRtcEngine. Non-null call info starts volume listening and launches the video chat screen
 * with a small-window rectangle; null call info, or an answered call, stops listening. Start and
 * stop events adjust the active flag from the app's foreground state. On destroy each forever
 * observer is removed by the same instance it was added with, the ViewModel may be torn down, and
 * media is stopped.
 */
package com.syronix.iot.union.call

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.state.AppStateMonitor
import app.log.facade.ErrorLogWriter
import app.log.facade.TaggedLogWriter
import app.schedule.TaskExecutorManager
import app.transition.TransitionHelper
import app.util5.NoOpHelper
import app.util5.AppUtils2
import com.syronix.iot.union.transition.TransitionParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** 通话页面生命周期感知组件，负责监听 Activity 生命周期并驱动通话状态管理 */
class VideoCallLifecycleObserver : LifecycleObserver, KoinComponent {

    /**
     * Resolved lazily through Koin on first access, which happens in onCreate at the latest.
     */
    private val viewModel: VideoCallViewModel by inject()

    private val logTag = " VideoLifecycle "

    /** 音量控制辅助类 */
    private var volumeHelper: CallVolumeHelper? = null

    /** 宿主 Activity */
    private var activity: FragmentActivity? = null

    /** 通话信息观察者：启停媒体并同步到 VideoRtcEngine */
    private val engineObserver = Observer<VideoCallViewModel.CallInfo?> { callInfo ->
        if (callInfo != null) {
            // callingParty tells the volume helper which side placed the call.
            startMedia(callInfo.callingParty)
            VideoRtcEngine.getInstance()?.notifyConnected()
        } else {
            stopMedia()
        }
        // Runs in both branches, so the engine also receives null when call info is cleared.
        VideoRtcEngine.getInstance()?.notifyCallInfo(callInfo)
    }

    /** 通话状态观察者，接通后停止媒体并同步到 VideoRtcEngine */
    private val mediaObserver = Observer<Boolean?> { callStatus ->
        if (callStatus == true) {
            // Only true stops media here; false and null leave it running, and null call info
            // stops it through engineObserver instead.
            stopMedia()
        }
        // Forwarded for every value, including null.
        VideoRtcEngine.getInstance()?.notifyAnswered(callStatus)
    }

    /** 通话信息观察者，同步通话信息与活跃状态 */
    private val callStateObserver = Observer<VideoCallViewModel.CallInfo?> { info ->
        val workerActive = info != null
        val scoOn = viewModel.activeLiveData.value == true
        NoOpHelper.noOp(workerActive, scoOn)
    }

    /** 活跃状态观察者，同步通话信息与活跃状态 */
    private val connectionObserver = Observer<Boolean?> { active ->
        val info = viewModel.callInfoLiveData.value
        // Mirrors callStateObserver, so whichever of call info or the active flag changes, both
        // current values are read together.
        NoOpHelper.noOp(info != null, active == true)
    }

    /** 麦克风状态观察者，同步到 VideoRtcEngine */
    private val micObserver = Observer<Boolean?> { on ->
        VideoRtcEngine.getInstance()?.notifyRemoteCamera(on)
    }

    /** 扬声器状态观察者，同步到 VideoRtcEngine */
    private val speakerObserver = Observer<Boolean?> { on ->
        VideoRtcEngine.getInstance()?.audioEnabled = on == true
    }

    /** 摄像头状态观察者，同步到 VideoRtcEngine */
    private val cameraObserver = Observer<Boolean?> { on ->
        VideoRtcEngine.getInstance()?.notifyBigContainerLocal(on)
    }

    /** 监听 ViewModel 中的各类回调 */
    private fun observeViewModel(owner: LifecycleOwner) {
        // These three are bound to owner and detach by themselves at destroy, unlike the
        // observeForever registrations, which onDestroy must remove by hand.
        viewModel.callInfoLiveData.observe(owner) { onCallInfoChanged(it) }
        viewModel.callStatusLiveData.observe(owner) { logCallStatus(it) }
        viewModel.toastLiveData.observe(owner) { showToast(it) }
    }

    /** Activity onCreate 时初始化：创建音量助手、注册 ViewModel 观察者和引擎观察者 */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(lifecycleOwner: LifecycleOwner) {
        TaggedLogWriter.infoWithTag("VideoCall：$logTag","Lifecycle: onCreate")
        // Throws ClassCastException if the owner is not a FragmentActivity; the reference is kept
        // for launching the chat screen and sizing the small window.
        activity = lifecycleOwner as FragmentActivity
        activity?.let {
            // 创建音量控制辅助类
            volumeHelper = CallVolumeHelper(it)
        }

        // Owner-bound observers get values only once the owner is started, while observeForever
        // below delivers any current value at once, so engineObserver can start media before
        // updateViews launches the chat screen.
        observeViewModel(lifecycleOwner)

        // Two observers share callInfoLiveData and each is called on every change.
        viewModel.callInfoLiveData.observeForever(engineObserver)
        viewModel.callStatusLiveData.observeForever(mediaObserver)
        viewModel.callInfoLiveData.observeForever(callStateObserver)

        // 监听各项状态变化
        viewModel.activeLiveData.observeForever(connectionObserver)
        viewModel.micLiveData.observeForever(micObserver)
        viewModel.speakerLiveData.observeForever(speakerObserver)
        viewModel.cameraLiveData.observeForever(cameraObserver)
    }

    /** Activity onDestroy 时移除所有观察者，并释放 ViewModel 中的资源 */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        TaggedLogWriter.infoWithTag("VideoCall：$logTag","Lifecycle: onDestroy")
        // Each removal must pass the exact instance registered in onCreate; a missed one keeps
        // this object and its activity reachable from the ViewModel.
        viewModel.callInfoLiveData.removeObserver(engineObserver)
        viewModel.callStatusLiveData.removeObserver(mediaObserver)
        viewModel.callInfoLiveData.removeObserver(callStateObserver)
        viewModel.activeLiveData.removeObserver(connectionObserver)
        viewModel.micLiveData.removeObserver(micObserver)
        viewModel.speakerLiveData.removeObserver(speakerObserver)
        viewModel.cameraLiveData.removeObserver(cameraObserver)

        // 仍有通话状态时才 destroyLiveData
        if (viewModel.isCallActive() || viewModel.finishCall(force = false) || viewModel.callInfoLiveData.value != null) {
            // Reached when isCallActive() is true, else when finishCall(force = false) returns
            // true, else when call info is still set; the || short-circuits, so finishCall runs
            // only if isCallActive() is false.
            TaggedLogWriter.infoWithTag("VideoCall：$logTag","Lifecycle: onDestroy destroyLiveData")
            viewModel.destroyLiveData()
        }
        // 观察者已移除，这里直接停止媒体监听
        stopMedia()
    }

    /** Activity onPause：仅记录日志 */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        TaggedLogWriter.infoWithTag("VideoCall：$logTag","Lifecycle: onPause")
    }

    /** Activity onResume：仅记录日志 */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        TaggedLogWriter.infoWithTag("VideoCall：$logTag","Lifecycle: onResume")
    }

    /** Activity onStart 时同步活跃状态 */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @RequiresApi(Build.VERSION_CODES.M)
    fun onStart() {
        TaggedLogWriter.infoWithTag("VideoCall：$logTag","Lifecycle: onStart")
        // 通话中且处于活跃状态时，若应用不在前台则置为非活跃
        if (viewModel.callInfoLiveData.value != null && viewModel.activeLiveData.value == true) {
            // With a call in progress and active true, a background app sets active to false,
            // which connectionObserver then receives.
            val isForeground = AppStateMonitor.getInstance().isInForeground
            if (!isForeground) {
                // Setting value needs the main thread, which lifecycle callbacks run on.
                viewModel.activeLiveData.value = false
            }
        }
    }

    /** Activity onStop 时同步活跃状态 */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @RequiresApi(Build.VERSION_CODES.M)
    fun onStop() {
        TaggedLogWriter.infoWithTag("VideoCall：$logTag","Lifecycle: onStop")
        // 通话中且处于非活跃状态时，若应用在前台则置为活跃
        if (viewModel.callInfoLiveData.value != null && viewModel.activeLiveData.value == false) {
            // The reverse of onStart: an inactive call becomes active again if the app is in the
            // foreground.
            val isForeground = AppStateMonitor.getInstance().isInForeground
            if (isForeground) {
                viewModel.activeLiveData.value = true
            }
        }
    }

    /** 处理 Toast 事件，设备离线时弹窗，否则延迟 Toast */
    private fun showToast(toast: String?) {
        // Null and empty messages are ignored and not cleared.
        if (!toast.isNullOrEmpty()) {
            TaggedLogWriter.infoWithTag("VideoCall：$logTag","toastLiveData $toast")

            // Exact match against DEVICE_OFFLINE; only that text takes the dialog path.
            if (toast == DEVICE_OFFLINE) {
                notifyOfflineDialog(toast)
            } else {
                // The message is captured now, so clearing the toast below does not change what is
                // shown later.
                TaskExecutorManager.getInstance().postDelayed2(
                    { showToastDelayed(toast) }, 500
                )
            }

            // Cleared once handled, in either branch.
            viewModel.clearToast()
        }
    }


    /** 显示 Toast */
    private fun showToastDelayed(toast: String) {
        // Runs on the executor's delayed callback and sends the text to ErrorLogWriter.error.
        ErrorLogWriter.error(toast)
    }

    /** 通话信息变化回调，有通话信息时更新视图 */
    private fun onCallInfoChanged(callInfo: VideoCallViewModel.CallInfo?) {
        // Read only for the log line.
        val active = viewModel.activeLiveData.value
        TaggedLogWriter.infoWithTag("VideoCall：$logTag","initObserve $active , $callInfo")
        // Null call info only logs here; stopping media for that case is done by engineObserver.
        if (callInfo != null) {
            updateViews(callInfo)
        }
    }

    /** 通话状态变化回调，记录日志 */
    private fun logCallStatus(callStatus: Boolean?) {
        if (callStatus == false) {
            TaggedLogWriter.infoWithTag("VideoCall：$logTag","video call activity waiting 等待接听")
        } else if (callStatus == true) {
            TaggedLogWriter.infoWithTag("VideoCall：$logTag","video call activity calling 接通中")
        } else if (callStatus == null) {
            TaggedLogWriter.infoWithTag("VideoCall：$logTag","video call activity game over 通话结束")
        }
    }

    /** 计算过渡参数并启动视频通话页面 */
    private fun updateViews(callInfo: VideoCallViewModel.CallInfo?) {
        // Missing call info becomes an empty id, passed as is to the engine.
        val deviceId = callInfo?.sessionId ?: ""
        // Throws if activity is null, that is, if called before onCreate.
        val act = activity as Context

        val sizeParam = AppUtils2
        val smallPx = sizeParam.dpToPxLarge(act)
        val tinyPx = sizeParam.dpToPxMedium(act)
        val offsetPx = sizeParam.getEngineOffsetPx()
        val screenWidth = sizeParam.getScreenWidth(act)
        val statusBarHeight = TransitionHelper.getStatusBarHeight(act)

        // Example: status bar 72 px and offset 24 px give top 96; with smallPx 300, tinyPx 400 and
        // screen width 1080, the rect is left 780, top 96, right 1080, bottom 496.
        val statusOffset = statusBarHeight + offsetPx
        val param = TransitionParam().apply {
            width = smallPx
            height = tinyPx
            // The float window's place: the top right corner under the status bar.
            left = screenWidth - smallPx
            top = statusOffset
            right = screenWidth
            bottom = statusOffset + tinyPx
        }

        val callingParty = callInfo?.callingParty
        // Null callingParty, including null call info, skips the launch and only logs.
        when (callingParty) {
            true -> {
                // 本端作为呼叫方
                activity?.let {
                    // Both branches make the same launch and differ only in the role flag.
                    VideoRtcEngine.getInstance()?.startVideoChatActivity(it, deviceId, true, param)
                }
            }
            false -> {
                // 本端作为被叫方
                activity?.let {
                    VideoRtcEngine.getInstance()?.startVideoChatActivity(it, deviceId, false, param)
                }
            }
            else -> {
                TaggedLogWriter.infoWithTag("VideoCall：$logTag","updateViews isCallingParty is null")
            }
        }
    }

    /** 启动媒体处理（音量监听） */
    private fun startMedia(isCalling: Boolean) {
        TaggedLogWriter.infoWithTag("VideoCall：$logTag","Lifecycle: startMedia")
        // Does nothing while volumeHelper is null, which it is until onCreate.
        volumeHelper?.startListening(isCalling)
    }

    /** 停止媒体处理 */
    private fun stopMedia() {
        TaggedLogWriter.infoWithTag("VideoCall：$logTag","Lifecycle: stopMedia")
        // May run several times per call: when answered, when call info turns null, and again in
        // onDestroy.
        volumeHelper?.stopListening()
    }

    /** 通知 VideoRtcEngine 显示离线弹窗 */
    private fun notifyOfflineDialog(message: String) {
        val callInfo = viewModel.callInfoLiveData.value
        // Without current call info there is no session id, so the offline message is dropped and
        // no toast is shown either.
        if (callInfo != null) {
            VideoRtcEngine.getInstance()?.notifyOfflineDialog(callInfo.sessionId, message)
        }
    }

    companion object {
        /**
         * Compared by equality in showToast to choose the dialog path.
         */
        private const val DEVICE_OFFLINE = "该设备已离线"
    }
}
