/*
 * Receives RTC engine callbacks for an audio call and forwards those that change call state to the
 * view model: audio route changes, network quality, a user going offline, a lost connection and
 * errors. A lost connection ends the call with a network toast. When a remote user joins, the call
 * timer starts after a short delay. All other callbacks only log.
 */
package com.syronix.iot.union.ui.audiocall.viewmodel

import app.common.log.Logger2
import app.schedule.TaskExecutorManager
import io.agora.rtc2.IRtcEngineEventHandler

/**
 * Holds the view model it reports to; every override calls the superclass implementation first.
 */
class RtcEventHandler(private val model: AudioCallViewModel) : IRtcEngineEventHandler() {

    override fun onAudioRouteChanged(routing: Int) {
        super.onAudioRouteChanged(routing)
        Logger2.log("rtc event handler onAudioRouteChanged: routing = $routing")
        // The routing code is passed through unchanged.
        model.invokeHandleAudioRouteChanged(routing)
    }

    override fun onConnectionLost() {
        super.onConnectionLost()
        Logger2.log("rtc event handler onConnectionLost ")
        // The argument is the message shown to the user: the network is unavailable, please check
        // the network settings.
        model.invokeCallingPartyBreakHangup("网络不可用，请检查网络设置")
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        super.onConnectionStateChanged(state, reason)
        // Only reasons 8 and 9 go to the error handler; other state changes are only logged.
        if (reason == 8 || reason == 9) {
            model.handleRtcErrorStatic(reason)
        }
        Logger2.log("rtc event handler onConnectionStateChanged: state = $state, reason = $reason")
    }

    override fun onError(err: Int) {
        super.onError(err)
        // Every error code goes to the same handler that also receives connection-change reasons 8
        // and 9.
        model.handleRtcErrorStatic(err)
        Logger2.log("rtc event handler onError : $err")
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        super.onJoinChannelSuccess(channel, uid, elapsed)
        Logger2.log("rtc event handler onJoinChannelSuccess: channel = $channel, uid = $uid, elapsed = $elapsed")
    }

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats) {
        super.onLeaveChannel(stats)
        // The stats object is serialised with the view model's Gson instance only for this log
        // line.
        Logger2.log("rtc event handler onLeaveChannel: stats = ${model.agoraGson.toJson(stats)}")
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        super.onNetworkQuality(uid, txQuality, rxQuality)
        Logger2.log("rtc event handler onNetworkQuality: uid = $uid, txQuality = $txQuality, rxQuality = $rxQuality")
        // The uid and both quality values are forwarded unchanged.
        model.invokeHandleNetworkQuality(uid, txQuality, rxQuality)
    }

    override fun onRejoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        super.onRejoinChannelSuccess(channel, uid, elapsed)
        Logger2.log("rtc event handler onRejoinChannelSuccess: channel = $channel, uid = $uid, elapsed = $elapsed")
    }

    override fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray?) {
        super.onStreamMessage(uid, streamId, data)
        Logger2.log("rtc event handler onUserOffline: uid = $uid, streamId = $streamId")
    }

    override fun onStreamMessageError(uid: Int, streamId: Int, error: Int, missed: Int, cached: Int) {
        super.onStreamMessageError(uid, streamId, error, missed, cached)
        Logger2.log("rtc event handler onUserOffline: uid = $uid, streamId = $streamId, error = $error")
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        super.onUserJoined(uid, elapsed)
        // The check runs 500 ms later, so a call that was left or cleared in that window does not
        // start the timer.
        TaskExecutorManager.getInstance().postDelayed2( {
            if (model.isInChannel && model.callInfoLiveData.value != null) {
                // The duration is reset to zero before ticking so the count starts at the join.
                // The toast says the call is connected, and the microphone is shown as unmuted.
                model.callDurationLiveData.value = 0L
                model.tickAudioCallDuration()
                model.toastLiveData.value = "已接通"
                //默认麦克风为开启状态
                model.mutedLiveData.value = false
            }
            Logger2.log("rtc event handler onUserJoined: uid = $uid, elapsed = $elapsed....${model.isInChannel}")
        }, 500L)
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        super.onUserOffline(uid, reason)
        Logger2.log("rtc event handler onUserOffline: uid = $uid, reason = $reason")
        // The uid and reason are passed to the view model unchanged.
        model.invokeHandleUserOffline(uid, reason)
    }
}
