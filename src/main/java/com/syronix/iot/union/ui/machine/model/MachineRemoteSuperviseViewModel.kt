/*
 * Drives a remote supervision session in which this device views another device's screen as a
 * video stream. applyForConnection obtains an applyId and connection settings. TCP push messages
 * and periodic HTTP heartbeats then move the session through its stages. startSdkInit and
 * startPullStream bring up the video engine and bind it to a TextureView. Errors record a
 * retryable failure state that retryAfterFailure acts on, and closeSupervise, finishSupervise and
 * releaseSdk wind the session down. The UI reacts through the exposed LiveData.
 */
package com.syronix.iot.union.ui.machine.model

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.TextureView.SurfaceTextureListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.DeviceInfo2
import app.common.log.Logger2
import app.net.model.ApiResult
import app.network.NetworkHelper
import app.analytics.EventTracker
import app.time.TimeFormatter
import com.google.gson.Gson
import com.syronix.iot.mid.tcp.bean.receive.RemoteSupervisedDeviceAccept
import com.syronix.iot.mid.tcp.bean.receive.RemoteSupervisedDeviceFinish
import com.syronix.iot.mid.tcp.bean.receive.RemoteSupervisedDeviceHeartBeat
import com.syronix.iot.mid.tcp.bean.receive.RemoteSupervisedDeviceReady
import com.syronix.iot.mid.tcp.bean.receive.RemoteSupervisedDeviceReject
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppRemoteDesktopApi
import com.syronix.iot.union.mid.app_api.bean.RemoteDesktopApplyResponseData
import com.syronix.iot.union.mid.app_api.bean.RemoteDesktopConnectConfigData
import com.syronix.iot.union.mid.app_api.bean.RemoteDesktopConnectInfoData
import com.syronix.iot.union.mid.app_api.bean.RemoteDesktopReadyResponseData
import com.syronix.iot.union.ui.videocall.PadVideoRtcEngine
import com.dradenor.nlog.core.Constants
import com.dradenor.zms.avsource.ZmsAVSourceManager
import com.dradenor.zms.callback.ICreatePullStreamCallback
import com.dradenor.zms.callback.ZmsRunningEvent
import com.dradenor.zms.constants.PullStreamOptions
import com.dradenor.zms.constants.ZmsEngineConfig
import com.dradenor.zms.constants.ZmsEngineStreamMode
import com.dradenor.zms.engine_stream.StreamAVSource
import com.dradenor.zms.engine_stream.StreamVideoRender
import com.dradenor.zms.engine_stream.SurfaceMode
import com.dradenor.zms.engine_stream.ZmsEngine
import com.dradenor.zms.engine_stream.ZmsEngineInputStream
import com.dradenor.zms.engine_stream.ZmsEnginePreview
import io.agora.rtc.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import union.tcp.TcpFacade

/**
 * The AppRemoteDesktopApi is the only network dependency. Every call wraps its Retrofit-style
 * response in an ApiResult. A call succeeds only when the HTTP status is successful and the body
 * code is 200; anything thrown becomes a Failure. The instance registers itself as a TCP message
 * callback on construction and unregisters in onCleared.
 */
class MachineRemoteSuperviseViewModel(private val api: AppRemoteDesktopApi) : ViewModel() {

    /**
     * Records which stage failed so retryAfterFailure can choose the recovery. RequestInitFailed
     * re-applies for a connection. EngineInitFailed releases and restarts the SDK.
     * StreamConnectFailed and Default trigger no retry there.
     */
    enum class ConnectFailedCanRetryState {
        //初始状态
        Default,

        //申请连接失败
        RequestInitFailed,

        //引擎初始化失败
        EngineInitFailed,

        //拉流失败
        StreamConnectFailed;
    }


    /**
     * Whole seconds elapsed since the connect start time. startTimer and its loop recompute it
     * each tick, and it is clamped to zero when the start time lies in the future.
     */
    private var durationSeconds: Long = 0

    /**
     * Plain-field mirror of sdkReady. It is set to true and false at the same points where
     * sdkReady is written true or false, so it can be read without LiveData.
     */
    var sdkReadyFlag = false

    /**
     * Separate from viewModelScope so the timer and SDK initialisation can be cancelled together.
     * onCleared cancels it. SupervisorJob keeps one failing child from cancelling the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    //连接配置
    private val mutableConnectConfig = OnceMutableLiveData<RemoteDesktopConnectConfigData?>()
    val connectConfig: LiveData<RemoteDesktopConnectConfigData?> = mutableConnectConfig
    /**
     * Replaced by the apply, ready and heartbeat responses. checkHeartbeatTimeout reads
     * heartbeatTimeout from it, getHeartbeatInterval reads heartbeatInterval, and startTimer reads
     * connectStartTime.
     */
    private val mutableConnectInfo = OnceMutableLiveData<RemoteDesktopConnectInfoData?>()
    val connectInfo: LiveData<RemoteDesktopConnectInfoData?> = mutableConnectInfo

    //连接结果
    val mutableSessionActive = OnceMutableLiveData<Boolean?>()
    val sessionActive: LiveData<Boolean?> = mutableSessionActive

    //错误信息
    private val mutableErrorTip = OnceMutableLiveData<String>()
    val errorTip: LiveData<String> = mutableErrorTip

    //加载失败弹窗
    private val mutableLoadErrorMessage = OnceMutableLiveData<String?>()

    val loadErrorMessage: LiveData<String?> = mutableLoadErrorMessage

    //关闭弹窗
    private val mutableCloseReasonText = OnceMutableLiveData<String?>()
    val closeReasonText: LiveData<String?> = mutableCloseReasonText

    //唤起sdk
    val mutableSdkReady = OnceMutableLiveData<Boolean?>()
    val sdkReady: LiveData<Boolean?> = mutableSdkReady

    val mutableStreamReady = OnceMutableLiveData<Boolean?>()
    val streamReady: LiveData<Boolean?> = mutableStreamReady

    val mutableCloseEvent = OnceMutableLiveData<Unit>()
    val closeEvent: LiveData<Unit> = mutableCloseEvent

    private val mutableTimerText = OnceMutableLiveData<String?>()
    val timerText: LiveData<String?> = mutableTimerText

    private val mutableStartEvent = OnceMutableLiveData<Unit>()
    val startEvent: LiveData<Unit> = mutableStartEvent

    private val mutableFinishEvent = OnceMutableLiveData<Unit>()
    val finishEvent: LiveData<Unit> = mutableFinishEvent

    private val mutableReleaseEvent = OnceMutableLiveData<Unit>()
    val releaseEvent: LiveData<Unit> = mutableReleaseEvent

    val mutableResetEvent = OnceMutableLiveData<Unit>()
    val resetEvent: LiveData<Unit> = mutableResetEvent

    //网络
    private val mutableNetworkTip = OnceMutableLiveData<String?>()
    val networkTip: LiveData<String?> = mutableNetworkTip

    private val mutableRemoteFlag = OnceMutableLiveData<Boolean?>()
    val remoteFlag: LiveData<Boolean?> = mutableRemoteFlag

    /**
     * Epoch milliseconds of the last sign of life from the remote device: an accept or a heartbeat
     * push. Zero means not yet set, and checkHeartbeatTimeout then seeds it with the current time.
     */
    private var lastHeartbeatTime: Long = 0L
    private var timerJob: Job? = null

    /**
     * 3 * 60 = 180 seconds.
     */
    val maxRetrySeconds = 3 * 60

    // 记录可重试的失败类型
    var connectFailedState: ConnectFailedCanRetryState =
        ConnectFailedCanRetryState.Default

    private val maxSuperviseMinutes = 30
    /**
     * 30 * 60 - 1 = 1799 seconds. The timer stops once durationSeconds reaches this value.
     */
    private val maxSuperviseSeconds = maxSuperviseMinutes * 60 - 1
    /**
     * Lower bound for the heartbeat interval in seconds, and also its default when connectInfo has
     * none.
     */
    private val minHeartbeatIntervalSeconds = 30L
    private val gson = Gson()
    /**
     * Used when connectInfo carries no heartbeatTimeout. 90 s becomes 90 000 ms with a multiplier
     * of 1.
     */
    private val defaultHeartbeatTimeoutSeconds = 90L

    /**
     * Scales the heartbeat timeout in checkHeartbeatTimeout. startPullStream and resetState set it
     * back to 1.
     */
    private var timeoutMultiplier = 1
    private var applyId: String? = null
    private var childId: String? = null
    private var sn: String? = null
    private var closeReason: String? = null
    private var screenShareStartTime = 0L
    /**
     * Seconds since the last remote heartbeat, as computed by the latest checkHeartbeatTimeout.
     * sendHeartbeat uses it to decide which network tip to show.
     */
    private var heartbeatElapsedSeconds = 0L

    private var manager: ZmsAVSourceManager? = null
    var preview: ZmsEnginePreview? = null
    private var stream: StreamAVSource? = null
    var surfaceMode: SurfaceMode? = null
    private var streaming = false
    var engine: ZmsEngine? = null
    var videoRender: StreamVideoRender? = null
    var inputStream: ZmsEngineInputStream? = null
    private var surfaceTextureListener: SurfaceTextureListener? = null
    var surface: Surface?=null

    private var managerDestroying = false
    var pendingRestart = false
    /**
     * When true, releaseSdk releases the manager but leaves PadVideoRtcEngine and the sdkReady
     * state untouched.
     */
    var keepSdkAlive = false
    /**
     * One-shot flag. releaseSdk skips the whole release once while it is true, then clears it.
     */
    var go2VideoCall = false

    /**
     * Handles the TCP push messages for this session, keyed by this instance. Every branch ignores
     * messages whose applyId does not match the current one, and all of them are ignored before
     * applyForConnection has set an applyId.
     */
    init {
        TcpFacade.instance.addMessageCallback(this) {
            when (it) {
                is RemoteSupervisedDeviceAccept -> {
                    Logger2.i(
                        "MRSVM",
                        "handleTcpMessage: RemoteSupervisedDeviceAccept tcpMessage  = ${gson.toJson(it)} applyId=$applyId"
                    )
                    if (applyId == null || applyId != it.applyId) return@addMessageCallback
                    //已经连接
                    viewModelScope.launch {
                        // On the first accept, the stream and session are marked ready and the
                        // timer starts. Later accepts while the session is already active do not
                        // restart the timer or reset the heartbeat clock.
                        if (mutableStreamReady.value != true) {
                            mutableStreamReady.postValue(true)
                        }
                        if (mutableSessionActive.value != true) {
                            mutableSessionActive.postValue(true)
                            //启动计时器
                            startTimer()
                            // Seeding the heartbeat clock here keeps checkHeartbeatTimeout from
                            // measuring the gap since before the session became active.
                            lastHeartbeatTime = System.currentTimeMillis()
                        }
                    }
                }
                is RemoteSupervisedDeviceReject -> {
                    Logger2.i(
                        "MRSVM",
                        "handleTcpMessage: RemoteSupervisedDeviceReject tcpMessage  = ${gson.toJson(it)} applyId=$applyId"
                    )
                    if (applyId == null || applyId != it.applyId) return@addMessageCallback
                    //对方已经拒绝
                    // This marker tells the Finish message that usually follows a reject not
                    // to show a second close dialog.
                    closeReason = "DEVICE_REJECT"
                    viewModelScope.launch {
                        onDeviceRejected(it.rejectType.orEmpty())
                    }
                }
                is RemoteSupervisedDeviceReady -> {
                    Logger2.i(
                        "MRSVM",
                        "handleTcpMessage: RemoteSupervisedDeviceReady tcpMessage  = ${gson.toJson(it)} applyId=$applyId"
                    )
                    if (applyId == null || applyId != it.applyId) return@addMessageCallback
                    viewModelScope.launch {
                        // A Ready message never overrides sdkReady once it is true. It posts false
                        // only when sdkReady has never been set.
                        if (mutableSdkReady.value == true) {
                            return@launch
                        }
                        if (sdkReady.value == null) {
                            mutableSdkReady.postValue(false)
                        }
                    }
                }
                is RemoteSupervisedDeviceHeartBeat -> {
                    Logger2.i(
                        "MRSVM",
                        "handleTcpMessage: RemoteSupervisedDeviceHeartBeat tcpMessage  = ${gson.toJson(it)} applyId=$applyId"
                    )
                    if (applyId == null || applyId != it.applyId) return@addMessageCallback
                    // Refreshing this timestamp is what keeps checkHeartbeatTimeout from closing
                    // the session.
                    lastHeartbeatTime = System.currentTimeMillis()
                    // A null quality counts as 0. Only values above 2, for example 3, raise the
                    // tip about the remote network.
                    if ((it.quality ?: 0) > 2) {
                        mutableNetworkTip.postValue("对方网络不佳，画面可能不流畅")
                    }
                    // True only when homeworkMode equals exactly 1. Null or any other value posts
                    // false.
                    mutableRemoteFlag.postValue(it.homeworkMode == 1)
                }
                is RemoteSupervisedDeviceFinish -> {
                    Logger2.i(
                        "MRSVM",
                        "handleTcpMessage: RemoteSupervisedDeviceFinish tcpMessage  = ${gson.toJson(it)} applyId=$applyId"
                    )
                    if (applyId == null || applyId != it.applyId) return@addMessageCallback
                    // A Finish that follows a reject only swaps the marker for "CLOSE" and shows
                    // no close text. Any other Finish stores finishType as the close reason and
                    // closes the session.
                    if (closeReason == "DEVICE_REJECT") {
                        closeReason = "CLOSE"
                    } else {
                        closeReason = it.finishType
                        // Only the "CLOSE" finish type gets the fixed device-interrupted message.
                        // Other types pass null and fall through to the reason-based text in
                        // closeSupervise.
                        closeSupervise(null, if (closeReason == "CLOSE") "学习机中断督学" else null)
                    }
                }
            }
        }
    }

    /**
     * Callbacks from ZmsEngine. Most of them only log, usually after hopping to the main thread
     * through viewModelScope. onInputStreamConnFailed is the only one that changes state, by
     * marking a stream connect failure.
     */
    private val runningEvent = object : ZmsRunningEvent() {

        override fun onZmsEngineSuccess(engine: ZmsEngine) {
            Logger2.i("MRSVM", "init ZmsEngine success!")
            viewModelScope.launch(Dispatchers.Main) {

            }
        }

        override fun onZmsEngineFailed(engine: ZmsEngine, code: Int, err: String) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger2.i(
                    "MRSVM",
                    ">>>失败 err===::$err"
                )
            }
        }

        override fun onPreviewSuccess(engine: ZmsEngine, preview: ZmsEnginePreview) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger2.i("MRSVM", "preview onPreviewSuccess:$preview")
            }
        }

        override fun onPreviewFirstFrame(
            engine: ZmsEngine,
            preview: ZmsEnginePreview
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger2.i("MRSVM", "onEngineFirstFrame preview---:$preview")
            }
        }

        override fun onPreviewFailed(
            engine: ZmsEngine,
            preview: ZmsEnginePreview,
            code: Int,
            err: String
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger2.i("MRSVM", "preview onPreviewFail:$preview --- $code -- $err")
            }
        }

        override fun onInputStreamSetStreamModeDisconnect(
            engine: ZmsEngine,
            inputStream: ZmsEngineInputStream
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger2.i(
                    "MRSVM",
                    "rootIStream onInputStreamSetStreamModeDisconnect"
                )
            }
        }

        override fun onInputStreamSetStreamChangeSuccess(
            engine: ZmsEngine,
            rootIStream: ZmsEngineInputStream,
            streamMode: ZmsEngineStreamMode
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger2.i(
                    "MRSVM",
                    "rootIStream onInputStreamSetStreamChangeSuccess $streamMode"
                )
            }
        }

        override fun onInputStreamStartSwitchDefinition(
            engine: ZmsEngine,
            rootIStream: ZmsEngineInputStream
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger2.i(
                    "MRSVM",
                    "rootIStream onInputStreamStartSwitchDefinition"
                )
            }
        }

        override fun onInputStreamSetStreamModeFailed(
            engine: ZmsEngine,
            inputStream: ZmsEngineInputStream,
            streamMode: ZmsEngineStreamMode,
            code: Int,
            errInfo: String
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger2.i(
                    "MRSVM",
                    "rootIStream onInputStreamSetStreamModeFailed $streamMode $code $errInfo"
                )
            }
        }

        override fun onInputStreamFrameDetail(
            engine: ZmsEngine,
            rootIStream: ZmsEngineInputStream,
            detail: String
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger2.d("MRSVM", "rootIStream onInputStreamFrameDetail $detail")
            }
        }

        override fun onInputStreamVideoSizeChanged(
            engine: ZmsEngine,
            stream: ZmsEngineInputStream,
            width: Int,
            height: Int
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger2.i(
                    "MRSVM",
                    "rootIStream onInputStreamVideoSizeChanged"
                )
            }
        }

        override fun onInputStreamConnected(engine: ZmsEngine, rootIStream: ZmsEngineInputStream) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger2.i(
                    "MRSVM",
                    "rootIStream onInputStreamConnected"
                )
            }
        }

        override fun onInputStreamReconnected(
            engine: ZmsEngine,
            rootIStream: ZmsEngineInputStream
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger2.i(
                    "MRSVM",
                    "rootIStream onInputStreamReconnected"
                )
            }
        }

        override fun onInputStreamFailed(
            engine: ZmsEngine,
            rootIStream: ZmsEngineInputStream,
            code: Int,
            errInfo: String
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger2.i(
                    "MRSVM",
                    "rootIStream onInputStreamFailed"
                )
            }
        }

        override fun onInputStreamConnFailed(
            engine: ZmsEngine,
            rootIStream: ZmsEngineInputStream
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger2.i(
                    "MRSVM",
                    "rootIStream onInputStreamConnFailed"
                )
                // Runs on the main thread here, while onStreamConnectFailed uses postValue, so it
                // is also safe from other threads.
                onStreamConnectFailed()
            }
        }

        override fun onInputStreamFirstFrame(
            engine: ZmsEngine,
            rootIStream: ZmsEngineInputStream
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger2.i(
                    "MRSVM",
                    "rootIStream onInputStreamFirstFrame"
                )
            }
        }

        override fun onInputStreamDisconnect(
            engine: ZmsEngine,
            rootIStream: ZmsEngineInputStream
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger2.i(
                    "MRSVM",
                    "rootIStream onInputStreamDisconnect"
                )
            }
        }

        override fun onReleaseEngineFinished(engine: ZmsEngine) {
            viewModelScope.launch(Dispatchers.Main) {
                Logger2.i("MRSVM", "release engine success!")
            }
        }

        // Converts rx to kilobytes by dividing by 1024, so 2048 is logged as 2.0KB.
        override fun onAccMobileRxTip(engine: ZmsEngine, rx: Long) {
            Logger2.i("MRSVM", "onAccMobileRxTip data consumption: ${rx * 1.0 / 1024}KB")
        }
    }

    /**
     * Attaches a listener that renders the current preview into the view once its SurfaceTexture
     * becomes available. The listener wraps the texture in a new Surface and stores it in surface
     * and surfaceMode. It then, if a preview exists, creates a fresh StreamVideoRender from
     * surfaceMode and switches the preview to it.
     */
    fun bindPreviewListener(surfaceTextureView: TextureView?) {
        surfaceTextureListener = object : SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                Logger2.i("MRSVM", "onSurfaceTextureAvailable $preview")
                this@MachineRemoteSuperviseViewModel.surface = surfaceTextureView?.surfaceTexture?.let { Surface(it) }
                surfaceMode?.surface = this@MachineRemoteSuperviseViewModel.surface
                // With no preview yet, only the surface is stored, and the render is created later
                // by whatever sets the preview.
                preview?.let { remotePreviewTmp ->
                    videoRender = engine?.createStreamAVWithRenders(surfaceMode)
                    remotePreviewTmp.changeVideoRender(videoRender)
                    Logger2.d(
                        "MRSVM",
                        "onSurfaceTextureAvailable $remotePreviewTmp ${remotePreviewTmp.isPreviewed}"
                    )
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                Logger2.d("MRSVM", "remotePreviewCallback onSurfaceTextureSizeChanged width:$width,height:$height")
            }

            // Returning true lets TextureView release the SurfaceTexture itself after this call.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                Logger2.d("MRSVM", "remotePreviewCallback $surface")
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }
        }
        surfaceTextureView?.setSurfaceTextureListener(surfaceTextureListener)
    }

    /**
     * Detaches the listener from the view and drops the reference, so later texture events no
     * longer touch this view model.
     */
    fun unbindPreviewListener(surfaceTextureView: TextureView?) {
        surfaceTextureView?.setSurfaceTextureListener(null)
        surfaceTextureListener = null
    }

    /**
     * Starts pulling the remote stream into the engine. When hasSurfaceTexture is true, the pull
     * waits for the view's texture to become available and replaces any listener set by
     * bindPreviewListener. Otherwise it pulls immediately, but only if the view already has a
     * texture to wrap in a Surface. Either path starts the returned input stream and creates a
     * StreamAVSource from it.
     */
    fun startPullStream(surfaceTextureView: TextureView?, hasSurfaceTexture: Boolean) {
        // A new pull resets the heartbeat timeout scale, as resetState does.
        timeoutMultiplier = 1
        surface = surfaceTextureView?.surfaceTexture?.let { Surface(it) }
        val options = PullStreamOptions()
        options.protocol = "zrtc"
        // The protocol defaults to "zrtc" unless connectConfig supplies one. A missing streamId
        // falls back to "0".
        connectConfig.value?.protocol?.let {
            options.protocol = it
        }
        options.definitionGray = true
        val streamId = connectConfig.value?.streamId ?: "0"
        Logger2.d("MRSVM", "startPullStream ${options.protocol} $streamId $surfaceTextureView $surface")
        // A fresh SurfaceMode with zero size and position, replacing any earlier one. Its surface
        // is filled in later by the texture listeners or rebindPreview.
        surfaceMode = SurfaceMode().apply {
            this.with = 0
            this.hight = 0
            this.x = 0
            this.y = 0
            this.scaleType = 2
        }
        if (hasSurfaceTexture) {
            surfaceTextureListener = object : SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    Logger2.i("MRSVM", "onSurfaceTextureAvailable $preview")
                    this@MachineRemoteSuperviseViewModel.surface = surfaceTextureView?.surfaceTexture?.let { Surface(it) }
                    // Requires engine to be set by startSdkInit first. With a null engine, nothing
                    // is pulled and no error is reported.
                    engine?.createPullStreamAsync(streamId, options, object : ICreatePullStreamCallback {
                        override fun onResult(zmsEngineInputStream: ZmsEngineInputStream?) {
                            inputStream = zmsEngineInputStream
                            inputStream.let {
                                it?.start()
                            }
                            stream = engine?.createStreamAVSource(inputStream)
                            Logger2.d(
                                "MRSVM",
                                "createPullStreamAsync stream $inputStream $surface"
                            )
                        }
                    })

                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                    Logger2.d("MRSVM", "remotePreviewCallback onSurfaceTextureSizeChanged width:$width,height:$height")

                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    Logger2.d("MRSVM", "remotePreviewCallback $surface")
                    return true
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

                }
            }
            surfaceTextureView?.setSurfaceTextureListener(surfaceTextureListener)
        } else {
            // A null surface here, meaning the view had no texture yet, skips the pull entirely.
            surface?.let {
                engine?.createPullStreamAsync(streamId, options, object : ICreatePullStreamCallback {
                    override fun onResult(zmsEngineInputStream: ZmsEngineInputStream?) {
                        inputStream = zmsEngineInputStream
                        if (inputStream != null) {
                            inputStream?.start()
                            stream = engine?.createStreamAVSource(inputStream)
                        } else {
                            Logger2.e("MRSVM", "inputStream is null")
                        }

                    }
                })
            }
        }

    }

    /**
     * Starts a new session request. Counters and the retry state are reset, but the LiveData is
     * not cleared because resetState is called without resetConnect. childId and sn are kept for
     * retries and later requests. On success the response supplies the connect config, connect
     * info and applyId. On failure the state becomes RequestInitFailed and the result's text is
     * posted as the load error.
     */
    fun applyForConnection(childId: String, sn: String) {
        resetState()
        this.childId = childId
        this.sn = sn
        viewModelScope.launch {
            val result: ApiResult<RemoteDesktopApplyResponseData> = try {
                val response = api.postRemoteDesktopApplyWithResponse(childId, sn)
                // Success needs both an HTTP 2xx and a body code of 200; thrown errors are caught
                // and turned into ApiResult.Failure.
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null || body.code != 200) {
                        ApiResult.Failure(code = body?.code, message = body?.message)
                    } else {
                        ApiResult.Success(body.data)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            if (result is ApiResult.Success) {
                mutableConnectConfig.value = result.data?.connectConfig
                mutableConnectInfo.value = result.data?.connectInfo
                // A missing applyId leaves every later TCP message and every applyId-dependent
                // request skipped.
                applyId = result.data?.connectInfo?.applyId
            } else {
                connectFailedState = ConnectFailedCanRetryState.RequestInitFailed
                mutableLoadErrorMessage.value = result.toString()
            }
        }
    }

    /**
     * Both the SDK and the stream must be reported ready. A null or false value in either returns
     * false.
     */
    fun isStreamReady(): Boolean {
        return sdkReady.value == true && streamReady.value == true
    }


    /**
     * Checks for a heartbeat timeout first, returning early if the session was just closed. It
     * then posts a network tip from the pulled stream's QoS stats and finally reports the
     * heartbeat over HTTP. A successful reply refreshes connectInfo and closes the session with
     * REMOTE_CLOSE when the server marks it finished.
     */
    fun sendHeartbeat() {
        if (checkHeartbeatTimeout()) return
        inputStream?.inputStreamQosStats?.let {
            Logger2.d("MRSVM", "streamQos|video:${it.videoBitrate}kbps audio:${it.audioBitrate}kbps|RTT:${it.rtt}ms|qualityLevel:${it.quality}")
            // A low RTT with a remote heartbeat gap over 45 s blames the remote side. An RTT over
            // 200 ms blames this device. An RTT of exactly 200 ms, or a low RTT with a short gap,
            // posts no tip.
            if (heartbeatElapsedSeconds > 45 && it.rtt < 200) {
                mutableNetworkTip.postValue("对方网络不佳，画面可能不流畅")
            } else if (it.rtt > 200) {
                mutableNetworkTip.postValue("您的网络不佳，画面可能不流畅")
            }
        }
        Logger2.d("MRSVM", "to send heart beat")
        // Skipped, with a warning, when there is no valid applyId. The QoS tip above has already
        // been posted by then.
        val safeApplyId = getValidApplyId("remote supervise heartbeat request") ?: return
        viewModelScope.launch {
            val result: ApiResult<RemoteDesktopReadyResponseData> = try {
                val response = api.postRemoteDesktopHeartbeatWithResponse(childId, sn, safeApplyId)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null || body.code != 200) {
                        ApiResult.Failure(code = body?.code, message = body?.message)
                    } else {
                        ApiResult.Success(body.data)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            if (result is ApiResult.Success) {
                mutableConnectInfo.value = result.data?.connectInfo
                if (connectInfo.value?.isFinish == true) {
                    closeSupervise("REMOTE_CLOSE")
                }
            } else {
                Logger2.d("MRSVM", "heartbeat error:$result")
            }
        }
    }

    /**
     * Returns true and closes the session with REMOTE_HEARTBEAT_TIMEOUT when the gap since the
     * last remote heartbeat exceeds the timeout. For example, a 90 s timeout gives 90 000 ms, so a
     * gap of 90 001 ms closes the session. While no preview exists, intermediate tips are posted
     * as the gap grows.
     */
    private fun checkHeartbeatTimeout(): Boolean {
        val now = System.currentTimeMillis()
        // The first call after a reset starts the clock from now, so it can never time out.
        if (lastHeartbeatTime == 0L) {
            lastHeartbeatTime = now
        }
        // heartbeatTimeout is taken as seconds and multiplied by 1000 and by timeoutMultiplier.
        val timeoutMillis = (connectInfo.value?.heartbeatTimeout
            ?: defaultHeartbeatTimeoutSeconds) * 1000L * timeoutMultiplier
        Logger2.d(
            "MRSVM",
            "device heart beat timeout $lastHeartbeatTime ${
                TimeFormatter.formatFullDateTime(
                    lastHeartbeatTime
                )
            } ${
                TimeFormatter.formatFullDateTime(
                    now
                )
            } $timeoutMillis"
        )
        heartbeatElapsedSeconds = (now - lastHeartbeatTime) / 1000
        return if (now - lastHeartbeatTime > timeoutMillis) {
            closeSupervise("REMOTE_HEARTBEAT_TIMEOUT")
            true
        } else {
            if (preview == null) {
                // The thresholds are checked from the larger down. With 90 000 ms, a gap over 59
                // 997 ms shows the "still connecting" tip, one over 29 997 ms shows the "please
                // wait" tip, and a shorter gap shows nothing.
                if (now - lastHeartbeatTime > (timeoutMillis * 2 / 3 - 3)) {
                    mutableNetworkTip.postValue("还在为您连接，若长时间无法进入，建议检查双方网络后重试")
                } else if (now - lastHeartbeatTime > (timeoutMillis / 3 - 3)) {
                    mutableNetworkTip.postValue("正在努力为您连接，请稍作等待")
                }
            }
            false
        }
    }

    /**
     * Seconds between heartbeats, never below 30. A server value of 20 becomes 30, a value of 60
     * stays 60, and a missing value gives 30.
     */
    fun getHeartbeatInterval(): Long {
        return (connectInfo.value?.heartbeatInterval ?: minHeartbeatIntervalSeconds).coerceAtLeast(
            minHeartbeatIntervalSeconds
        )
    }

    /**
     * Publishes the close text and records the sharing duration. It does not release streams or
     * notify the server; finishSupervise and releaseSdk do that. A non-null reason replaces the
     * stored closeReason, while a null reason keeps whatever a TCP message or updateCloseReason
     * stored earlier.
     */
    fun closeSupervise(reason: String? = null, message: String? = null) {
        if (reason != null) {
            closeReason = reason
        }
        // An explicit message always wins. Otherwise the text comes from closeReason, and unknown
        // or null reasons get the generic end text.
        val text = message ?: when (closeReason) {
            "OFF_LINE" -> {
                "远程督学结束"
            }
            "CONNECTION_EXPIRED" -> {
                "督学时长达到${maxSuperviseMinutes}分钟，连接断开"
            }
            "NETWORK_EXCEPTION" -> {
                "网络连接中断，远程督学终止"
            }
            "SCREEN_CLOSE" -> {
                "学习机处于锁屏状态，解锁后才能远程连接"
            }
            else -> {
                "远程督学结束"
            }
        }
        // Launched on viewModelScope so the value is set on the main thread, even when this is
        // called from a TCP callback.
        viewModelScope.launch {
            mutableCloseReasonText.value = text
        }
        val screenShareEndTime = System.currentTimeMillis()
        // Measured in whole seconds from the moment startTimer last ran; 0 if it never ran.
        val screenShareDuration = if (screenShareStartTime > 0L) (screenShareEndTime - screenShareStartTime) / 1000 else 0L
        EventTracker.instance.track(
            "K8U_003",
            Constants.ActionType.CLICK,
            "screen_sharing_duration",
            screenShareDuration.toString()
        )
    }

    /**
     * Always clears the timer count, the heartbeat clock, the timeout scale and the retry state.
     * With resetConnect, it also posts false or null to the stream, session, config and info
     * LiveData. Those posts land asynchronously, after this returns.
     */
    fun resetState(resetConnect: Boolean = false) {
        durationSeconds = 0
        lastHeartbeatTime = 0
        timeoutMultiplier = 1
        connectFailedState = ConnectFailedCanRetryState.Default
        if (resetConnect) {
            mutableStreamReady.postValue(false)
            mutableSessionActive.postValue(false)
            mutableConnectConfig.postValue(null)
            mutableConnectInfo.postValue(null)
        }

    }

    /**
     * Starts or restarts the session countdown. Each tick publishes the remaining time, and
     * startEvent is emitted once at start and again whenever the elapsed seconds reach a multiple
     * of the heartbeat interval.
     */
    @SuppressLint("DefaultLocale")
    fun startTimer() {
        timerJob?.cancel()
        // connectStartTime is compared with System.currentTimeMillis, so it is epoch milliseconds.
        // Without it, the count starts from now.
        val connectStartTime = connectInfo.value?.connectStartTime ?: System.currentTimeMillis()
        durationSeconds = (System.currentTimeMillis() - connectStartTime) / 1000
        durationSeconds = if (durationSeconds < 0) {
            0
        } else {
            durationSeconds
        }
        mutableStartEvent.value = Unit
        screenShareStartTime = System.currentTimeMillis()
        // Runs in the class's own scope, not viewModelScope, so cancelTimer, a new startTimer or
        // clearing the view model stops it.
        timerJob = scope.launch(Dispatchers.Main) {
            // Elapsed time is recomputed from the start time each tick rather than incremented, so
            // a slow tick cannot make the count drift.
            while (durationSeconds <= maxSuperviseSeconds) {
                durationSeconds = (System.currentTimeMillis() - connectStartTime) / 1000
                durationSeconds = if (durationSeconds < 0) {
                    0
                } else {
                    durationSeconds
                }
                // For example, 1799 elapsed seconds shows "0s" and ends the loop, and no further
                // startEvent follows.
                if (durationSeconds >= maxSuperviseSeconds) {
                    mutableTimerText.value = "0s"
                    break
                }
                // Within the last 10 seconds a bare countdown is shown; for example, 1790 elapsed
                // shows "9s". Before that it shows elapsed/total, so 125 elapsed shows
                // "02:05/30:00".
                mutableTimerText.value =
                    when {
                        (maxSuperviseSeconds - durationSeconds) <= 10L -> {
                            "${maxSuperviseSeconds - durationSeconds}s"
                        }
                        else -> {
                            String.format(
                                "%02d:%02d/30:00",
                                durationSeconds / 60,
                                durationSeconds % 60
                            )
                        }
                    }
                // The 800 ms tick is shorter than a second, so under normal scheduling no elapsed
                // second is skipped. The same multiple of the interval can be seen on two
                // consecutive ticks, though.
                delay(800)
                val heartbeatInterval = getHeartbeatInterval()
                if (durationSeconds > 0 && durationSeconds % heartbeatInterval == 0L) {
                    mutableStartEvent.value = Unit
                }
            }
        }

    }

    /**
     * Cancels the countdown loop and drops the job reference.
     */
    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * Stops rendering but keeps the preview and its render, so a later start can resume.
     */
    fun stopPreview() {
        preview?.stop()
    }

    /**
     * Tears down the current stream objects. The preview is stopped and released through the
     * engine, then the input stream. The old Surface is released last, after everything that could
     * draw into it is gone. Every field is nulled whether or not the engine exists.
     */
    fun releaseStreams() {
        val oldSurface = surface
        surface = null
        preview?.let {
            it.stop()
            engine?.releasePreview(it)
        }
        preview = null
        stream = null
        videoRender = null
        inputStream?.let {
            it.stop()
            engine?.releasePullStream(it)
        }
        inputStream = null
        oldSurface?.release()
    }


    /**
     * Emits releaseEvent before the streams are torn down, so observers are notified first.
     */
    fun priReleaseAll() {
        mutableReleaseEvent.value = Unit
        releaseStreams()
    }

    /**
     * Returns applyId only when it is non-null and not blank. Otherwise it logs the skipped
     * operation with the session identifiers and returns null.
     */
    fun getValidApplyId(operation: String): String? {
        val safeApplyId = applyId?.takeIf { it.isNotBlank() }
        if (safeApplyId == null) {
            Logger2.w(
                "MRSVM",
                "skip $operation: applyId is null or blank, childId=$childId, sn=$sn, closeReason=$closeReason"
            )
        }
        return safeApplyId
    }

    /**
     * Sets the reason that finishSupervise sends to the server and that closeSupervise uses when
     * called without a reason.
     */
    fun updateCloseReason(reason: String?) {
        closeReason = reason
    }

    /**
     * Reports the end of the session with the stored closeReason. finishEvent is emitted in every
     * case: with no applyId, after a failed request, and after a successful one, so the UI can
     * always move on.
     */
    fun finishSupervise(childId: String, sn: String) {
        viewModelScope.launch {
            val safeApplyId = getValidApplyId("remote supervise finish request")
            if (safeApplyId == null) {
                mutableFinishEvent.value = Unit
                return@launch
            }
            val result = try {
                val response = api.postRemoteDesktopFinishWithResponse(childId, sn, safeApplyId, closeReason)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null || body.code != 200) {
                        ApiResult.Failure(code = body?.code, message = body?.message)
                    } else {
                        ApiResult.Success(body.data)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            if (result is ApiResult.Success) {
                Logger2.d("MRSVM", "finishReq result:$result")
            } else {
                Logger2.d("MRSVM", "finishReq error:$result")
            }
            mutableFinishEvent.value = Unit
        }
    }

    /**
     * Asks the server whether the device is ready. The ids are stored for later heartbeats and
     * retries. Without a valid applyId, nothing is sent and no event fires. Success replaces
     * connectInfo and emits closeEvent; failure posts the result's text as the load error.
     */
    fun requestReadyState(childId: String, sn: String) {
        this.childId = childId
        this.sn = sn
        viewModelScope.launch {
            val safeApplyId = getValidApplyId("remote supervise ready request") ?: return@launch
            val result: ApiResult<RemoteDesktopReadyResponseData> = try {
                val response = api.postRemoteDesktopReadyWithResponse(childId, sn, safeApplyId)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null || body.code != 200) {
                        ApiResult.Failure(code = body?.code, message = body?.message)
                    } else {
                        ApiResult.Success(body.data)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            if (result is ApiResult.Success) {
                mutableConnectInfo.value = result.data?.connectInfo
                mutableCloseEvent.value = Unit
            } else {
                mutableLoadErrorMessage.value = result.toString()
            }
        }
    }

    /**
     * Acts only on RequestInitFailed and EngineInitFailed. Other states, including
     * StreamConnectFailed, leave everything unchanged.
     */
    fun retryAfterFailure(context: Context) {
        when (connectFailedState) {
            ConnectFailedCanRetryState.RequestInitFailed -> {
                // A missing childId falls back to "0" and a missing sn to an empty string.
                applyForConnection(childId ?: "0", sn.orEmpty())
            }

            ConnectFailedCanRetryState.EngineInitFailed -> {
                resetAndRelease()
                restartSdk(context)
            }
            else -> {}
        }
    }

    /**
     * Stops the timer and clears all session LiveData. The SDK is released only if it was reported
     * ready, with sdkReady set to false first, which lets a following restartSdk proceed.
     */
    fun resetAndRelease() {
        cancelTimer()
        resetState(true)
        if (mutableSdkReady.value != true) {
            return
        }
        mutableSdkReady.value = false
        releaseSdk()
    }

    /**
     * Releases the streams and the source manager. Unless keepSdkAlive is set, the manager's
     * release callback also releases PadVideoRtcEngine and marks the SDK not ready.
     * engine.releaseEngine is called right after manager.release returns. Any exception here is
     * printed rather than propagated.
     */
    private fun releaseSdk() {
        Logger2.i("MRSVM", "priReleaseSDK invoke")
        if (go2VideoCall) {
            Logger2.i("MRSVM", "MyTest go2VideoCall=true, no priReleaseSDK")
            go2VideoCall = false
            return
        }
        try {
            priReleaseAll()
            // The callback may run off the main thread, which is why it uses postValue.
            manager?.release { code, msg ->
                if (code == 0) {
                    Logger2.i("MRSVM", "Manager destruction successful")
                } else {
                    Logger2.i("MRSVM", "Manager destruction failed:$msg")
                }

                managerDestroying = false
                if (!keepSdkAlive) {
                    PadVideoRtcEngine.instance?.releaseSdk()
                    mutableSdkReady.postValue(false)
                    sdkReadyFlag = false
                    Logger2.i(
                        "MRSVM",
                        "sdk release successful"
                    )
                }
            }
            engine?.releaseEngine()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called from manager callbacks on background threads, hence postValue. Codes -9992 and -9969
     * are handled as a ready SDK. Any other code, or null, marks EngineInitFailed and posts the
     * load error.
     */
    private fun onInitSdkFailed(code: Int? = null) {
        Logger2.i("MRSVM", "MyTest onInitSDKFailed $code")
        if (code == -9992 || code == -9969) {
            if (mutableSdkReady.value != true) {
                mutableSdkReady.postValue(true)
                sdkReadyFlag = true
            }
            return
        }
        connectFailedState = ConnectFailedCanRetryState.EngineInitFailed
        mutableLoadErrorMessage.postValue("加载失败，请重试1")
    }

    /**
     * Maps the reject type to a tip. An empty type, which is what a null rejectType becomes
     * through orEmpty, gets the generic rejection text.
     */
    private fun onDeviceRejected(reason: String) {
        when (reason) {
            "SCREEN_SEIZE" -> mutableErrorTip.value = "录屏占用中，学习机拒绝督学"
            "SCREEN_CLOSE" -> mutableErrorTip.value = "学习机处于锁屏状态，解锁后才能远程连接"
            "SWITCH_CLOSE" -> mutableErrorTip.value = "远程督学开关关闭"
            else -> mutableErrorTip.value = "学习机拒绝督学"
        }
    }

    /**
     * Records a stream failure. retryAfterFailure takes no action for this state.
     */
    private fun onStreamConnectFailed() {
        Logger2.i("MRSVM","onStreamConnectFailed")
        connectFailedState = ConnectFailedCanRetryState.StreamConnectFailed
        mutableLoadErrorMessage.postValue("加载失败，请重试2")
    }

    /**
     * 开启sdk
     */
    fun startSdkInit(context: Context) {
        // The config is built on the caller's thread because it reads from the context.
        // connectConfig values fall back to "0" ids and a fixed server address when absent.
        val config = ZmsEngineConfig().apply {
            roomId = connectConfig.value?.roomId ?: "0"
            liveRoomId = connectConfig.value?.liveRoomId ?: "0"
            userId = UCache.getUser().userId
            appName = context.getString(R.string.app_name)
            appVersion = DeviceInfo2.instance.getVersionName()
            device = DeviceInfo2.getModel() ?: ""
            sn = DeviceInfo2.instance.getCuid()
            netType = NetworkHelper.instance.getNetworkTypeName(context)
            osVersion = DeviceInfo2.getOsVersion() ?: ""
            logPath = "${context.externalCacheDir?.absolutePath}/zmslog"
            Logger2.i("MRSVM", "priInitSDK, log path: $logPath")
            apiServer = connectConfig.value?.server ?: "https://smt.platform.example"
        }
        // Runs on the cancellable scope, so clearing the view model during the 1.5 s wait stops
        // the initialisation before the manager is initialised.
        scope.launch(Dispatchers.Default) {
            Logger2.i("MRSVM", "priInitSDK invoke")
            // The engine is created here before anything else, and the pull, preview and release
            // methods use it. Until this runs, they do nothing.
            engine = ZmsEngine(runningEvent)
            PadVideoRtcEngine.instance?.initSdk()
            val appId = connectConfig.value?.appId ?: "0"
            val token = connectConfig.value?.token ?: ""
            Logger2.i(
                "MRSVM","priInitSDK $appId ${config.userId} ${config.roomId} ${config.liveRoomId} ${config.apiServer}"
            )
            engine?.initEngine(appId, token, config)
            manager = ZmsAVSourceManager()
            delay(1500)
            // The first callback reports initialisation. A success sets sdkReady on the main
            // thread, and a failure is routed to onInitSdkFailed. The second callback sends every
            // code it receives to onInitSdkFailed.
            manager?.init({ code, msg ->
                if (code == 0) {
                    Logger2.i("MRSVM", "Manager initialization successful")
                    scope.launch(Dispatchers.Main) {
                        if (mutableSdkReady.value != true) {
                            mutableSdkReady.value = true
                            sdkReadyFlag = true
                        }
                    }
                } else {
                    Logger2.i("MRSVM", "Manager initialization failed:$msg code:$code")
                    onInitSdkFailed(code)
                }
            }, { code, msg ->
                Logger2.i("MRSVM", "Manager :onAudioManagerCallback$msg code:$code")
                onInitSdkFailed(code)
            })
            Logger2.i(
                "MRSVM",
                "priInitSDK invoke end"
            )
        }
    }

    /**
     * Re-creates the render on a new Surface after a configuration change and restarts the
     * preview. It does nothing unless the view has a texture and both preview and surfaceMode
     * exist.
     */
    fun rebindPreview(surfaceTextureView: TextureView?) {
        val texture = surfaceTextureView?.surfaceTexture
        if (texture == null) {
            Logger2.w("MRSVM", "skip preview rebind after configuration change: SurfaceTexture unavailable")
            return
        }

        val remotePreviewTmp = preview
        if (remotePreviewTmp == null) {
            Logger2.w("MRSVM", "skip preview rebind after configuration change: preview unavailable")
            return
        }

        val surfaceModeTmp = surfaceMode
        if (surfaceModeTmp == null) {
            Logger2.w("MRSVM", "skip preview rebind after configuration change: surface mode unavailable")
            return
        }

        val newSurface = Surface(texture)
        // surfaceMode receives the new surface before the render is checked. If render creation
        // fails, surfaceMode keeps it while surface and videoRender keep their previous values.
        surfaceModeTmp.surface = newSurface

        val render = engine?.createStreamAVWithRenders(surfaceModeTmp)
        if (render == null) {
            Logger2.w("MRSVM", "skip preview restart after configuration change: render unavailable")
            return
        }

        surface = newSurface
        videoRender = render

        remotePreviewTmp.changeVideoRender(videoRender)
        remotePreviewTmp.start()
        Logger2.d(
            "MRSVM",
            "preview rebound after configuration change, isPreviewed=${remotePreviewTmp.isPreviewed}"
        )
    }

    /**
     * Does nothing while the SDK is marked ready. Otherwise it clears both ready markers and runs
     * startSdkInit again.
     */
    fun restartSdk(context: Context) {
        if (mutableSdkReady.value == true) return
        mutableSdkReady.value = false
        sdkReadyFlag = false
        startSdkInit(context)
    }

    /**
     * Cancelling the scope stops the countdown loop and any SDK initialisation still in progress.
     * Removing the callback ends TCP message handling for this instance.
     */
    override fun onCleared() {
        scope.cancel()
        TcpFacade.instance.removeMessageCallback(this)
        super.onCleared()
    }

    fun updateVideoWidth(width: Int) {}

    fun updateVideoHeight(height: Int) {}
}
