/*
 * Runs one remote audio or video call between this app and a device. It handles both the caller
 * side and the callee side, and publishes call state to the UI through LiveData. Call signalling
 * goes over two paths: HTTP requests on api (apply, reply, ready, heartbeat, finish) and pushed
 * TcpMessage objects, which handleTcpMessage dispatches on the main thread. Media goes through
 * ZmsEngine: openDevice creates camera and mic sources, startPushStream sends them,
 * startPullStream receives the peer, and preview objects draw into TextureView surfaces. Ring,
 * maximum-duration and heartbeat coroutines run alongside the call, and every way of ending a call
 * converges on resetAllInfo plus leaveChannel. leaveChannel stops the engine, releases the SDK and
 * fires callEnd.
 */
package com.syronix.iot.union.ui.videocall

import android.app.Application
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Build
import android.view.Surface
import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.syronix.iot.mid.tcp.bean.receive.RemoteVideoCallConfigBeanData
import com.syronix.iot.mid.tcp.bean.receive.RemoteVideoCallDeviceAccept
import com.syronix.iot.mid.tcp.bean.receive.RemoteVideoCallDeviceFinish
import com.syronix.iot.mid.tcp.bean.receive.RemoteVideoCallDeviceReject
import com.syronix.iot.mid.tcp.bean.receive.RemoteVideoCallDeviceRequest
import com.syronix.iot.mid.tcp.bean.receive.RemoteVideoCallInfoBeanData
import com.syronix.iot.mod.tcp.TcpMessage
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppRemoteVideoCallApi
import com.syronix.iot.union.mid.app_api.bean.RemoteVideoCallApplyResponseData
import com.syronix.iot.union.mid.app_api.bean.RemoteVideoCallConfigData
import com.syronix.iot.union.mid.app_api.bean.RemoteVideoCallInfoData
import com.syronix.iot.union.mid.app_api.bean.RemoteVideoCallReadyResponseData
import com.syronix.iot.union.mod.tools.notification.NotificationChannel
import com.dradenor.nlog.core.Constants.ActionType
import com.dradenor.zms.avsource.ZmsAVSourceManager
import com.dradenor.zms.avsource.ZmsAudioSource
import com.dradenor.zms.avsource.ZmsVideoSource
import com.dradenor.zms.callback.ICreatePullStreamCallback
import com.dradenor.zms.callback.ZmsRunningEvent
import com.dradenor.zms.constants.PullStreamOptions
import com.dradenor.zms.constants.PushStreamOptions
import com.dradenor.zms.constants.ZmsEngineConfig
import com.dradenor.zms.constants.ZmsEngineStreamDefinition
import com.dradenor.zms.constants.ZmsEngineStreamMode
import com.dradenor.zms.engine_stream.StreamAVSource
import com.dradenor.zms.engine_stream.StreamVideoRender
import com.dradenor.zms.engine_stream.SurfaceMode
import com.dradenor.zms.engine_stream.ZmsEngine
import com.dradenor.zms.engine_stream.ZmsEngineInputStream
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream
import com.dradenor.zms.engine_stream.ZmsEnginePreview
import app.callinfo.Profile
import app.device.config.DeviceLookup
import app.base.DeviceInfo2
import app.log.init.Logger
import app.notification.channel.UnionNotifier
import app.time.TimeFormatter
import app.call.CallStateChecker
import app.video.VideoViewManager
import app.net.model.ApiResult
import iot.config.AppConfig
import com.dradenor.base.ApplicationStatus
import app.analytics.EventTracker
import liveeventbus.api.EventBus
import union.tcp.TcpFacade
import app.network.NetworkHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Every request through api is wrapped the same way. An HTTP success with a body code of 200
 * becomes ApiResult.Success carrying body.data. Any other code, an HTTP error, or a thrown
 * exception becomes ApiResult.Failure, so the callers only ever branch on the result type.
 */
class PadVideoCallViewModel constructor(val api: AppRemoteVideoCallApi) : ViewModel() {

    /**
     * The leading and trailing spaces are kept, and logTag() adds a "VideoCall:" or "AudioCall:"
     * prefix in front of this value.
     */
    private val TAG = " VideoCallViewModel "
    private val gson = Gson()
    /**
     * childId and sn are set either by callingPartyDial or by an accepted incoming request. They
     * are passed unchanged to every HTTP request, and resetAllInfo does not clear them.
     */
    private var childId: String? = null
    private var sn: String? = null
    /**
     * This scope is not tied to the ViewModel lifecycle, so onCleared does not cancel it. The SDK
     * init work, the heartbeat loop and the speed measurement that run in it stop only through
     * explicit cancellation, such as stopHeartbeatTimer.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val heartbeatMaxCount: Int = 300
    /**
     * 300 * 60 = 18,000. This caps the heartbeat counter; once the counter passes the cap, the
     * heartbeat loop exits.
     */
    private val maxCallDurationSeconds: Int = heartbeatMaxCount * 60
    private val minHeartbeatInterval = 30L  // 最小心跳间隔（秒）
    private val netSpeedThreshold = 500.0  // 网速阈值 kbps
    private val defaultHeartbeatTimeout = 90L  // 心跳超时默认值（秒）
    /**
     * Length of the window opened by handleTcpStartup. During this window, call messages are
     * buffered instead of being handled.
     */
    private val tcpStartupWindowMillis = 3_000L
    /**
     * Counter advanced by one on each 800 ms tick of the heartbeat loop. startHeartbeatTimer seeds
     * it from connectStartTime, and resetStreamState sets it back to 0.
     */
    private var elapsedSecondsHeartBeat: Long = 0L
    /**
     * Whole seconds since the last input-stream frame detail, as computed in
     * checkHeartbeatTimeout. netSpeedMeasure reads it to decide which network to blame.
     */
    private var heartbeatElapsedSeconds: Long = 0L
    /**
     * Last measured download speed in kbps. A value of 0.0 means no measurement has been taken
     * yet, and neither warning branch treats 0.0 as a slow network.
     */
    private var netSpeed: Double = 0.0
    /**
     * Time in epoch milliseconds of the last onInputStreamFrameDetail callback. Zero means
     * unseeded: the next timeout check stores the current time here instead of reporting a
     * timeout.
     */
    private var lastHeartbeatTime = 0L
    /**
     * Multiplier applied to the heartbeat timeout in checkHeartbeatTimeout. Only the value 1 is
     * ever assigned in this class.
     */
    private var heartbeatInterval: Int = 1
    private var durationJob: Job? = null  // 通话时长计时器
    /**
     * The four timeout jobs below, together with durationJob, are all cancelled in resetAllInfo,
     * so a timer left over from an ended call cannot fire.
     */
    private var calledPartyCancelJob: Job? = null
    private var calledPartyHangupJob: Job? = null
    private var callingPartyCancelJob: Job? = null
    private var callingPartyHangupJob: Job? = null
    private var heartbeatJob: Job? = null
    /**
     * Values sent in the next heartbeat. The mute methods set "-1" or "1", and sentHeartbeat puts
     * both back to "0" after its request finishes, so each change is reported in only one
     * heartbeat.
     */
    private var audioSwitch: String = "0"
    private var videoSwitch: String = "0"

    //判断是否是视频通话
    var isVideoCall = true
        private set

    //是否是前置摄像头
    private var frontCameraFlag = true
    var screenLockFlag = false
    @get:JvmName("fromRemoteSupervise") @set:JvmName("fromRemoteSupervise")
    var isFromRemoteSupervise = false
    var sdkInitFailed = false
    /**
     * Set by openDevice when the camera or mic has not yet reported a successful start.
     * startLocalPreviewAndPush clears it, so while it is true the caller still has to start
     * pushing.
     */
    var pendingPushStartAfterJoin = false
        private set
    /**
     * True only while the handleTcpStartup window is open. pendingTcpMessages holds the call
     * messages received during that window.
     */
    private var tcpStartupPending: Boolean = false
    private var pendingTcpMessages: MutableList<TcpMessage> = ArrayList()
    @get:JvmName("inChannel") @set:JvmName("inChannel")
    var isInChannel: Boolean = false
        private set
    /**
     * Refreshed from the user cache on every incoming request, then compared with the request's
     * replyUserId.
     */
    private var currentUserId: Long = UCache.getUser().userId

    /**
     * engineReady, remoteStreamConnected and outputStreamConnected are written only by the
     * runningEvent callbacks, always on the main thread.
     */
    private var engineReady: Boolean = false
    private var remoteStreamConnected: Boolean = false
    private var outputStreamConnected: Boolean = false

    /**
     * The engine is created inside priInitSDK and released through priReleaseSDK. The preview,
     * stream and source fields below are all produced by this engine or by avSourceManager, and
     * they are null until then.
     */
    var zmsEngine: ZmsEngine? = null
    private var avSourceManager: ZmsAVSourceManager? = null
    private var cameraSource: ZmsVideoSource? = null
    private var micSource: ZmsAudioSource? = null
    private var localAVSource: StreamAVSource? = null
    private var localRender: StreamVideoRender? = null
    private var localSurfaceMode: SurfaceMode? = null
    var localPreview: ZmsEnginePreview? = null
        private set
    var inputStream: ZmsEngineInputStream? = null
    var remotePreview: ZmsEnginePreview? = null
    var remoteRender: StreamVideoRender? = null
    var remoteSurfaceMode: SurfaceMode? = null
    var remoteAVSource: StreamAVSource? = null
    var remoteSurface: Surface? = null
    var pushStream: ZmsEngineOutputStream? = null
    /**
     * True from the moment the push stream is started until priStopPushStream runs. mutePushAudio
     * only logs it.
     */
    private var pushing: Boolean = false

    /**
     * Set from the apply response when this side calls, or from the incoming request when this
     * side is called. priInitSDK and both stream setups read room, token, stream ids and protocol
     * from it.
     */
    private val mutableCallConfigData: OnceMutableLiveData<RemoteVideoCallConfigData> = OnceMutableLiveData()
    val callConfigData: LiveData<RemoteVideoCallConfigData> = mutableCallConfigData
    /**
     * Source of the applyId, heartbeat interval and timeout, and the connect start and expire
     * times. The ready and heartbeat responses replace it, so the timer values can change while a
     * call is running.
     */
    val mutableConnectInfo: OnceMutableLiveData<RemoteVideoCallInfoData> = OnceMutableLiveData()
    val connectInfo: LiveData<RemoteVideoCallInfoData> = mutableConnectInfo
    private val mutableSdkInit: OnceMutableLiveData<Boolean> = OnceMutableLiveData()
    val sdkInit: LiveData<Boolean> = mutableSdkInit
    private val mutableDeviceInit: OnceMutableLiveData<Boolean> = OnceMutableLiveData()
    private val deviceInit: LiveData<Boolean> = mutableDeviceInit
    val mutableInitDone: OnceMutableLiveData<Boolean> = OnceMutableLiveData()
    private val initDone: LiveData<Boolean> = mutableInitDone
    private val mutableJoinChannel: OnceMutableLiveData<Unit> = OnceMutableLiveData()
    val joinChannel: LiveData<Unit> = mutableJoinChannel
    private val mutableStopPreview: OnceMutableLiveData<Unit> = OnceMutableLiveData()
    val stopPreview: LiveData<Unit> = mutableStopPreview
    private val mutableSDKSuccess: OnceMutableLiveData<Boolean> = OnceMutableLiveData()
    val sdkSuccess: LiveData<Boolean> = mutableSDKSuccess
    private val mutableRemoteStreamFail: OnceMutableLiveData<Unit> = OnceMutableLiveData()
    val remoteStreamFail: LiveData<Unit> = mutableRemoteStreamFail
    private val mutableMuteCamera: OnceMutableLiveData<Unit> = OnceMutableLiveData()
    val muteCamera: LiveData<Unit> = mutableMuteCamera
    val mutableCallEnd: OnceMutableLiveData<Unit> = OnceMutableLiveData()
    val callEnd: LiveData<Unit> = mutableCallEnd
    private val mutableHeartbeatPing: OnceMutableLiveData<Unit> = OnceMutableLiveData()
    val heartbeatPing: LiveData<Unit> = mutableHeartbeatPing

    /**
     * isAnsweredLiveData uses three states. Null means no call, false means ringing (set by dial
     * or by an incoming request), and true means answered (set by joinChannel). Several checks
     * compare it with exactly false or exactly true, so null takes neither branch.
     */
    val callInfoLiveData: MutableLiveData<CallInfo> by lazy { MutableLiveData<CallInfo>() }
    val isAnsweredLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val toastLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val isMinimizedLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val callDurationLiveData: MutableLiveData<Long> by lazy { MutableLiveData<Long>() }
    val mutedLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val audioRouteLiveData: MutableLiveData<PadVideoCallUtils.CallAudioRoute> by lazy {
        MutableLiveData<PadVideoCallUtils.CallAudioRoute>()
    }
    val localCameraLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val localMicLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val remoteCameraLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val bigContainerLocal: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val remoteStateChange: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    /**
     * The getters and one-line functions from here down are alternate names that forward to the
     * fields and methods declared elsewhere in this class. Some of them carry JvmName annotations
     * so that Java callers see distinct accessor names.
     */
    val mutableCallInfo get() = callInfoLiveData
    val mutableAnswered get() = isAnsweredLiveData
    val mutableMinimized get() = isMinimizedLiveData
    val minimizedLiveData get() = isMinimizedLiveData
    val mutableLocalCamera get() = localCameraLiveData
    val mutableRemoteCamera get() = remoteCameraLiveData
    val mutableLocalMic get() = localMicLiveData
    val bigContainerLiveData get() = bigContainerLocal
    val mutableToast get() = toastLiveData
    val mutableAudioRoute get() = audioRouteLiveData
    val remoteInputStream get() = inputStream
    val localCamera get() = localCameraLiveData
    val remoteStateMutable get() = remoteStateChange
    val cameraMuteLiveData get() = muteCamera
    private val mutableSdkReady: OnceMutableLiveData<Boolean> = OnceMutableLiveData()
    val sdkReadyLiveData: LiveData<Boolean> = mutableSdkReady
    private val mutableStreamFailed: OnceMutableLiveData<Unit> = OnceMutableLiveData()
    val streamFailedLiveData: LiveData<Unit> = mutableStreamFailed
    private val mutableCanJoinChannel: OnceMutableLiveData<Unit> = OnceMutableLiveData()
    /**
     * callEndLiveData is backed by mutableCanJoinChannel. Only emitCallEnd fires it; leaveChannel
     * does not, because leaveChannel posts to callEnd instead.
     */
    val callEndLiveData: LiveData<Unit> = mutableCanJoinChannel
    val leaveChannelLiveData get() = callEnd
    val sdkInitLiveData get() = sdkInit
    val joinChannelLiveData get() = joinChannel
    val heartbeatTickLiveData get() = heartbeatPing
    val isPendingPushStart: Boolean @JvmName("pendingPushStart") get() = pendingPushStartAfterJoin
    fun emitCallEnd() { mutableCanJoinChannel.value = Unit }
    fun clearRemoteVideo() = clearRemoteCamera()
    fun isReadyToStream() = isInitReady()
    fun emitCameraMuteEvent() = notifyMuteCamera()
    fun getHeartbeatIntervalSeconds() = currentHeartbeatInterval()
    fun endCallWithTip(message: String) = endCallWithError(message)
    fun endCallAndLeave() = cancelAndHangup()
    fun releaseSdk() = resetAndReleaseSDK()
    /**
     * checkState is passed through as showToast. When it is true, a call in progress also shows
     * the in-call toast.
     */
    fun needsDestroy(checkState: Boolean) = isCalling(showToast = checkState)
    fun startRemotePull(view: TextureView?) = startPullStream(view)
    fun getMCallInfo() = callInfoLiveData
    fun isFromRemoteSupervise() = isFromRemoteSupervise
    fun setFromRemoteSupervise(value: Boolean) { isFromRemoteSupervise = value }
    fun isSdkInitFailed() = sdkInitFailed
    fun isPendingPushStart() = pendingPushStartAfterJoin
    @get:JvmName("pendingRemoteStart") @set:JvmName("pendingRemoteStart")
    var isPendingRemoteStart = false
    fun isPendingRemoteStart() = isPendingRemoteStart
    fun setPendingRemoteStart(value: Boolean) { isPendingRemoteStart = value }
    fun setVideoMuted(muted: Boolean) = mutePushVideo(muted)
    fun setAudioMuted(muted: Boolean, source: String) = mutePushAudio(muted, source)
    fun updateAudioRoute(route: PadVideoCallUtils.CallAudioRoute) = updatePadAudioRoute(route)
    fun setAudioRoute(route: PadVideoCallUtils.CallAudioRoute) = updatePadAudioRoute(route)
    fun onJoinChannelSuccess() = joinChannelSuccess()
    /**
     * The context is cast to Application, so this relies on applicationContext being an
     * Application instance.
     */
    fun initRtcListeners(context: Context) = init(context.applicationContext as Application)
    fun handleMachineStartTrans(view: TextureView?) = setupLocalVideo(view)
    /**
     * Only resets isPendingRemoteStart. The rest of the teardown happens in leaveChannel.
     */
    fun handleLeaveChannelFinished() { isPendingRemoteStart = false }

    //ZMS SDK 回调，均切到主线程处理
    private val runningEvent = object : ZmsRunningEvent() {
        // The tip is divided by 1024 only for the log line. For example, a tip of 2048 is logged
        // as 2.0KB.
        override fun onAccMobileRxTip(engine: ZmsEngine?, tip: Long) {
            Logger.info(logTag(), "onAccMobileRxTip data consumption: ${tip * 1.0 / 1024}KB")
        }

        // A failed input connection ends the call through onStreamConnectFailed. The same thing
        // happens for a failed output connection.
        override fun onInputStreamConnFailed(engine: ZmsEngine?, stream: ZmsEngineInputStream?) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onInputStreamConnFailed $stream")
                onStreamConnectFailed()
            }
        }

        override fun onInputStreamConnected(engine: ZmsEngine?, stream: ZmsEngineInputStream?) {
            viewModelScope.launch(Dispatchers.Main) {
                remoteStreamConnected = true
                Logger.info(logTag(), "onInputStreamConnected $stream")
            }
        }

        override fun onInputStreamDisconnect(engine: ZmsEngine?, stream: ZmsEngineInputStream?) {
            viewModelScope.launch(Dispatchers.Main) {
                remoteStreamConnected = false
                Logger.info(logTag(), "onInputStreamDisconnect $stream")
            }
        }

        override fun onInputStreamFailed(engine: ZmsEngine?, stream: ZmsEngineInputStream?, err: Int, errMsg: String?) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onInputStreamFailed $stream")
            }
        }

        override fun onInputStreamFirstFrame(engine: ZmsEngine?, stream: ZmsEngineInputStream?) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onInputStreamFirstFrame $stream")
            }
        }

        // Each frame-detail callback counts as proof that the peer is alive. checkHeartbeatTimeout
        // measures silence from the time stored here.
        override fun onInputStreamFrameDetail(engine: ZmsEngine?, stream: ZmsEngineInputStream?, json: String?) {
            viewModelScope.launch(Dispatchers.Main) {
                lastHeartbeatTime = System.currentTimeMillis()
            }
        }

        override fun onInputStreamReconnected(engine: ZmsEngine?, stream: ZmsEngineInputStream?) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onInputStreamReconnected $stream")
            }
        }

        override fun onInputStreamSetStreamChangeSuccess(
            engine: ZmsEngine?, stream: ZmsEngineInputStream?, mode: ZmsEngineStreamMode?
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onInputStreamSetStreamChangeSuccess $stream $mode")
            }
        }

        override fun onInputStreamSetStreamModeDisconnect(engine: ZmsEngine?, stream: ZmsEngineInputStream?) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onInputStreamSetStreamModeDisconnect $stream")
            }
        }

        override fun onInputStreamSetStreamModeFailed(
            engine: ZmsEngine?, stream: ZmsEngineInputStream?, mode: ZmsEngineStreamMode?, err: Int, errMsg: String?
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onInputStreamSetStreamModeFailed $stream $mode $err $errMsg")
            }
        }

        override fun onInputStreamStartSwitchDefinition(engine: ZmsEngine?, stream: ZmsEngineInputStream?) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onInputStreamStartSwitchDefinition $stream")
            }
        }

        override fun onInputStreamVideoSizeChanged(
            engine: ZmsEngine?, stream: ZmsEngineInputStream?, width: Int, height: Int
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onInputStreamVideoSizeChanged $stream $width $height")
            }
        }

        override fun onOutputStreamConnFailed(engine: ZmsEngine?, stream: ZmsEngineOutputStream?) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onOutputStreamConnFailed $stream")
                onStreamConnectFailed()
            }
        }

        override fun onOutputStreamConnected(engine: ZmsEngine?, stream: ZmsEngineOutputStream?) {
            viewModelScope.launch(Dispatchers.Main) {
                outputStreamConnected = true
                Logger.info(logTag(), "onOutputStreamConnected $stream")
            }
        }

        override fun onOutputStreamDisconnect(engine: ZmsEngine?, stream: ZmsEngineOutputStream?) {
            viewModelScope.launch(Dispatchers.Main) {
                outputStreamConnected = false
                Logger.info(logTag(), "onOutputStreamDisconnect $stream")
            }
        }

        override fun onOutputStreamFailed(engine: ZmsEngine?, stream: ZmsEngineOutputStream?, err: Int, errMsg: String?) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onOutputStreamFailed $stream $err $errMsg")
            }
        }

        override fun onOutputStreamReconnected(engine: ZmsEngine?, stream: ZmsEngineOutputStream?) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onOutputStreamReconnected $stream")
            }
        }

        override fun onOutputStreamSetStreamModeDisconnect(engine: ZmsEngine?, stream: ZmsEngineOutputStream?) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onOutputStreamSetStreamModeDisconnect $stream")
            }
        }

        override fun onOutputStreamSetStreamModeFailed(
            engine: ZmsEngine?, stream: ZmsEngineOutputStream?, mode: ZmsEngineStreamMode?, err: Int, errMsg: String?
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onOutputStreamSetStreamModeFailed $stream $mode $err $errMsg")
            }
        }

        override fun onOutputStreamSetStreamModeSuccess(
            engine: ZmsEngine?, stream: ZmsEngineOutputStream?, mode: ZmsEngineStreamMode?
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onOutputStreamSetStreamModeSuccess $stream $mode")
            }
        }

        override fun onPreviewFailed(engine: ZmsEngine?, preview: ZmsEnginePreview?, err: Int, errMsg: String?) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onPreviewFailed $preview $err $errMsg")
            }
        }

        // Compares the preview against the stored preview references. The remote preview sets
        // sdkReady to true, and the local preview fires the streamFailed event. Any other preview
        // only reaches the log line.
        override fun onPreviewFirstFrame(engine: ZmsEngine?, preview: ZmsEnginePreview?) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onPreviewFirstFrame $preview")
                when (preview) {
                    remotePreview -> mutableSdkReady.value = true
                    localPreview -> mutableStreamFailed.value = Unit
                }
            }
        }

        override fun onPreviewSuccess(engine: ZmsEngine?, preview: ZmsEnginePreview?) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onPreviewSuccess $preview")
            }
        }

        // engineReady is cleared when the engine release finishes and set again by
        // onZmsEngineSuccess.
        override fun onReleaseEngineFinished(engine: ZmsEngine?) {
            viewModelScope.launch(Dispatchers.Main) {
                engineReady = false
                Logger.info(logTag(), "onReleaseEngineFinished")
            }
        }

        override fun onZmsEngineFailed(engine: ZmsEngine?, err: Int, errMsg: String?) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger.info(logTag(), "onZmsEngineFailed $errMsg")
            }
        }

        override fun onZmsEngineSuccess(engine: ZmsEngine?) {
            viewModelScope.launch(Dispatchers.Main) {
                engineReady = true
                Logger.info(logTag(), "onZmsEngineSuccess")
            }
        }
    }

    /**
     * Reads isVideoCall on every call, so log lines written after the call type changes carry the
     * new prefix.
     */
    fun logTag(): String {
        return if (isVideoCall) "VideoCall:$TAG" else "AudioCall:$TAG"
    }

    val logTag get() = logTag()

    @JvmName("isVideoCallNow") fun isVideoCall() = isVideoCall

    @JvmName("isInChannelNow") fun isInChannel() = isInChannel

    /**
     * Must run before a call is handled. It registers the TCP listener and wires the engine
     * callbacks to the hangup and answer methods below.
     */
    fun init(context: Application) {
        //监听tcpMessage
        TcpFacade.addMessageCallback(this) { tcpMessage: TcpMessage -> handleTcpMessage(tcpMessage) }
        // If PadVideoRtcEngine.instance is null, nothing is initialized and none of the loader
        // callbacks can fire.
        PadVideoRtcEngine.instance?.initialize(context, object : IPadVideoLoader {
            override fun callInAnswer() {
                calledPartyAnswer()
                Logger.info(logTag(), "IVideoLoader: callInAnswer")
            }

            override fun callInHangup() {
                // Passing "已拒绝" matters here. calledPartyHangup treats exactly this text as a
                // decline, and while the call is unanswered a decline is sent as a REJECT reply
                // rather than a finish request.
                calledPartyHangup("已拒绝")
                Logger.info(logTag(), "IVideoLoader: callInHangup")
            }

            override fun callOutHangup() {
                callingPartyHangup()
                Logger.info(logTag(), "IVideoLoader: callOutHangup")
            }

            override fun cancelOrHangup() {
                cancelAndHangup()
                Logger.info(logTag(), "IVideoLoader: cancelOrHangup")
            }
        })
    }

    private fun handleTcpMessage(tcpMessage: TcpMessage) {
        Logger.info(logTag(), "handleTcpMessage: type=${tcpMessage.javaClass} tcpMessage = ${gson.toJson(tcpMessage)}")
        // 启动窗口内的通话消息先缓存，窗口结束后只处理最后一条
        if (tcpStartupPending && (tcpMessage is RemoteVideoCallDeviceAccept ||
                    tcpMessage is RemoteVideoCallDeviceReject ||
                    tcpMessage is RemoteVideoCallDeviceRequest ||
                    tcpMessage is RemoteVideoCallDeviceFinish)
        ) {
            // Only the four call message types are buffered. Any other message type is handled
            // immediately even while the window is open.
            pendingTcpMessages.add(tcpMessage)
            return
        }
        // Dispatch is moved to the main thread because every branch writes LiveData values with
        // setValue.
        viewModelScope.launch(Dispatchers.Main) {
            when (tcpMessage) {
                //呼叫中（被叫方 app） 收到请求
                is RemoteVideoCallDeviceRequest -> calledPartyReceiveRequest(tcpMessage)
                //呼叫中（被叫方 app） 收到对方结束
                is RemoteVideoCallDeviceFinish -> {
                    // A finish message for another applyId is ignored, so a stale finish cannot
                    // end a newer call. The toast depends on whether the current call had been
                    // answered.
                    if (isNotCurrentSession(tcpMessage.applyId)) {
                        Logger.info(logTag(), "handleTcpMessage: finish Ignore")
                    } else {
                        toastLiveData.value = if (isAnsweredLiveData.value == true) "通话结束" else "通话已取消"
                        endCallOperator()
                    }
                }
                //呼叫中（主动方 app） 收到 接听
                is RemoteVideoCallDeviceAccept -> callingPartyReceiveAccept()
                //呼叫中（主动方 app） 收到 拒绝
                is RemoteVideoCallDeviceReject -> callingPartyReceiveReject(tcpMessage)
                else -> {
                    Logger.info(logTag(), "handleTcpMessage: else tcpMessage = ${gson.toJson(tcpMessage)}")
                }
            }
        }
    }

    /**
     * After the 3,000 ms window, only the last buffered message is replayed. For example, an
     * accept followed by a finish inside the window results in the finish alone being handled. The
     * flag is cleared before the replay so the message is not buffered a second time.
     */
    fun handleTcpStartup() {
        viewModelScope.launch(Dispatchers.Main) {
            tcpStartupPending = true
            delay(tcpStartupWindowMillis)
            tcpStartupPending = false
            if (pendingTcpMessages.isNotEmpty()) {
                Logger.log("handleTcpStartup ${pendingTcpMessages.last()} ")
                handleTcpMessage(pendingTcpMessages.last())
                pendingTcpMessages.clear()
            }
        }
    }

    /**
     * Returns early once the SDK is marked initialized. Setting the value to false marks an init
     * in progress until the manager callback in priInitSDK sets it to true or onInitSDKFailed
     * runs.
     */
    fun rtcInitSdk(context: Context) {
        if (mutableSdkInit.value == true) return
        mutableSdkInit.value = false
        sdkInitFailed = false
        priInitSDK(context)
    }

    /**
     * Outgoing call. The call type and supervise flag are stored first because logTag and the
     * apply request read them. The call info is published only after the apply request succeeds.
     */
    fun callingPartyDial(
        toProfile: Profile,
        childId: String? = null,
        sn: String? = null,
        isVideoCall: Boolean = true,
        fromRemoteSupervise: Boolean = false
    ) {
        this.isVideoCall = isVideoCall
        this.isFromRemoteSupervise = fromRemoteSupervise
        Logger.info(logTag(), "callingPartyDial App给智能设备呼叫: toProfile = ${gson.toJson(toProfile)}")
        // A second dial while a call exists shows the in-call toast instead of dialling. The event
        // tracking further down runs in both cases.
        if (callInfoLiveData.value == null) {
            Logger.info(logTag(), "callingPartyDial: set call tcp data")
            // The session stays empty until the apply response supplies an applyId. Because
            // callInfo is not published before then, no heartbeat or finish request can use this
            // empty value.
            val callInfo = CallInfo(
                isCallingParty = true,
                session = "",
                fromId = 0L,
                toId = 0L,
                toProfile = toProfile
            )
            isMinimizedLiveData.value = false
            isAnsweredLiveData.value = false
            this.childId = childId
            this.sn = sn
            // The heartbeat loop starts before callInfo is published. Until the apply request
            // succeeds, sentHeartbeat finds no callInfo and sends nothing.
            startHeartbeatTimer()
            viewModelScope.launch {
                val result = try {
                    val response = api.postRemoteCallApplyWithResponse(
                        childId,
                        sn,
                        if (this@PadVideoCallViewModel.isVideoCall) "VIDEO" else "AUDIO"
                    )
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null && body.code == 200) {
                            ApiResult.Success(body.data)
                        } else {
                            ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                        }
                    } else {
                        ApiResult.Failure(statusCode = response.code(), detail = response.message())
                    }
                } catch (e: Throwable) {
                    ApiResult.Failure(cause = e)
                }
                if (result is ApiResult.Success) {
                    // A successful result whose data is null leaves both config and connect info
                    // null. The session then falls back to "".
                    val data = result.data as RemoteVideoCallApplyResponseData?
                    mutableCallConfigData.value = data?.connectConfig
                    mutableConnectInfo.value = data?.connectInfo
                    callInfo.session = mutableConnectInfo.value?.applyId ?: ""
                    callInfoLiveData.value = callInfo
                    // Starts the 60 s no-answer timer for this session. The timer is ignored if
                    // the call has been answered or replaced by then.
                    startCallingPartyCancelForTimeoutJob(callInfo.session)
                } else {
                    Logger.debug(logTag(), "apply error $result")
                    // On failure the call ends with the ApiResult's text as the toast, through
                    // endCallWithError.
                    endCallWithError(result.toString())
                }
            }
        } else {
            Logger.info(logTag(), "callingPartyDial: Ignore")
            toastLiveData.value = "正在通话中"
        }
        // Both timestamps come from one Date, so the time and the date recorded in the event
        // always match.
        val time = Date()
        val hourTime: String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(time)
        val yearTime: String = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(time)
        EventTracker.track(
            "GQH_024",
            ActionType.CLICK,
            "call_type",
            if (this.isVideoCall) "1" else "2",
            "call_begintime",
            hourTime,
            "call_date",
            yearTime
        )
    }

    /**
     * Stops the heartbeat, clears call, mute, minimize and answer state, and cancels every timeout
     * and duration job. It does not touch the SDK or the channel, which is why it is paired with
     * leaveChannel.
     */
    private fun resetAllInfo() {
        stopHeartbeatTimer()
        clearCallInfo()
        clearMuted()
        clearMinimized()
        clearAnswered()
        isInChannel = false
        Logger.info(logTag(), "resetAllInfo")
        calledPartyCancelJob?.cancel()
        calledPartyHangupJob?.cancel()
        callingPartyCancelJob?.cancel()
        callingPartyHangupJob?.cancel()
        durationJob?.cancel()
    }

    /**
     * resetAllInfo runs first and clears callInfo synchronously. The body of leaveChannel runs
     * later in its launched coroutine.
     */
    fun endCallOperator() {
        resetAllInfo()
        leaveChannel()
    }

    /**
     * 呼叫中（被叫方 app） 收到呼叫申请
     */
    private fun calledPartyReceiveRequest(remoteVideoCallRequest: RemoteVideoCallDeviceRequest) {
        currentUserId = UCache.getUser().userId
        val childId = remoteVideoCallRequest.connectInfo?.applyUserId?.toString()
        val sn = remoteVideoCallRequest.connectInfo?.sn
        Logger.info(logTag(), "handleTcpMessage: calledPartyReceiveRequest $childId $sn")
        val device = DeviceLookup.findDeviceBySn(sn)
        if (device != null && sn != null) {
            // This compares the request's user id with the one just read from the user cache. A
            // request meant for another account is dropped without any reply.
            if (remoteVideoCallRequest.connectInfo?.replyUserId != currentUserId) {
                Logger.info(
                    logTag(),
                    "handleTcpMessage: calledPartyReceiveRequest ignore invalid replyUserId:" +
                            "${remoteVideoCallRequest.connectInfo?.replyUserId}"
                )
                return
            }
            if (remoteVideoCallRequest.connectInfo?.connectType != "VIDEO" &&
                remoteVideoCallRequest.connectInfo?.connectType != "AUDIO"
            ) {
                Logger.info(
                    logTag(),
                    "handleTcpMessage: calledPartyReceiveRequest invalid connectType:" +
                            "${remoteVideoCallRequest.connectInfo?.connectType}"
                )
                return
            }
            // isCalling() is called here with its default showToast of true. A request that
            // arrives during a call therefore shows the in-call toast and is answered with a BUSY
            // reject.
            if (!CallStateChecker.isAudioCalling() && !CallStateChecker.isPhoneCalling() && !isCalling()) {
                // Posts the event only when the request is accepted as a new call.
                EventBus.get("FinishByOtherFunction").post(Unit)
                this.childId = childId
                this.sn = sn
                mutableCallConfigData.value = remoteVideoCallRequest.connectConfig?.let { toConfigData(it) }
                mutableConnectInfo.value = remoteVideoCallRequest.connectInfo?.let { toInfoData(it) }
                isVideoCall = remoteVideoCallRequest.connectInfo?.connectType == "VIDEO"
                // Uses the applicant's name from the request, and falls back to the child found by
                // applyUserId. If applyUserId is null, 0 is used for that lookup.
                val name = remoteVideoCallRequest.connectInfo?.applyUserName
                    ?: DeviceLookup.findChild(remoteVideoCallRequest.connectInfo?.applyUserId ?: 0L)?.name
                val avatar = remoteVideoCallRequest.connectInfo?.applyAvatar
                val fromProfile = Profile(name, avatar, device.name)
                val applyId = mutableConnectInfo.value?.applyId ?: ""
                val callInfo = CallInfo(
                    isCallingParty = false,
                    session = applyId,
                    fromId = 0L,
                    toId = 0L,
                    fromProfile = fromProfile
                )
                // The heartbeat loop starts while the call is still ringing. Heartbeats go out as
                // soon as callInfo is set on the next line.
                startHeartbeatTimer()
                callInfoLiveData.value = callInfo
                Logger.info(
                    logTag(),
                    "calledPartyReceiveRequest: callInfo == ${callInfoLiveData.value}, id=${callInfoLiveData.value?.session}"
                )
                isMinimizedLiveData.value = false
                isAnsweredLiveData.value = false
                val isForeground = ApplicationStatus.isForeground()
                Logger.info(logTag(), "isForeground() = $isForeground ,....tcpMessage.isOfflineMsg...")
                // If isAnsweredLiveData is still false after 60 s, the call is rejected as HUNGUP
                // and ended.
                startCalledPartyCancelForTimeoutJob(callInfo.session)
                return
            }
            Logger.info(logTag(), "handleTcpMessage: CalledPartyReceiveDialResp AudioCalling")
            // Busy covers three cases: an audio call elsewhere, a phone call, or a call already in
            // this ViewModel.
            replyReq(childId, sn, remoteVideoCallRequest.connectInfo?.applyId, "REJECT", "BUSY")
            return
        }
        Logger.info(logTag(), "handleTcpMessage: calledPartyReceiveRequest ignore invalid sn:$sn")
    }

    //来电方收到被叫方接听
    private fun callingPartyReceiveAccept() {
        // Reacts to any accept while callInfo exists, without comparing the applyId. It joins the
        // channel and starts the maximum-duration timer.
        val callInfo = callInfoLiveData.value
        if (callInfo != null) {
            joinChannel()
            startCallingPartyHangupForTimeoutJob(callInfo.session)
            Logger.info(logTag(), "callingPartyReceiveAccept ：开始接入频道")
        }
    }

    private fun callingPartyReceiveReject(remoteVideoCallRejectInfo: RemoteVideoCallDeviceReject) {
        Logger.info(logTag(), "handleTcpMessage: callingPartyReceiveReject")
        val callInfo = callInfoLiveData.value
        if (callInfo != null && callInfo.session == remoteVideoCallRejectInfo.applyId) {
            // Each known reject type shows its own toast and then ends the call. Any other reject
            // type does nothing, so the call keeps ringing until the 60 s timer runs out.
            when (remoteVideoCallRejectInfo.rejectType) {
                "BUSY" -> {
                    toastLiveData.value = "对方忙，请稍后再拨"
                    endCallOperator()
                    Logger.info(logTag(), "callingPartyReceiveReject ：对方忙")
                }
                "SWITCH_CLOSE" -> {
                    toastLiveData.value = "视频通话开关关闭"
                    endCallOperator()
                    Logger.info(logTag(), "callingPartyReceiveReject ：对方开关关闭，通话结束")
                }
                "SCREEN_CLOSE" -> {
                    toastLiveData.value = "学习机已锁屏"
                    endCallOperator()
                    Logger.info(logTag(), "callingPartyReceiveReject ：对方锁屏，通话结束")
                }
                "HUNGUP" -> {
                    toastLiveData.value = "对方拒绝了你的通话请求"
                    endCallOperator()
                    Logger.info(logTag(), "callingPartyReceiveReject ：对方挂断")
                }
                else -> {
                }
            }
        } else {
            Logger.info(logTag(), "handleTcpMessage: callingPartyReceiveReject: Ignore")
        }
    }

    /**
     * 被叫方接听：发送接听消息，加入频道，开启最大通话时长计时
     */
    fun calledPartyAnswer() {
        // Notification channels exist only from API 26, so clearing the call channel's
        // notifications is skipped on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            UnionNotifier.cancelChannelNotifications(NotificationChannel.FloatPhone.channelId)
        }
        Logger.info(logTag(), "calledPartyAnswer")
        EventTracker.track(
            "K8V_001",
            ActionType.CLICK,
            "call_type",
            if (isVideoCall) "1" else "2"
        )
        val callInfo = callInfoLiveData.value
        // Requires isAnsweredLiveData to be exactly false, meaning ringing. A second tap after
        // answering, or a tap with no call, is ignored.
        if (callInfo != null && isAnsweredLiveData.value == false) {
            // The ACCEPT reply is sent first. When it succeeds, replyReq sends the ready request.
            replyReq(childId, sn, callInfo.session, "ACCEPT", "")
            joinChannel()
            startCalledPartyHangupForTimeoutJob(callInfo.session)
            Logger.info(logTag(), "calledPartyAnswer: joinChannel")
        } else {
            Logger.info(logTag(), "calledPartyAnswer: Ignore")
        }
    }

    /**
     * Runs from the 60 s ring timer. It acts only if the same session is still ringing, and then
     * sends a HUNGUP reject.
     */
    private fun calledPartyCancelForTimeout(session: String) {
        val callInfo = callInfoLiveData.value
        if (callInfo != null && callInfo.session == session && isAnsweredLiveData.value == false) {
            replyReq(childId, sn, callInfo.session, "REJECT", "HUNGUP")
            toastLiveData.value = "对方已挂断，通话结束"
            Logger.info(logTag(), "calledPartyCancelForTimeout: 对方已挂断，通话结束")
            endCallOperator()
        } else {
            Logger.info(logTag(), "calledPartyCancelForTimeout: Ignore")
        }
    }

    /**
     * Returns false only when a current session exists and equals the given one. For example, with
     * session "a", the id "a" gives false, while "b" or null gives true. With no call at all,
     * every id gives true.
     */
    private fun isNotCurrentSession(session: String?): Boolean {
        if (callInfoLiveData.value?.session != null) {
            if (callInfoLiveData.value?.session == session) {
                return false
            }
        }
        return true
    }

    /**
     * Ends a call that this side received. A decline before answering sends a REJECT reply. Every
     * other case sends a finish request: HUNGUP once answered, CANCEL before that. An explicit
     * toastText that is not the decline text replaces the default end or cancel toast.
     */
    fun calledPartyHangup(toastText: String? = null, isSDKFailed: Boolean = false) {
        val callInfo = callInfoLiveData.value
        if (toastText == "已拒绝") {
            EventTracker.track(
                "K8V_002",
                ActionType.CLICK,
                "call_type",
                if (isVideoCall) "1" else "2"
            )
        }
        if (callInfo != null) {
            if (toastText == "已拒绝" && isAnsweredLiveData.value != true) {
                replyReq(childId, sn, callInfo.session, "REJECT", "HUNGUP")
                toastLiveData.value = toastText
            } else {
                finishReq(if (isAnsweredLiveData.value == true) "HUNGUP" else "CANCEL")
                if (toastText != null && toastText != "已拒绝") {
                    toastLiveData.value = toastText
                } else {
                    toastLiveData.value = if (isAnsweredLiveData.value == true) "通话结束" else "通话已取消"
                }
            }
            // leaveChannel only launches its work, so resetAllInfo actually completes first and
            // callInfo is already null when the engine teardown runs.
            leaveChannel()
            resetAllInfo()
            Logger.info(logTag(), "calledPartyHangup: 挂断电话")
        } else {
            Logger.info(logTag(), "calledPartyHangup: Ignore")
            // With isSDKFailed set, the teardown still runs even when no call info exists. An SDK
            // failure during setup therefore still releases the engine.
            if (isSDKFailed) {
                leaveChannel()
                resetAllInfo()
            }
        }
    }

    /**
     * Ends a call that this side placed. It sends HUNGUP once answered and CANCEL otherwise. The
     * toast is toastText when one is given, and the end or cancel default otherwise.
     */
    fun callingPartyHangup(toastText: String? = null, isSDKFailed: Boolean = false) {
        if (callInfoLiveData.value != null) {
            finishReq(if (isAnsweredLiveData.value == true) "HUNGUP" else "CANCEL")
            toastLiveData.value = toastText
                ?: if (isAnsweredLiveData.value == true) "通话结束" else "通话已取消"
            leaveChannel()
            resetAllInfo()
            Logger.info(logTag(), "callingPartyHangup: 挂断电话")
        } else {
            Logger.info(logTag(), "callingPartyHangup: Ignore")
            if (isSDKFailed) {
                leaveChannel()
                resetAllInfo()
            }
        }
    }

    /**
     * The work is launched on the main thread, so SDK callbacks and timers on other threads can
     * call this. The role stored in callInfo picks which hangup path runs.
     */
    fun cancelAndHangup(toastStr: String? = null, isSDKFailed: Boolean = false) {
        Logger.info(logTag(), "cancelAndHangup")
        viewModelScope.launch(Dispatchers.Main) {
            val callInfo = callInfoLiveData.value
            if (callInfo != null) {
                val isCallingParty = callInfo.isCallingParty
                Logger.info(
                    logTag(),
                    "cancelAndHangup: isCallingParty = $isCallingParty, isAnswered = ${isAnsweredLiveData.value}"
                )
                when {
                    isCallingParty -> callingPartyHangup(toastStr, isSDKFailed)
                    !isCallingParty -> calledPartyHangup(toastStr, isSDKFailed)
                    else -> Logger.info(logTag(), "cancelAndHangup: Ignore")
                }
            } else {
                Logger.info(logTag(), "cancelAndHangup: Ignore")
                if (isSDKFailed) {
                    leaveChannel()
                    resetAllInfo()
                }
            }
        }
    }

    /**
     * Runs when the maximum-duration timer fires. It acts only when the same session is still
     * current and answered, and then ends the call with the duration-limit toast.
     */
    private fun commonCallAnswerPartyTimeOut(session: String?) {
        val callInfo = callInfoLiveData.value
        if (callInfo != null && callInfo.session == session && isAnsweredLiveData.value == true) {
            finishReq("HUNGUP")
            leaveChannel()
            resetAllInfo()
            toastLiveData.value = "通话时长达到最大时长限制，通话结束"
            Logger.info(logTag(), "commonCallAnswerPartyTimeOut: 通话时长达到最大时长限制，通话结束")
        } else {
            Logger.info(logTag(), "commonCallAnswerPartyTimeOut: Ignore")
        }
    }

    private fun endCallWithError(message: String) {
        // An empty message is replaced by the generic abnormal-end text.
        toastLiveData.value = if (message.isEmpty()) "通话异常结束" else message
        resetAllInfo()
        leaveChannel()
    }

    fun startCalledPartyCancelForTimeoutJob(session: String) {
        Logger.info(logTag(), "startCalledPartyCancelForTimeoutJob: session = $session")
        calledPartyCancelJob = viewModelScope.launch(Dispatchers.Main) {
            // The ring timeout is a fixed 60,000 ms. resetAllInfo cancels the job if the call ends
            // first.
            delay(60000L)
            calledPartyCancelForTimeout(session)
            Logger.info(logTag(), "calledPartyCancelForTimeout: session = $session")
        }
    }

    fun startCalledPartyHangupForTimeoutJob(session: String) {
        Logger.info(logTag(), "startCalledPartyHangupForTimeoutJob: session = $session")
        val expireTime = connectInfo.value?.connectExpireTime
        val startTime = connectInfo.value?.connectStartTime
        // The limit is the server window. For example, a start of 1,000,000 and an expiry of
        // 4,600,000 give a delay of 3,600,000 ms. If either value is missing, the delay is
        // 7,200,000 ms, which is two hours.
        val timeout = if (expireTime != null && startTime != null) expireTime - startTime else 7200000L
        calledPartyHangupJob = viewModelScope.launch(Dispatchers.Main) {
            delay(timeout)
            commonCallAnswerPartyTimeOut(session)
        }
    }

    private fun startCallingPartyCancelForTimeoutJob(session: String) {
        Logger.info(logTag(), "startCallingPartyCancelForTimeoutJob: session = $session")
        callingPartyCancelJob = viewModelScope.launch(Dispatchers.Main) {
            // This is the caller's fixed 60,000 ms ring timeout. If there is still no answer for
            // this session, CANCEL is sent with a no-answer toast.
            delay(60000L)
            Logger.info(logTag(), "callingPartyCancelForTimeout: session = $session")
            val callInfo = callInfoLiveData.value
            if (callInfo != null && callInfo.session == session && isAnsweredLiveData.value == false) {
                finishReq("CANCEL")
                toastLiveData.value = "对方无应答"
                endCallOperator()
                Logger.info(logTag(), "callingPartyCancelForTimeout: toast")
            } else {
                Logger.info(logTag(), "callingPartyCancelForTimeout: Ignore")
            }
        }
    }

    fun startCallingPartyHangupForTimeoutJob(session: String) {
        Logger.info(logTag(), "startCallingPartyHangupForTimeoutJob: session = $session")
        val expireTime = connectInfo.value?.connectExpireTime
        val startTime = connectInfo.value?.connectStartTime
        val timeout = if (expireTime != null && startTime != null) expireTime - startTime else 7200000L
        callingPartyHangupJob = viewModelScope.launch(Dispatchers.Main) {
            delay(timeout)
            commonCallAnswerPartyTimeOut(session)
        }
    }

    /**
     * 检查设备心跳是否超时，超时则结束通话
     * @return true表示心跳超时已处理
     */
    fun checkHeartbeatTimeout(): Boolean {
        // Silence is measured from lastHeartbeatTime, which onInputStreamFrameDetail refreshes.
        // The first check after a reset seeds it with the current time, so the first check never
        // times out.
        val curTime = System.currentTimeMillis()
        if (lastHeartbeatTime == 0L) lastHeartbeatTime = curTime
        val heartbeatTimeoutSec: Long = connectInfo.value?.heartbeatTimeout ?: defaultHeartbeatTimeout
        val unit = 1000L
        // With no heartbeatTimeout from the server and an interval of 1, the limit is 90 * 1000 *
        // 1 = 90,000 ms. Silence longer than that ends the call.
        val heartbeatExpireTime: Long = heartbeatTimeoutSec * unit * heartbeatInterval
        val lastTime = TimeFormatter.formatFullDateTime(lastHeartbeatTime)
        val currentTime = TimeFormatter.formatFullDateTime(curTime)
        Logger.debug(logTag(), "device heart beat timeout $lastHeartbeatTime $lastTime $currentTime $heartbeatExpireTime")
        val last = lastHeartbeatTime
        heartbeatElapsedSeconds = (curTime - last) / unit
        if (curTime - last > heartbeatExpireTime) {
            // The toast blames the peer's network when the call is answered, and uses the decline
            // text while ringing. On the called side, that text makes calledPartyHangup send a
            // REJECT reply.
            cancelAndHangup(if (isAnsweredLiveData.value == true) "对方网络不佳，通话结束" else "已拒绝")
            return true
        }
        return false
    }

    fun joinChannel() {
        Logger.info(logTag(), "joinChannel: ")
        // The answered flag is set before the engine joins. Any check that runs in between already
        // treats the call as answered.
        isAnsweredLiveData.value = true
        viewModelScope.launch(Dispatchers.Main) {
            Logger.info(logTag(), "joinChannel: 开始加入通道")
            PadVideoRtcEngine.instance?.joinChannel()
        }
        Logger.debug(logTag(), "==canStartStreamLiveData== join channel")
        // This event tells observers to re-check canStartStream. SDK init and openDevice fire the
        // same event when they finish.
        mutableJoinChannel.value = Unit
    }

    /**
     * Called once the engine reports joining the channel. It resets the duration counter to 0,
     * which updateVideoCallDuration needs in order to start counting, and it applies the mute
     * choices made before joining.
     */
    fun joinChannelSuccess() {
        Logger.info(logTag(), "joinChannelSuccess: ")
        toastLiveData.value = "已接通"
        callDurationLiveData.value = 0L
        isInChannel = true
        Logger.debug(
            logTag(),
            "mutePushAudio source=join_channel_sync targetMuted=${mutedLiveData.value == true} inChannel=$isInChannel " +
                    "currentMuted=${mutedLiveData.value} session=${callInfoLiveData.value?.session}"
        )
        // A mute choice recorded before joining only updated mutedLiveData. It reaches the push
        // stream here, and a muted mic is reported in a heartbeat with audioSwitch "-1".
        pushStream?.mutePushAudio(mutedLiveData.value == true)
        if (mutedLiveData.value == true) {
            audioSwitch = "-1"
            sentHeartbeat()
        }
        // If the camera is not known to be on, video is muted 500 ms later and a heartbeat reports
        // videoSwitch "-1". This includes the case of no camera at all.
        if (localCameraLiveData.value != true) {
            viewModelScope.launch {
                delay(500L)
                pushStream?.mutePushVideo(true)
                videoSwitch = "-1"
                sentHeartbeat()
            }
        }
        updateVideoCallDuration()
    }

    fun isInitReady(): Boolean {
        // Needs the manager-init success flag and initDone. In this class, initDone is only ever
        // reset to false.
        return sdkSuccess.value == true && initDone.value == true
    }

    fun canStartStream(): Boolean {
        Logger.debug(
            logTag(),
            "==canStartStreamLiveData==flag==func== ${sdkInit.value}  ${deviceInit.value}  ${isAnsweredLiveData.value}"
        )
        // Streaming may start only when the SDK and the devices are both initialized and the call
        // has been answered. Each of the three must be exactly true.
        return sdkInit.value == true && deviceInit.value == true && isAnsweredLiveData.value == true
    }

    fun notifyStopPreview() {
        mutableStopPreview.value = Unit
    }

    fun notifyMuteCamera() {
        mutableMuteCamera.value = Unit
    }

    /**
     * 心跳计时器：每 800ms 计一次，按心跳间隔发送心跳
     */
    fun startHeartbeatTimer() {
        heartbeatJob?.cancel()
        connectInfo.value?.connectStartTime?.let { startTime ->
            val elapsed = (System.currentTimeMillis() - startTime) / 1000
            elapsedSecondsHeartBeat = if (elapsed < 0L) 0L else elapsed
        }
        mutableHeartbeatPing.value = Unit
        updateStreamQos()
        heartbeatJob = scope.launch(Dispatchers.Main) {
            // If the call has already passed 18,000 counts, the loop is never entered.
            if (elapsedSecondsHeartBeat > maxCallDurationSeconds) {
                return@launch
            }
            delay(800L)
            while (true) {
                val interval = currentHeartbeatInterval()
                if (elapsedSecondsHeartBeat < maxCallDurationSeconds) {
                    elapsedSecondsHeartBeat += 1L
                    // The counter rises by one per 800 ms tick, and a ping fires when it is a
                    // multiple of the interval. With an interval of 30, pings fire at counts 30,
                    // 60, 90 and so on.
                    if (elapsedSecondsHeartBeat % interval == 0L) {
                        mutableHeartbeatPing.value = Unit
                        updateStreamQos()
                    }
                }
                if (elapsedSecondsHeartBeat > maxCallDurationSeconds) {
                    return@launch
                }
                delay(800L)
            }
        }
    }

    fun stopHeartbeatTimer() {
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    fun currentHeartbeatInterval(): Long {
        // Server values below 30 are raised to 30. For example, 10 becomes 30, 60 stays 60, and a
        // missing value gives 30.
        val interval = connectInfo.value?.heartbeatInterval ?: minHeartbeatInterval
        return interval.coerceAtLeast(minHeartbeatInterval)
    }

    /**
     * 心跳处：检查设备心跳超时，记录拉流质量，测速并发送心跳
     */
    fun updateStreamQos() {
        // After a timeout has started the hangup, the pending switches are cleared and no
        // heartbeat is sent.
        if (checkHeartbeatTimeout()) {
            audioSwitch = "0"
            videoSwitch = "0"
            return
        }
        // QoS stats exist only while a pull stream exists, so the speed measurement runs only on
        // ticks after the remote stream is set up.
        val qos = inputStream?.inputStreamQosStats
        if (qos != null) {
            Logger.debug(
                logTag(),
                "streamQos|video:${qos.videoBitrate}kbps audio:${qos.audioBitrate}kbps|RTT:${qos.rtt}ms|" +
                        "qualityLevel:${qos.quality}"
            )
            netSpeedMeasure()
        }
        sentHeartbeat()
    }

    fun netSpeedMeasure() {
        // The callback may run off the main thread, so the toasts use postValue. Speeds above the
        // 500 kbps threshold are blamed on the peer only after more than 45 s of peer silence.
        // Speeds between 0 and 500 are blamed on this device. For example, 300 kbps gives the
        // local warning, and 800 kbps after 60 s of silence gives the peer warning.
        NetSpeedTool.measure(scope = scope) { speedKbps: Double ->
            netSpeed = speedKbps
            Logger.debug(
                logTag(),
                "netSpeed measure: ${speedKbps.toInt()} kbps, threshold: ${netSpeedThreshold.toInt()} kbps"
            )
            if (heartbeatElapsedSeconds > 45L && netSpeed >= netSpeedThreshold) {
                toastLiveData.postValue("对方网络不佳，通话可能不流畅")
            } else if (netSpeed > 0.0 && netSpeed < netSpeedThreshold) {
                toastLiveData.postValue("您的网络不佳，请更换网络")
            }
        }
    }

    /**
     * Sends the heartbeat only while callInfo exists and its session is non-blank. When the check
     * fails, the switches are cleared so a stale mute change is not sent later.
     */
    private fun sentHeartbeat() {
        Logger.debug(logTag(), "to send heart beat")
        if (audioSwitch != "0" || videoSwitch != "0") {
            Logger.debug(
                logTag(),
                "heartbeat change audioSwitch=$audioSwitch videoSwitch=$videoSwitch " +
                        "muted=${mutedLiveData.value} localCamera=${localCameraLiveData.value} " +
                        "session=${callInfoLiveData.value?.session}"
            )
        }
        val callInfo = callInfoLiveData.value
        if (callInfo != null) {
            val safeApplyId = validateApplyId("video call heartbeat request", callInfo.session)
            if (safeApplyId == null) {
                audioSwitch = "0"
                videoSwitch = "0"
                return
            }
            viewModelScope.launch {
                val result = try {
                    val response = api.postRemoteCallHeartbeatWithResponse(
                        childId,
                        sn,
                        safeApplyId,
                        audioSwitch,
                        videoSwitch
                    )
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null && body.code == 200) {
                            ApiResult.Success(body.data)
                        } else {
                            ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                        }
                    } else {
                        ApiResult.Failure(statusCode = response.code(), detail = response.message())
                    }
                } catch (e: Throwable) {
                    ApiResult.Failure(cause = e)
                }
                // The switches are cleared once the request completes, whether it succeeded or
                // failed. A change is therefore never resent in a later heartbeat.
                audioSwitch = "0"
                videoSwitch = "0"
                if (result is ApiResult.Success) {
                    // The response replaces connect info completely. A success with null data sets
                    // connect info to null, and later reads then use the defaults: 30 s interval,
                    // 90 s timeout, two-hour limit.
                    mutableConnectInfo.value = (result.data as RemoteVideoCallReadyResponseData?)?.connectInfo
                    // When the server marks the connection finished, the call ends with the
                    // abnormal-end toast.
                    if (connectInfo.value?.isFinish == true) {
                        Logger.debug(logTag(), "receive heartbeat finish")
                        cancelAndHangup("通话异常结束")
                    }
                } else {
                    Logger.debug(logTag(), "heartbeat error:$result")
                }
            }
        }
    }

    private fun validateApplyId(requestName: String, applyId: String?): String? {
        // Treats null, empty and whitespace-only ids alike. For each of these it logs a warning
        // and returns null, so the caller skips the request.
        val safeApplyId = if (applyId == null || applyId.isBlank()) null else applyId
        if (safeApplyId == null) {
            Logger.warn(
                logTag(),
                "skip $requestName: applyId is null or blank, childId=$childId, sn=$sn, " +
                        "answered=${isAnsweredLiveData.value == true}, inChannel=$isInChannel"
            )
        }
        return safeApplyId
    }

    fun finishReq(finishType: String?) {
        // Does nothing when no call exists. A blank applyId or finish type skips the request and
        // logs which of the values were empty.
        val callInfo = callInfoLiveData.value ?: return
        val safeApplyId = validateApplyId("video call finish request", callInfo.session)
        val safeFinishType = if (finishType == null || finishType.isBlank()) null else finishType
        if (safeApplyId != null && safeFinishType != null) {
            viewModelScope.launch {
                val result = try {
                    val response = api.postRemoteCallFinishWithResponse(childId, sn, safeApplyId, safeFinishType)
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null && body.code == 200) {
                            ApiResult.Success(body.data)
                        } else {
                            ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                        }
                    } else {
                        ApiResult.Failure(statusCode = response.code(), detail = response.message())
                    }
                } catch (e: Throwable) {
                    ApiResult.Failure(cause = e)
                }
                if (result is ApiResult.Success) {
                    Logger.info(
                        logTag(),
                        "===finish message result=== $childId $sn ${callInfoLiveData.value?.session} $safeFinishType $result"
                    )
                } else {
                    Logger.warn(logTag(), "finish message error $result")
                }
            }
        } else {
            Logger.warn(
                logTag(),
                "skip finish request: applyIdEmpty=${safeApplyId == null}, finishTypeEmpty=${safeFinishType == null}" +
                        ", childIdEmpty=${childId.isNullOrBlank()}, snEmpty=${sn.isNullOrBlank()}" +
                        ", answered=${isAnsweredLiveData.value == true}, callingParty=${callInfo.isCallingParty}"
            )
        }
    }

    fun readyReq(tryCnt: Int = 1) {
        // Sent after a successful ACCEPT reply. On success it stores the returned connect info. A
        // failure retries at once without any delay: attempt 1 fails, attempt 2 fails, attempt 3
        // fails, and then the call ends with the abnormal-end toast.
        val callInfo = callInfoLiveData.value ?: return
        viewModelScope.launch {
            val safeApplyId = validateApplyId("video call ready request", callInfo.session) ?: return@launch
            val result = try {
                val response = api.postRemoteCallReadyWithResponse(childId, sn, safeApplyId)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                    }
                } else {
                    ApiResult.Failure(statusCode = response.code(), detail = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(cause = e)
            }
            if (result is ApiResult.Success) {
                mutableConnectInfo.value = (result.data as RemoteVideoCallReadyResponseData?)?.connectInfo
            } else {
                Logger.info(logTag(), "ready message error $tryCnt $result")
                if (tryCnt >= 3) {
                    cancelAndHangup("通话异常结束")
                    return@launch
                }
                readyReq(tryCnt + 1)
            }
        }
    }

    /**
     * @param replyType ACCEPT 接听、REJECT 拒绝
     * @param rejectType 拒绝原因
     */
    fun replyReq(
        childId: String?,
        sn: String?,
        applyId: String?,
        replyType: String?,
        rejectType: String?
    ) {
        // A blank applyId skips the reply without any further action. Only a successful ACCEPT
        // goes on to the ready request; rejects just log their result.
        val replyApplyId = validateApplyId("video call reply request", applyId) ?: return
        viewModelScope.launch {
            val result = try {
                val response = api.postRemoteCallReplyWithResponse(childId, sn, replyApplyId, replyType, rejectType)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                    }
                } else {
                    ApiResult.Failure(statusCode = response.code(), detail = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(cause = e)
            }
            if (result is ApiResult.Success) {
                Logger.info(logTag(), "===reply message result=== $childId $sn $replyApplyId $replyType $rejectType $result")
                if (replyType == "ACCEPT") {
                    readyReq()
                }
            } else {
                Logger.warn(logTag(), "reply message error $result")
            }
        }
    }

    private fun onInitSDKFailed(applyId: String = "", code: Int = 0) {
        Logger.info(logTag(), "MyTest onInitSDKFailed $code $applyId ${callInfoLiveData.value?.session}")
        // -9992 时仍标记 SDK 已初始化
        if (code == -9992) {
            // postValue is used here because the manager callbacks may run off the main thread.
            if (mutableSdkInit.value != true) {
                mutableSdkInit.postValue(true)
                // With this code, both flags become true, so the stream checks pass, and
                // sdkInitFailed records the failure code for callers.
                sdkInitFailed = true
            }
            if (mutableSDKSuccess.value != true) {
                mutableSDKSuccess.postValue(true)
            }
            return
        }
        // Any other code ends the call with isSDKFailed set, so teardown runs even if no call info
        // exists yet.
        viewModelScope.launch(Dispatchers.Main) {
            Logger.warn(logTag(), "onInitSDKFailed code:$code applyId:$applyId")
            cancelAndHangup("通话异常结束", true)
        }
    }

    private fun onStreamConnectFailed() {
        // The toast depends on the answer state. Before answering, the decline text makes a callee
        // send a REJECT reply.
        Logger.info(logTag(), "onStreamConnectFailed")
        cancelAndHangup(if (isAnsweredLiveData.value == true) "通话异常结束" else "已拒绝")
    }

    /**
     * Builds the engine config on the calling thread, with "0" as the fallback for room ids.
     * Engine and manager creation then run on the IO scope. sdkInit and sdkSuccess become true
     * only through the manager-init success callback or through code -9992 in onInitSDKFailed.
     */
    private fun priInitSDK(context: Context) {
        val sdkConfig = ZmsEngineConfig()
        sdkConfig.roomId = callConfigData.value?.roomId ?: "0"
        sdkConfig.liveRoomId = callConfigData.value?.liveRoomId ?: "0"
        sdkConfig.userId = UCache.getUser().userId
        sdkConfig.appName = context.getString(io.agora.rtc.R.string.app_name)
        sdkConfig.appVersion = AppConfig.getVersionName()
        sdkConfig.device = DeviceInfo2.getModel()
        sdkConfig.sn = DeviceInfo2.getCuid()
        sdkConfig.netType = NetworkHelper.getNetworkTypeName(context)
        sdkConfig.osVersion = DeviceInfo2.getOsVersion()
        sdkConfig.logPath = "${context.getExternalFilesDir(null)?.absolutePath}/zmslog"
        Logger.info(logTag(), "priInitSDK, log path: ${sdkConfig.logPath}")
        sdkConfig.apiServer = callConfigData.value?.server ?: "https://rtc-api.example"
        // The camera capture size is fixed at 1080 by 1920, the same size startPushStream uses for
        // the pushed video.
        sdkConfig.camWidth = 1080
        sdkConfig.camHeight = 1920

        scope.launch(Dispatchers.IO) {
            Logger.info(logTag(), "priInitSDK invoke")
            zmsEngine = ZmsEngine(runningEvent)
            PadVideoRtcEngine.instance?.initSdk()
            val appId = callConfigData.value?.appId ?: "0"
            val token = callConfigData.value?.token ?: ""
            Logger.info(
                logTag(),
                "priInitSDK $appId ${sdkConfig.userId} ${sdkConfig.roomId} " +
                        "${sdkConfig.liveRoomId} ${sdkConfig.apiServer}"
            )
            zmsEngine?.initEngine(appId, token, sdkConfig)
            avSourceManager = ZmsAVSourceManager()
            // The manager is initialized 1.5 s after the engine. This delay is part of the startup
            // time before devices can be opened.
            delay(1500L)
            avSourceManager?.init(
                { code, msg ->
                    if (code == 0) {
                        Logger.info(logTag(), "Manager initialization successful $zmsEngine $avSourceManager")
                        // The flags and the join-channel event are set on the main thread, because
                        // they are written with setValue.
                        scope.launch(Dispatchers.Main) {
                            mutableSdkInit.value = true
                            mutableSDKSuccess.value = true
                            Logger.debug(logTag(), "==canStartStreamLiveData== init sdk success")
                            mutableJoinChannel.value = Unit
                        }
                    } else {
                        Logger.info(logTag(), "Manager initialization failed:$msg code:$code")
                        onInitSDKFailed(callInfoLiveData.value?.session ?: "", code)
                    }
                },
                { code, msg ->
                    Logger.info(logTag(), "Manager :onAudioManagerCallback$msg code:$code")
                    onInitSDKFailed(callInfoLiveData.value?.session ?: "", code)
                }
            )
            Logger.info(logTag(), "priInitSDK invoke end")
        }
    }

    /**
     * Skipped entirely for remote-supervise calls, so the engine stays alive for them. Otherwise
     * streams and devices stop before the manager and the engine are released. Exceptions are only
     * printed.
     */
    fun priReleaseSDK() {
        Logger.info(logTag(), "priReleaseSDK invoke")
        if (isFromRemoteSupervise) {
            Logger.info(logTag(), "MyTest fromRemoteSupervise=true, no priReleaseSDK")
            return
        }
        try {
            stopAllStreams()
            avSourceManager?.release { code, message ->
                viewModelScope.launch(Dispatchers.Main) {
                    Logger.info(logTag(), "priReleaseSDK release code:$code msg:$message")
                }
            }
            zmsEngine?.releaseEngine()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The heartbeat and the stream state are always reset. The release itself runs only if the SDK
     * was marked initialized, and the flag is cleared first so that a repeated call returns early.
     */
    fun resetAndReleaseSDK() {
        stopHeartbeatTimer()
        resetStreamState()
        if (mutableSdkInit.value != true) {
            return
        }
        mutableSdkInit.value = false
        priReleaseSDK()
    }

    fun resetStreamState() {
        elapsedSecondsHeartBeat = 0L
        lastHeartbeatTime = 0L
        heartbeatInterval = 1
        netSpeed = 0.0
        // postValue applies these changes later on the main thread. A read made right after this
        // call can still see the old config and connect info.
        mutableInitDone.postValue(false)
        mutableDeviceInit.postValue(false)
        mutableSDKSuccess.postValue(false)
        mutableCallConfigData.postValue(null)
        mutableConnectInfo.postValue(null)
    }

    /**
     * Counting requires a non-null duration value. joinChannelSuccess sets it to 0 before calling
     * this. Once set, the value grows by one each second while isInChannel stays true.
     */
    fun updateVideoCallDuration() {
        durationJob?.cancel()
        if (callDurationLiveData.value == null) {
            Logger.info(logTag(), "updateAudioCallDuration ：停止轮训")
            return
        }
        durationJob = viewModelScope.launch(Dispatchers.Main) {
            if (!isInChannel) {
                return@launch
            }
            delay(1000L)
            while (true) {
                val value = callDurationLiveData.value ?: 0L
                callDurationLiveData.value = value + 1L
                if (!isInChannel) {
                    return@launch
                }
                delay(1000L)
            }
        }
    }

    fun clearAudioRoute() {
        audioRouteLiveData.value = null
    }

    fun clearLocalCamera() {
        localCameraLiveData.value = null
    }

    fun clearLocalMic() {
        localMicLiveData.value = null
    }

    fun clearRemoteCamera() {
        remoteCameraLiveData.value = null
    }

    fun clearToast() {
        toastLiveData.value = null
    }

    fun clearCallDuration() {
        callDurationLiveData.value = null
    }

    fun clearCallInfo() {
        callInfoLiveData.value = null
    }

    fun clearMuted() {
        mutedLiveData.value = null
    }

    fun clearMinimized() {
        isMinimizedLiveData.value = null
    }

    fun clearAnswered() {
        isAnsweredLiveData.value = null
    }

    private fun clearRtcEngineInfo() {
        Logger.info(logTag(), "clearRtcEngineInfo")
        // A duration is recorded in analytics only when it is above zero, before the duration and
        // device fields are cleared.
        val duration = callDurationLiveData.value
        if (duration != null && duration > 0L) {
            EventTracker.track(
                "K8V_008",
                ActionType.CLICK,
                "call_type",
                if (isVideoCall) "1" else "2",
                "call_duration",
                duration.toString()
            )
        }
        clearCallDuration()
        clearAudioRoute()
        clearLocalCamera()
        clearLocalMic()
        clearRemoteCamera()
        clearToast()
    }

    /**
     * Runs in a fixed order on the main thread: leave the channel, destroy the engine wrapper,
     * clear the UI fields, release the SDK, and only then post callEnd. Observers of callEnd
     * therefore see an already-released SDK.
     */
    fun leaveChannel() {
        Logger.info(logTag(), "leaveChannel1")
        viewModelScope.launch(Dispatchers.Main) {
            PadVideoRtcEngine.instance?.leaveChannel()
            PadVideoRtcEngine.instance?.destroyRtcEngine()
            clearRtcEngineInfo()
            resetAndReleaseSDK()
            mutableCallEnd.postValue(Unit)
            Logger.info(logTag(), "leaveChannel2")
        }
    }

    fun mutePushAudio(muted: Boolean, source: String) {
        EventTracker.track(
            "K8V_003",
            ActionType.CLICK,
            "call_type",
            if (isVideoCall) "1" else "2",
            "call_button_state",
            if (!muted) "1" else "2"
        )
        Logger.debug(
            logTag(),
            "mutePushAudio source=$source targetMuted=$muted inChannel=$isInChannel isPushStream=$pushing " +
                    "currentMuted=${mutedLiveData.value} session=${callInfoLiveData.value?.session}"
        )
        // Before joining, only the state is recorded. joinChannelSuccess later applies
        // mutedLiveData to the push stream.
        if (isInChannel) {
            pushStream?.mutePushAudio(muted)
        }
        // The heartbeat reports "-1" for a mute and "1" for an unmute, and sentHeartbeat then
        // sends it once.
        audioSwitch = if (muted) "-1" else "1"
        mutedLiveData.value = muted
        sentHeartbeat()
    }

    fun mutePushVideo(muted: Boolean) {
        // A null value means openDevice never reported the camera state, so a toggle has nothing
        // to act on.
        if (localCameraLiveData.value == null) {
            Logger.debug(logTag(), "mutePushVideo: null camera-dev")
            return
        }
        EventTracker.track(
            "K8V_005",
            ActionType.CLICK,
            "call_button_state",
            if (!muted) "1" else "2"
        )
        if (isInChannel) {
            pushStream?.mutePushVideo(muted)
        } else {
            // Before joining, the camera mute is handed to observers through the muteCamera event
            // instead of the push stream.
            mutableMuteCamera.value = Unit
        }
        localCameraLiveData.value = !muted
        videoSwitch = if (muted) "-1" else "1"
        sentHeartbeat()
    }

    fun switchMuteLocalAudioStream() {
        Logger.info(logTag(), "switchMuteLocalAudioStream: current muted = ${mutedLiveData.value}")
        val muted = mutedLiveData.value
        // mutedLiveData is null until openDevice sets it to false, so a toggle before the devices
        // are open does nothing.
        if (muted != null) {
            mutePushAudio(!muted, "switch_mute_local_audio_stream")
        }
    }

    fun switchCamera() {
        val camTotal = avSourceManager?.camTotal ?: 0
        val view = VideoViewManager.getInstance()?.getLocalView()
        Logger.info(logTag(), "switchCamera $camTotal $view")
        // Switching needs more than one camera and an existing local view. The preview is stopped,
        // the camera is switched, and the preview is rebuilt on the same view with the flipped
        // front flag.
        if (camTotal > 1 && view != null) {
            stopLocalPreview()
            frontCameraFlag = !frontCameraFlag
            EventTracker.track(
                "K8V_006",
                ActionType.CLICK,
                "call_button_state",
                if (frontCameraFlag) "1" else "2"
            )
            avSourceManager?.switchCamera()
            setupLocalVideo(view)
        }
    }

    fun updatePadAudioRoute(route: PadVideoCallUtils.CallAudioRoute) {
        audioRouteLiveData.value = route
        Logger.debug(logTag(), "updatePadAudioRoute: route=$route")
    }

    /**
     * Opens camera and mic through the source manager, then builds the local AV source from them.
     * Pushing starts at once if the start callbacks have already reported success; otherwise
     * pendingPushStartAfterJoin is set.
     */
    fun openDevice(view: TextureView? = null, retryCnt: Int = 0) {
        if (avSourceManager != null && zmsEngine != null) {
            val cameraTotal = avSourceManager?.camTotal ?: 0
            val micTotal = avSourceManager?.micTotal ?: 0
            val videoCall = isVideoCall
            if (videoCall && cameraTotal <= 0 || micTotal <= 0) {
                Logger.error(logTag(), "openDevice: error cameraTotal=$cameraTotal micTotal=$micTotal")
                return
            }
            val cameraIds = arrayOfNulls<String>(cameraTotal)
            for (index in 0 until cameraTotal) {
                avSourceManager?.getCamName(index) { _, name -> cameraIds[index] = name }
            }
            if (videoCall) {
                // With two or more cameras, the name at index 1 is used. For example, two cameras
                // give cameraIds[1], and a single camera gives cameraIds[0].
                val cameraId = if (cameraTotal > 1) cameraIds[1] else cameraIds[0]
                frontCameraFlag = true
                val source = avSourceManager?.createCameraSource(cameraId)
                cameraSource = source
                source?.start { code, msg ->
                    Logger.info(logTag(), "camVideoSource start code:$code,msg:$msg,retryCnt:$retryCnt")
                    // A failed camera start closes the devices and reopens them, with retryCnt
                    // going 0, then 1, then 2. That allows at most three attempts, after which the
                    // failure is only logged.
                    if (code != 0 && retryCnt < 2) {
                        viewModelScope.launch(Dispatchers.Main) {
                            priCloseDevice()
                            openDevice(view, retryCnt + 1)
                        }
                    } else if (code == 0) {
                        viewModelScope.launch(Dispatchers.Main) {
                            localCameraLiveData.value = true
                        }
                    }
                }
            }
            val micIds = arrayOfNulls<String>(micTotal)
            for (index in 0 until micTotal) {
                avSourceManager?.getMicName(index) { _, name -> micIds[index] = name }
            }
            // The mic always uses the first name, and "0" when no name has been filled in.
            val micId = micIds[0] ?: "0"
            val audioSource = avSourceManager?.createMicSource(micId)
            micSource = audioSource
            audioSource?.start { code, msg ->
                Logger.info(logTag(), "micAudioSource start code:$code,msg:$msg")
                if (code == 0) {
                    viewModelScope.launch(Dispatchers.Main) {
                        localMicLiveData.value = true
                    }
                }
            }
            // Muted starts as false, which allows switchMuteLocalAudioStream to toggle from here
            // on.
            mutedLiveData.value = false
            localAVSource = zmsEngine?.createStreamAVSource(cameraSource, micSource)
            Logger.info(logTag(), "priOpenDevice: open device success")
            // Marks the devices ready and fires the join-channel event so observers can re-check
            // canStartStream.
            mutableDeviceInit.postValue(true)
            Logger.debug(logTag(), "==canStartStreamLiveData== open device success")
            mutableJoinChannel.postValue(Unit)
            // An audio call needs only the mic to have started, and a video call needs both camera
            // and mic. Otherwise pushing is deferred.
            if (!videoCall && localMicLiveData.value == true) {
                startLocalPreviewAndPush(false)
            } else if (videoCall && localCameraLiveData.value == true && localMicLiveData.value == true) {
                startLocalPreviewAndPush(true, view)
            } else {
                pendingPushStartAfterJoin = true
            }
            return
        }
        Logger.error(logTag(), "openDevice: zmsManager or zmsEngine is null")
    }

    private fun priCloseDevice() {
        stopLocalPreview()
        cameraSource?.stop()
        cameraSource = null
        micSource?.stop()
        micSource = null
        localAVSource = null
        Logger.info(logTag(), "priCloseDevice")
    }

    fun startLocalPreviewAndPush(videoCall: Boolean, mVideoView: TextureView? = null) {
        Logger.debug(logTag(), "startLocalPreviewAndPush===")
        if (videoCall) {
            setupLocalVideo(mVideoView)
        }
        startPushStream()
        // Clears the deferred-start flag after the push stream has been requested.
        pendingPushStartAfterJoin = false
    }

    /**
     * 设置本地视频预览
     * @param mVideoView 本地预览显示控件
     */
    fun setupLocalVideo(mVideoView: TextureView?) {
        // If the view has no surface texture yet, the render is built with a null surface.
        // changeLocalSurfaceTexture can attach a surface later.
        val surfaceMode = SurfaceMode()
        localSurfaceMode = surfaceMode
        val surfaceTexture = mVideoView?.surfaceTexture
        surfaceMode.surface = if (surfaceTexture != null) Surface(surfaceTexture) else null
        localSurfaceMode?.tag_id = "local"
        val render = zmsEngine?.createStreamAVWithRenders(localSurfaceMode)
        localRender = render
        // The preview is created asynchronously with the current front-camera flag. The
        // localPreview field stays null until the callback runs.
        zmsEngine?.createPreviewAsync(localAVSource, render, frontCameraFlag) { preview: ZmsEnginePreview? ->
            localPreview = preview
            if (preview != null) {
                preview.start()
                Logger.info(logTag(), "localPreview start success")
            } else {
                Logger.info(logTag(), "setupLocalVideo: localPreview or textureView is null")
            }
        }
    }

    fun startPushStream() {
        // Needs both the engine and the local AV source, which openDevice creates. Otherwise it
        // logs an error and returns.
        if (zmsEngine != null && localAVSource != null) {
            val streamConfig = PushStreamOptions()
            callConfigData.value?.protocol?.let { streamConfig.protocol = it }
            streamConfig.avSource = localAVSource
            streamConfig.definitionNo = ZmsEngineStreamDefinition.DEFINITION_AUTO
            streamConfig.videoWidth = 1080
            streamConfig.videoHeight = 1920
            // The stream name falls back from pushStreamId to pullStreamId and then to "0".
            val streamName = callConfigData.value?.pushStreamId ?: callConfigData.value?.pullStreamId ?: "0"
            Logger.info(
                logTag(),
                "startPushStream: streamName = $streamName ${callConfigData.value?.pushStreamId} " +
                        "${callConfigData.value?.pullStreamId}"
            )
            zmsEngine?.createPushStreamAsync(streamName, streamConfig) { outputStream: ZmsEngineOutputStream? ->
                pushStream = outputStream
                if (outputStream != null) {
                    outputStream.start()
                    pushing = true
                    Logger.info(logTag(), "pushStream start success")
                } else {
                    Logger.warn(logTag(), "outputStream is null")
                }
            }
            return
        }
        Logger.error(logTag(), "startPushStream: zmsEngine or avSource is null $zmsEngine $localAVSource")
    }

    fun startPullStream(view: TextureView?) {
        val surfaceTexture = view?.surfaceTexture
        remoteSurface = if (surfaceTexture != null) Surface(surfaceTexture) else null
        val options = PullStreamOptions()
        // "zrtc" is the default protocol, and a protocol in the call config replaces it.
        options.protocol = "zrtc"
        callConfigData.value?.protocol?.let { options.protocol = it }
        options.definitionGray = true
        val pullStreamId = callConfigData.value?.pullStreamId ?: "0"
        Logger.debug(logTag(), "startPushPullStream ${options.protocol} $pullStreamId $view $remoteSurface")
        val surfaceMode = SurfaceMode()
        remoteSurfaceMode = surfaceMode
        surfaceMode.with = 0
        surfaceMode.hight = 0
        surfaceMode.x = 0
        surfaceMode.y = 0
        surfaceMode.scaleType = 2
        // Without a surface from the view, no pull stream is created at all.
        if (remoteSurface != null) {
            zmsEngine?.createPullStreamAsync(pullStreamId, options, object : ICreatePullStreamCallback {
                override fun onResult(zmsEngineInputStream: ZmsEngineInputStream?) {
                    inputStream = zmsEngineInputStream
                    if (inputStream != null) {
                        inputStream?.start()
                        // The started input stream is wrapped as remoteAVSource. updateStreamQos
                        // reads its QoS stats from inputStream.
                        remoteAVSource = zmsEngine?.createStreamAVSource(inputStream)
                        return
                    }
                    Logger.error(logTag(), "inputStream is null")
                }
            })
        }
    }

    /**
     * Builds a new local render on the given texture and swaps it into the existing local preview.
     * If no preview exists, the swap does nothing.
     */
    fun changeLocalSurfaceTexture(dstSurface: SurfaceTexture) {
        Logger.info(logTag(), "changeLocalSurfaceTexture $remotePreview")
        val localSurface = Surface(dstSurface)
        val surfaceMode = SurfaceMode()
        surfaceMode.surface = localSurface
        surfaceMode.tag_id = "local"
        val render = zmsEngine?.createStreamAVWithRenders(surfaceMode)
        localPreview?.changeVideoRender(render)
        Logger.info(logTag(), "setupLocalVideo: surface set success")
    }

    /**
     * The new surface is stored in the saved remote surface mode. A render is rebuilt and swapped
     * in only when a remote preview exists.
     */
    fun changeRemoteSurfaceTexture(dstSurface: SurfaceTexture) {
        Logger.info(logTag(), "changeRemoteSurfaceTexture $remotePreview")
        val surface = Surface(dstSurface)
        remoteSurface = surface
        val surfaceMode = remoteSurfaceMode
        surfaceMode?.surface = surface
        val preview = remotePreview
        if (preview != null) {
            val render = zmsEngine?.createStreamAVWithRenders(surfaceMode)
            remoteRender = render
            preview.changeVideoRender(render)
            Logger.debug(logTag(), "changeRemoteSurfaceTexture $remotePreview ${preview.isPreviewed()}")
        }
    }

    /**
     * The preview is stopped before it is released, and the field is cleared even when the preview
     * was already null.
     */
    fun stopLocalPreview() {
        localPreview?.stop()
        zmsEngine?.releasePreview(localPreview)
        localPreview = null
    }

    /**
     * Tears the remote side down from the preview back to the stream: preview stop and release,
     * clearing of source and render, then input stream stop and release.
     */
    fun priStopPullStream() {
        remoteSurface = null
        val preview = remotePreview
        if (preview != null) {
            preview.stop()
            zmsEngine?.releasePreview(remotePreview)
        }
        remotePreview = null
        remoteAVSource = null
        remoteRender = null
        val stream = inputStream
        if (stream != null) {
            stream.stop()
            zmsEngine?.releasePullStream(inputStream)
        }
        inputStream = null
    }

    private fun priStopPushStream() {
        pushStream?.stop()
        zmsEngine?.releasePushStream(pushStream)
        pushStream = null
        pushing = false
        Logger.info(logTag(), "priStopPushStream")
    }

    fun stopPullStream() {
        priStopPullStream()
    }

    /**
     * Streams stop before the devices close, so nothing is still pushing from a closed camera or
     * mic.
     */
    fun stopAllStreams() {
        priStopPushStream()
        priStopPullStream()
        priCloseDevice()
    }

    /**
     * A null bean yields a config with every field null.
     */
    fun toConfigData(data: RemoteVideoCallConfigBeanData?): RemoteVideoCallConfigData {
        return RemoteVideoCallConfigData(
            roomId = data?.roomId,
            appId = data?.appId,
            token = data?.token,
            liveRoomId = data?.liveRoomId,
            pullStreamId = data?.pullStreamId,
            pushStreamId = data?.pushStreamId,
            protocol = data?.protocol,
            server = data?.server
        )
    }

    fun toInfoData(data: RemoteVideoCallInfoBeanData?): RemoteVideoCallInfoData {
        // Only the listed fields are copied from the bean; the others stay null.
        return RemoteVideoCallInfoData(
            applyId = data?.applyId,
            applyUserId = data?.applyUserId,
            replyUserId = data?.replyUserId,
            connectType = data?.connectType,
            heartbeatInterval = data?.heartbeatInterval,
            heartbeatTimeout = data?.heartbeatTimeout,
            connectStartTime = data?.connectStartTime,
            connectExpireTime = data?.connectExpireTime
        )
    }

    fun isInCall() = isCalling(showToast = false)

    fun isActive() = isInCall()

    fun isCalling(deviceId: Long? = null, showToast: Boolean = true): Boolean {
        Logger.info(logTag(), "isCalling deviceId : $deviceId , showToast : $showToast")
        // session is a non-null String, so this is true exactly when callInfo is set. That
        // includes a called party whose session may be empty.
        return if (callInfoLiveData.value?.session != null) {
            if (showToast) {
                toastLiveData.value = "正在通话中"
            }
            true
        } else {
            false
        }
    }

    /**
     * session is a var because the caller's record gets its applyId after the apply request. Both
     * places that create a CallInfo pass 0 for fromId and toId.
     */
    data class CallInfo(
        val isCallingParty: Boolean,
        var session: String,
        val fromId: Long,
        val toId: Long,
        val fromProfile: Profile? = null,
        val toProfile: Profile? = null,
        val meProfile: Profile? = null
    )
}
