/*
 * Wraps an Agora RtcEngine for a video call. A lazily created shared instance builds the engine
 * once, applies role, audio and encoder settings, and joins a channel. It also binds local and
 * remote TextureViews through VideoCanvas objects, which it tracks so each can be detached before
 * being replaced or when the peer leaves. Engine settings come from the VideoRtcEngine singleton,
 * with fixed fallbacks. A working order is initializeEngine, setupVideoConfig, the setup calls for
 * local and remote video, joinVideoChannel, then leaveChannel and destroyRtc; engine calls are
 * skipped while the engine is null.
 */
package app.util5

import android.annotation.SuppressLint
import android.util.Log
import android.view.TextureView
import app.log.facade.TaggedLogWriter
import app.schedule.TaskExecutorManager
import com.syronix.iot.union.call.VideoRtcConfig
import com.syronix.iot.union.call.VideoRtcEngine
import com.syronix.iot.union.call.VideoRtcEventHandler
import upload.util.FileUtils2
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration

class VideoCallManager {
    /**
     * Appended after "VideoCall：" to form the log tag of every message here.
     */
    private val tag : String = " View Manager："
    /**
     * Null until initializeEngine succeeds and again after destroyRtc; every use is null-safe, so
     * engine calls are skipped while it is null.
     */
    private var rtcEngine: RtcEngine? = null
    /**
     * Created at most once and kept across destroyRtc, so a rebuilt engine reuses the same
     * handler.
     */
    private var eventHandler: VideoRtcEventHandler? = null
    /**
     * Canvas last bound for local video; kept so it can be detached before a new one is set.
     */
    private var localCanvas: VideoCanvas? = null
    private var remoteCanvas: VideoCanvas? = null

    init {
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "init")
    }

    /**
     * Disables local capture first, then the whole video module. Both calls go through the shared
     * instance, so on that instance they act on the same engine as the field. Each return code is
     * logged, and is null when no engine exists.
     */
    fun closeVideo() {
        val closeLocalVideo = getOrCreateInstance()?.rtcEngine?.enableLocalVideo(false)
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "closeLocalVideo: $closeLocalVideo")
        val disableVideo = getOrCreateInstance()?.rtcEngine?.disableVideo()
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "disableVideo: $disableVideo")
    }

    /**
     * Passes the local canvas to AppUtils2.detachVideoCanvas and clears the field, so calling this
     * again does nothing.
     */
    fun destroyLocalVideo() {
        localCanvas?.let {
            val videoCanvas = AppUtils2.detachVideoCanvas(it)
            TaggedLogWriter.infoWithTag("VideoCall：$tag", "destroyLocalVideo: $videoCanvas")
            localCanvas = null
        }
    }

    fun destroyRemoteVideo() {
        remoteCanvas?.let {
            val videoCanvas = AppUtils2.detachVideoCanvas(it)
            TaggedLogWriter.infoWithTag("VideoCall：$tag", "destroyRemoteVideo: ${videoCanvas?.hashCode()}")
            remoteCanvas = null
        }
    }

    /**
     * Video is closed and the preview stopped while the engine reference still exists. The static
     * RtcEngine.destroy is queued to the main thread, and the field is cleared at once, so the
     * next initializeEngine creates a fresh engine instead of returning early.
     */
    fun destroyRtc() {
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "destroyRtc: 关闭声网")
        closeVideo()
        rtcEngine?.stopPreview()
        TaskExecutorManager.getInstance().postToMainThread(Runnable {
            RtcEngine.destroy()
        })
        destroySurface()
        rtcEngine = null
    }

    /**
     * Only logs; it is called from destroyRtc.
     */
    fun destroySurface() {
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "destroySurface")
    }

    fun getLocalCanvas(): VideoCanvas? {
        return localCanvas
    }

    fun getRemoteCanvas(): VideoCanvas? {
        return remoteCanvas
    }

    fun getRtcEngine(): RtcEngine? {
        return rtcEngine
    }

    /**
     * Returns early while an engine exists. Otherwise it builds the config from VideoRtcEngine:
     * the application as context, sessionId as app id, and the region id, which is -1 when the
     * settings are missing. A creation failure is logged and rethrown as a RuntimeException, so
     * callers must expect it. On success the log file is configured first.
     */
    fun initializeEngine() {
        if (rtcEngine != null) {
            // 不重新构建 engine
            return
        }
        if (eventHandler == null) {
            eventHandler = VideoRtcEventHandler()
        }
        val rtcEngineConfig = RtcEngineConfig().apply {
            mContext = VideoRtcEngine.getInstance()?.application
            mAppId = VideoRtcEngine.getInstance()?.sessionId
            mChannelProfile = 1
            mEventHandler = eventHandler
            mAudioScenario = Constants.AudioScenario.getValue(Constants.AudioScenario.DEFAULT)
            mAreaCode = VideoRtcEngine.getInstance()?.globalSettings?.getRegionId() ?: -1
        }
        rtcEngine = try {
            RtcEngine.create(rtcEngineConfig)
        } catch (e: Exception) {
            TaggedLogWriter.infoWithTag("VideoCall：$tag", "initializeEngine" + Log.getStackTraceString(e))
            throw RuntimeException(("NEED TO check rtc sdk init fatal error" + Log.getStackTraceString(e)).trimIndent())
        }
        setLogFile()
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "initializeEngine object ： ${rtcEngine?.hashCode() ?: 0}")
    }

    /**
     * Subscribes to remote audio and video and publishes the microphone and camera. With a null
     * config, the token and channel name are sent as null and the uid as 0. The join's return code
     * is not checked.
     */
    fun joinVideoChannel(config: VideoRtcConfig?) {
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "joinVideoChannel ${config}")
        val channelMediaOptions = ChannelMediaOptions().apply {
            autoSubscribeAudio = true
            autoSubscribeVideo = true
            publishMicrophoneTrack = true
            publishCameraTrack = true
        }
        rtcEngine?.joinChannel(config?.token, config?.channelName, config?.uid ?: 0, channelMediaOptions)
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "joinVideoChannel object ： ${rtcEngine?.hashCode() ?: 0}")
    }

    fun leaveChannel() {
        val leaveChannel = rtcEngine?.leaveChannel()
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "leaveChannel $leaveChannel")
    }

    /**
     * Clears the remote canvas only when it belongs to the departed uid. For example, with a
     * canvas for uid 42, onRemoteUserLeft(7) changes nothing.
     */
    fun onRemoteUserLeft(uid: Int) {
        remoteCanvas?.let {
            if (it.uid == uid) {
                AppUtils2.detachVideoCanvas(it)
                remoteCanvas = null
                TaggedLogWriter.infoWithTag("VideoCall：$tag", "onRemoteUserLeft: $uid")
            }
        }
    }

    /**
     * Applies filter 2063, then points the engine log at the path FileUtils2 builds from the
     * application and "agorasdk"; skipped while the engine is null.
     */
    fun setLogFile() {
        rtcEngine?.setLogFilter(2063)
        val setLogFile = FileUtils2.getFilesFilePath(VideoRtcEngine.getInstance()?.application, "agorasdk")
        rtcEngine?.setLogFile(setLogFile)
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "setLogFile log: $setLogFile")
    }

    /**
     * Detaches any earlier local canvas first, so only one stays bound. The canvas is built with
     * uid 0, while remote canvases carry the peer's uid.
     */
    fun setupLocalVideo(view: TextureView) {
        destroyLocalVideo()
        localCanvas = VideoCanvas(view, 1, 0)
        val setupLocalVideo = getOrCreateInstance()?.rtcEngine?.setupLocalVideo(localCanvas)
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "setupLocalVideo: $setupLocalVideo")
    }

    /**
     * The uid stored in the canvas is what onRemoteUserLeft later matches against.
     */
    fun setupRemoteVideo(view: TextureView, uid: Int) {
        destroyRemoteVideo()
        remoteCanvas = VideoCanvas(view, 1, uid)
        val setupRemoteVideo = getOrCreateInstance()?.rtcEngine?.setupRemoteVideo(remoteCanvas)
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "setupRemoteVideo: $setupRemoteVideo")
    }

    /**
     * Each value falls back on its own to 480x480, 15 fps or fixed portrait when VideoRtcEngine or
     * its settings are missing. The role and audio profile are set before the encoder
     * configuration, and enableVideo runs last. Call this after initializeEngine, since every
     * engine call is skipped while the engine is null.
     */
    fun setupVideoConfig() {
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "setupVideoConfig")
        val videoDimensions = VideoRtcEngine.getInstance()?.globalSettings?.getVideoDimensions()
            ?: VideoEncoderConfiguration.VD_480x480
        val frameRate = VideoRtcEngine.getInstance()?.globalSettings?.getFrameRate()
            ?: VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15
        val orientationMode = VideoRtcEngine.getInstance()?.globalSettings?.getOrientationMode()
            ?: VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "setupVideoConfig dimensions: ${videoDimensions.width}x${videoDimensions.height}")
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "setupVideoConfig frameRate: ${frameRate.value}")
        rtcEngine?.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
        rtcEngine?.setAudioProfile(Constants.AUDIO_PROFILE_DEFAULT, 3)
        rtcEngine?.setVideoEncoderConfiguration(
            VideoEncoderConfiguration(
                videoDimensions,
                frameRate,
                0,
                orientationMode
            )
        )
        rtcEngine?.enableVideo()
    }


    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: VideoCallManager? = null

        fun getOrCreateInstance(): VideoCallManager? {
            if (instance == null) {
                synchronized(VideoCallManager::class.java) {
                    if (instance == null) {
                        instance = VideoCallManager()
                    }
                }
            }
            return instance
        }
    }
}
