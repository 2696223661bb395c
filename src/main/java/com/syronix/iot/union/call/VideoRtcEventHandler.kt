/*
 * Receives Agora RTC engine callbacks and routes them to the injected VideoCallViewModel and the
 * VideoRtcEngine singleton. Most callbacks only log. Others change call state: they set the joined
 * flag, the audio route, the network tip, the remote state and the remote view. Engine and
 * LiveData setValue work is posted to the main thread through TaskExecutorManager, while some view
 * model calls run directly on the callback's own thread. Errors from onError, and the two
 * token-related connection reasons, all go through handleErrorCode, which either asks the engine
 * to reconnect or leaves the call once the view model reports that reconnects are used up.
 */
package com.syronix.iot.union.call

import app.schedule.TaskExecutorManager
import app.log.init.Logger
import lib.common.core.base.util.LastmileQualityTracker
import app.util5.AppUtils2
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.UserInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VideoRtcEventHandler : IRtcEngineEventHandler(), KoinComponent {

    /**
     * Goes after the "VideoCall：" prefix in every Logger.log tag, so all entries from this handler
     * share one tag.
     */
    private val logTag: String = " RtcEvent "

    /**
     * Koin's inject() resolves lazily on first access, so a VideoCallViewModel binding must exist
     * before the first callback that touches viewModel.
     */
    private val viewModel: VideoCallViewModel by inject()

    /**
     * Shared by both last-mile callbacks, which feed it their reports; reportLastmileQuality reads
     * it back after each update, and the safe calls make every use a no-op if it is null.
     */
    private var lastmileQualityTracker: LastmileQualityTracker? = LastmileQualityTracker()

    /**
     * Captures the uid so that the runnable, run later on the main thread, logs and notifies the
     * engine about that specific remote user; onUserOffline posts it.
     */
    private class UserOfflineTask(private val uid: Int) : Runnable {
        override fun run() {
            VideoRtcEngine.getInstance()?.logInfo("User offline, uid: ${uid and -1}")
            VideoRtcEngine.getInstance()?.notifyRemoteUserLeft(uid)
        }
    }

    /**
     * Only forwards to the base handler; audio publish transitions change no app state.
     */
    override fun onAudioPublishStateChanged(
        channel: String?,
        oldState: Int,
        newState: Int,
        elapseSinceLastState: Int
    ) {
        super.onAudioPublishStateChanged(channel, oldState, newState, elapseSinceLastState)
    }

    /**
     * Posted by onRequestToken; it only writes an engine log line and passes no token to the
     * engine.
     */
    private class RequestTokenTask : Runnable {
        override fun run() {
            VideoRtcEngine.getInstance()?.logInfo("User request token is no use")
        }
    }

    override fun onActiveSpeaker(uid: Int) {
        super.onActiveSpeaker(uid)
        Logger.log("VideoCall：$logTag", "onActiveSpeaker: uid = $uid")
    }

    override fun onAudioRouteChanged(routing: Int) {
        super.onAudioRouteChanged(routing)
        // The route reaches the view model on the main thread, after this callback's log line has
        // been written.
        TaskExecutorManager.getInstance().postToMainThread { viewModel.setAudioRoute(routing) }
        Logger.log("VideoCall：$logTag", "onAudioRouteChanged: routing = $routing")
    }

    override fun onAudioSubscribeStateChanged(
        channel: String?,
        uid: Int,
        oldState: Int,
        newState: Int,
        elapseSinceLastState: Int
    ) {
        super.onAudioSubscribeStateChanged(channel, uid, oldState, newState, elapseSinceLastState)
    }

    override fun onCameraReady() {
        super.onCameraReady()
        Logger.log("VideoCall：$logTag", "onCameraReady")
    }

    override fun onConnectionBanned() {
        super.onConnectionBanned()
        Logger.log("VideoCall：$logTag", "onConnectionBanned")
        TaskExecutorManager.getInstance().postToMainThread { VideoRtcEngine.getInstance()?.logInfo("onConnectionBanned") }
    }

    override fun onConnectionInterrupted() {
        super.onConnectionInterrupted()
        Logger.log("VideoCall：$logTag", "onConnectionInterrupted")
        // LiveData.value may only be set on the main thread, which is why the tip update is posted
        // rather than set here.
        TaskExecutorManager.getInstance().postToMainThread { viewModel.getNetworkTip().value = "网络状态不佳" }
    }

    override fun onConnectionLost() {
        super.onConnectionLost()
        // The joined flag is cleared directly, before the main-thread work is queued, so it is
        // already false when viewModel.onConnectionLost runs.
        viewModel.setJoined(false)
        TaskExecutorManager.getInstance().postToMainThread {
            VideoRtcEngine.getInstance()?.logInfo("onConnectionLost")
            viewModel.onConnectionLost()
        }
        Logger.log("VideoCall：$logTag", "onConnectionLost ")
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        super.onConnectionStateChanged(state, reason)
        TaskExecutorManager.getInstance().postToMainThread {
            VideoRtcEngine.getInstance()?.logInfo("onConnectionStateChanged: state = $state, reason = $reason")
        }
        // Reasons 8 (invalid token) and 9 (token expired) map onto onError's codes 110 and 109.
        if (reason == 8
            || reason == 9
        ) {
            // Example: reason 9 becomes code 109, which handleErrorCode treats exactly like
            // onError(109), reconnecting or leaving. Any other reason is only logged.
            handleErrorCode(if (reason == 8) 110 else 109)
        }
        Logger.log("VideoCall：$logTag", "onConnectionStateChanged: state = $state, reason = $reason")
    }

    override fun onEncryptionError(errorType: Int) {
        super.onEncryptionError(errorType)
        Logger.log("VideoCall：$logTag", "onEncryptionError : errorType = $errorType")
    }

    override fun onError(err: Int) {
        super.onError(err)
        Logger.log("VideoCall：$logTag", "onError : $err")
        TaskExecutorManager.getInstance().postToMainThread { VideoRtcEngine.getInstance()?.logInfo("onError $err") }
        // Runs on the callback's thread once the engine log is queued; codes not listed in
        // handleErrorCode are logged and otherwise ignored.
        handleErrorCode(err)
    }

    // Only these codes end or restart the call; all others are ignored.
    private fun handleErrorCode(code: Int) {
        when (code) {
            1,
            2,
            17,
            112,
            1012,
            109,
            110 -> {
                Logger.log("VideoCall：$logTag", " processErrorCode : $code")
                // The retry budget lives in the view model; once reconnectsUsedUp returns true,
                // the call is torn down instead of being reconnected again.
                if (viewModel.reconnectsUsedUp()) {
                    viewModel.leaveChannelAndExit()
                } else {
                    VideoRtcEngine.getInstance()?.reconnect()
                }
            }
        }
    }

    override fun onFirstLocalVideoFrame(
        source: Constants.VideoSourceType?,
        width: Int,
        height: Int,
        elapsed: Int
    ) {
        super.onFirstLocalVideoFrame(source, width, height, elapsed)
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed)
        Logger.log(
            "VideoCall：$logTag",
            "onFirstRemoteVideoDecoded: uid = $uid, elapsed = $elapsed"
        )
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        // Unlike most overrides here, the base method is not called; the joined flag is set first,
        // then the engine is notified on the main thread.
        viewModel.setJoined(true)
        TaskExecutorManager.getInstance().postToMainThread {
            VideoRtcEngine.getInstance()?.logInfo("Join channel success, uid: ${uid and -1}")
            VideoRtcEngine.getInstance()?.notifyJoinChannelSuccess(channel.orEmpty(), uid, elapsed)
        }
        Logger.log("VideoCall：$logTag", "onJoinChannelSuccess: channel = $channel , uid = $uid")
    }

    override fun onLastmileProbeResult(result: LastmileProbeResult?) {
        super.onLastmileProbeResult(result)
        // Both last-mile callbacks update the shared tracker and then report, so each report logs
        // whatever quality and result the tracker holds at that moment.
        lastmileQualityTracker?.updateProbeResult(result)
        reportLastmileQuality()
        Logger.log("VideoCall：$logTag", "onLastmileProbeResult ：result = $result")
    }

    override fun onLastmileQuality(quality: Int) {
        super.onLastmileQuality(quality)
        lastmileQualityTracker?.updateQuality(quality)
        reportLastmileQuality()
    }

    /**
     * Logs quality and probe result as separate lines, each only when the tracker returns non-null
     * for it; with no tracker, nothing is logged.
     */
    private fun reportLastmileQuality() {
        if (lastmileQualityTracker?.getQuality() != null) {
            Logger.log("VideoCall：$logTag", "onLastmileQuality ：quality = ${lastmileQualityTracker?.getQuality()}")
        }
        if (lastmileQualityTracker?.getResult() != null) {
            Logger.log("VideoCall：$logTag", "onLastmileQuality ：result = ${lastmileQualityTracker?.getResult()}")
        }
    }

    override fun onLeaveChannel(stats: RtcStats?) {
        super.onLeaveChannel(stats)
        // Any channel leave clears the joined flag and then asks the view model to leave and exit.
        viewModel.setJoined(false)
        Logger.log("VideoCall：$logTag", "onLeaveChannel: stats = $stats")
        viewModel.leaveChannelAndExit()
    }

    override fun onLocalAudioStateChanged(state: Int, error: Int) {
        super.onLocalAudioStateChanged(state, error)
        TaskExecutorManager.getInstance().postToMainThread {
            VideoRtcEngine.getInstance()?.logInfo("onLocalAudioStateChanged: state = $state, error = $error")
        }
    }

    override fun onLocalVideoStateChanged(source: Constants.VideoSourceType?, state: Int, error: Int) {
        super.onLocalVideoStateChanged(source, state, error)
        // The log line is written only when the engine exists and its audioEnabled flag is true;
        // the engine log below is posted either way.
        VideoRtcEngine.getInstance()?.let {
            if (it.audioEnabled) {
                Logger.log("VideoCall：$logTag", "onLocalVideoStateChanged ：state = $state , error = $error ")
            }
        }
        TaskExecutorManager.getInstance().postToMainThread {
            VideoRtcEngine.getInstance()?.logInfo("onLocalVideoStateChanged: state = $state, error = $error")
        }
    }

    override fun onLocalVideoStats(source: Constants.VideoSourceType?, stats: LocalVideoStats?) {
        super.onLocalVideoStats(source, stats)
    }

    override fun onMediaEngineLoadSuccess() {
        super.onMediaEngineLoadSuccess()
        Logger.log("VideoCall：$logTag", "onMediaEngineLoadSuccess ")
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        super.onNetworkQuality(uid, txQuality, rxQuality)
        Logger.log(
            "VideoCall：$logTag",
            "onNetworkQuality: uid = $uid, txQuality = $txQuality, rxQuality = $rxQuality"
        )
        // Every report is logged, but it reaches viewModel.onNetworkQuality only when
        // AppUtils2.randomChance(80) returns true.
        if (AppUtils2.randomChance(80)) {
            viewModel.onNetworkQuality(uid, txQuality, rxQuality)
        }
    }

    override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        super.onRejoinChannelSuccess(channel, uid, elapsed)
        // Restores the joined flag that onConnectionLost cleared.
        viewModel.setJoined(true)
        TaskExecutorManager.getInstance().postToMainThread {
            VideoRtcEngine.getInstance()?.logInfo("Rejoin channel success, uid: ${uid and -1}")
        }
        Logger.log(
            "VideoCall：$logTag",
            "onRejoinChannelSuccess:  channel = $channel , uid = $uid"
        )
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        super.onRemoteAudioStateChanged(uid, state, reason, elapsed)
        Logger.log("VideoCall：$logTag", "onRemoteAudioStateChanged: uid = $uid, state = $state, reason = $reason")
        // postValue is the LiveData setter that can be called from any thread, so no main-thread
        // post is needed. Only reason 1 sets the remote state to true; other reasons leave it as
        // it was.
        if (reason == 1) {
            viewModel.getRemoteState().postValue(true)
        }
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed)
        Logger.log("VideoCall：$logTag", "onRemoteVideoStateChanged: uid = $uid, state = $state, reason = $reason")
        // Same rule as the audio callback: only reason 1 posts true to the shared remote state.
        if (reason == 1) {
            viewModel.getRemoteState().postValue(true)
        }
    }

    override fun onRemoteVideoStats(stats: RemoteVideoStats?) {
        super.onRemoteVideoStats(stats)
    }

    override fun onRequestToken() {
        super.onRequestToken()
        TaskExecutorManager.getInstance().postToMainThread(RequestTokenTask())
    }

    override fun onRtcStats(stats: RtcStats?) {
        super.onRtcStats(stats)
        // stats may be null; the safe calls then put "null" into the line for each rate instead of
        // throwing.
        Logger.log("VideoCall：$logTag", "onRtcStats: txKBitRate = ${stats?.txKBitRate}, rxKBitRate = ${stats?.rxKBitRate}")
        Logger.log(
            "VideoCall：$logTag",
            "onRtcStats: txVideoKBitRate = ${stats?.txVideoKBitRate}, rxVideoKBitRate = ${stats?.rxVideoKBitRate}"
        )
    }

    override fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray?) {
        super.onStreamMessage(uid, streamId, data)
        Logger.log("VideoCall：$logTag", "onUserOffline: uid = $uid, streamId = $streamId")
    }

    override fun onStreamMessageError(uid: Int, streamId: Int, error: Int, missed: Int, cached: Int) {
        super.onStreamMessageError(uid, streamId, error, missed, cached)
        Logger.log(
            "VideoCall：$logTag",
            "onUserOffline: uid = $uid, streamId = $streamId, error = $error"
        )
    }

    override fun onUserEnableLocalVideo(uid: Int, enabled: Boolean) {
        super.onUserEnableLocalVideo(uid, enabled)
        Logger.log(
            "VideoCall：$logTag",
            "onUserEnableLocalVideo: uid = $uid, enabled = $enabled"
        )
    }

    override fun onUserEnableVideo(uid: Int, enabled: Boolean) {
        super.onUserEnableVideo(uid, enabled)
        Logger.log("VideoCall：$logTag", "onUserEnableVideo: uid = $uid, enabled = $enabled")
    }

    override fun onUserInfoUpdated(uid: Int, userInfo: UserInfo?) {
        super.onUserInfoUpdated(uid, userInfo)
        Logger.log("VideoCall：$logTag", "onUserInfoUpdated: uid = $uid")
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        // The joined flag is set directly; the remote view is then set up on the main thread,
        // where Android views must be created.
        viewModel.setJoined(true)
        TaskExecutorManager.getInstance().postToMainThread {
            VideoRtcEngine.getInstance()?.logInfo("First remote video decoded, uid: ${uid and -1}")
            VideoRtcEngine.getInstance()?.setupRemoteView(uid)
        }
        Logger.log("VideoCall：$logTag", "onUserJoined: uid = $uid, elapsed = $elapsed")
    }

    override fun onUserMuteVideo(uid: Int, muted: Boolean) {
        super.onUserMuteVideo(uid, muted)
        // The view model receives the inverse of muted, so true means the remote user's video is
        // on.
        TaskExecutorManager.getInstance().postToMainThread { viewModel.reportUserMuteVideo(!muted) }
        Logger.log("VideoCall：$logTag", "onUserMuteVideo: uid = $uid, muted = $muted")
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        // Order: the joined flag is cleared, UserOfflineTask is queued for the main thread, then
        // viewModel.onUserOffline runs directly, so the view model call can run before the queued
        // task.
        viewModel.setJoined(false)
        TaskExecutorManager.getInstance().postToMainThread(UserOfflineTask(uid))
        Logger.log("VideoCall：$logTag", "onUserOffline: uid = $uid, reason = $reason")
        viewModel.onUserOffline(uid, reason)
    }

    override fun onVideoPublishStateChanged(
        source: Constants.VideoSourceType?,
        channel: String?,
        oldState: Int,
        newState: Int,
        elapseSinceLastState: Int
    ) {
        super.onVideoPublishStateChanged(source, channel, oldState, newState, elapseSinceLastState)
        VideoRtcEngine.getInstance()?.let {
            if (it.audioEnabled) {
                Logger.log("VideoCall：$logTag", "onVideoPublishStateChanged ：oldState = $oldState , newState = $newState ")
            }
        }
        TaskExecutorManager.getInstance().postToMainThread {
            VideoRtcEngine.getInstance()?.logInfo("onLocalVideoStateChanged: oldState = $oldState, newState = $newState")
        }
    }
}
