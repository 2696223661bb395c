package com.syronix.iot.union.ui.audiocall.viewmodel

import agora.AgoraFacade
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callinfo.Profile
import app.common.log.Logger2
import app.util5.VideoCallTcpHelper
import com.google.gson.Gson
import com.syronix.iot.mid.tcp.bean.CalledPartyReceiveControlResp
import com.syronix.iot.mid.tcp.bean.CalledPartyReceiveDialResp
import com.syronix.iot.mid.tcp.bean.CallingPartyDialResp
import com.syronix.iot.mid.tcp.bean.CallingPartyReceiveControlResp
import com.syronix.iot.union.mid.app_api.api.AppCallLogAPI
import com.syronix.iot.union.mid.app_api.bean.CallLog
import io.agora.rtc2.RtcEngine
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import union.tcp.TcpFacade
import java.util.UUID

class AudioCallViewModel(val agoraRepo: AgoraFacade, private val callLogApi: AppCallLogAPI) : ViewModel() {

    class CallInfo(
        val session: String,
        val fromId: Long,
        val toId: Long,
        val fromProfile: Profile?,
        val toProfile: Profile?,
        val role: String,
    ) {
        fun isCallingParty() = role == ROLE_CALLING
    }

    val agoraGson = Gson()
    var isInChannel = false
    private var leaving = false
    private var rtcEngine: RtcEngine? = null
    private var timeoutJob: Job? = null
    private var durationJob: Job? = null
    private var incoming: CalledPartyReceiveDialResp? = null
    private var speakerOn = false

    init {
        TcpFacade.addMessageCallback(this) { viewModelScope.launch { handleTcpMessage(it, this@AudioCallViewModel) } }
    }

    val minimizedLiveData: MutableLiveData<Boolean> get() = isMinimizedLiveData
    val answeredLiveData: MutableLiveData<Boolean> get() = isAnsweredLiveData
    val callingStateLiveData = CallingStateLiveDataSupplier.instance()
    val calledStateLiveData = CalledStateLiveDataSupplier.instance()

    fun getCallInfoLiveData(): MutableLiveData<CallInfo> = callInfoLiveData

    fun isCalling() = callInfoLiveData.value != null
    fun isInCall() = isCalling()
    fun isInCall(deviceId: Long?) = callInfoLiveData.value?.let { it.fromId == deviceId || it.toId == deviceId } == true
    fun isActive() = isCalling()
    fun audioCallIsBusy() = inCall(true)
    fun checkAudioOrVideoCalling() = inCall(true)
    fun check(deviceId: Long?) = isInCall(deviceId).also { if (it) toastLiveData.value = BUSY_TOAST }

    fun inCall(showToast: Boolean): Boolean {
        val calling = isCalling()
        if (calling && showToast) toastLiveData.value = BUSY_TOAST
        return calling
    }

    /** Caller side: sends 'apply' and hangs up by itself when nobody answers within a minute. */
    fun callingPartyDial(fromId: Long, toId: Long, toProfile: Profile) {
        if (inCall(true)) return
        val session = UUID.randomUUID().toString()
        isMinimizedLiveData.value = false
        callInfoLiveData.value = CallInfo(session, fromId, toId, null, toProfile, ROLE_CALLING)
        isAnsweredLiveData.value = false
        callingStateLiveData.value = "dialing"
        VideoCallTcpHelper.sendCallingPartyDialAudio(session, fromId, toId)
        timeoutJob = viewModelScope.launch { callingPartyCancelForTimeout(session, fromId, toId, this@AudioCallViewModel) }
    }

    fun startCalling(fromId: Long, toId: Long, profile: Profile) = callingPartyDial(fromId, toId, profile)

    /** Calls back the other side of a call log entry. */
    fun answerCall(callLog: CallLog) {
        val fromId = callLog.toId ?: return
        val toId = callLog.fromId ?: return
        val p = callLog.fromProfile
        callingPartyDial(fromId, toId, Profile(p?.name, p?.photo, p?.deviceType))
    }

    fun callingPartyCancel() = callingPartyEnd()
    fun callingPartyHangup() = callingPartyEnd()

    private fun callingPartyEnd() {
        val info = callInfoLiveData.value ?: return
        VideoCallTcpHelper.sendCallingPartyControlAudio(info.session, info.fromId, info.toId)
        resetAllInfoStatic()
    }

    fun calledPartyAnswer() {
        val info = callInfoLiveData.value ?: return
        val resp = incoming ?: return
        VideoCallTcpHelper.sendCalledPartyControlAudio(info.session, info.fromId, info.toId, "accept")
        isAnsweredLiveData.value = true
        joinChannel(resp.token.orEmpty(), resp.channel.orEmpty())
    }

    fun calledPartyCancel() = calledPartyEnd("reject")
    fun calledPartyHangup() = calledPartyEnd("hangup")

    private fun calledPartyEnd(operation: String) {
        val info = callInfoLiveData.value ?: return
        VideoCallTcpHelper.sendCalledPartyControlAudio(info.session, info.fromId, info.toId, operation)
        resetAllInfoStatic()
    }

    fun cancelOrHangup() {
        val info = callInfoLiveData.value ?: return
        if (info.isCallingParty()) callingPartyEnd()
        else calledPartyEnd(if (isAnsweredLiveData.value == true) "hangup" else "reject")
    }

    fun invokeHandleCallingPartyDialResp(resp: CallingPartyDialResp) {
        val info = callInfoLiveData.value ?: return
        if (info.session != resp.session) return
        if (resp.code != 0) {
            toastLiveData.value = resp.msg ?: "呼叫失败"
            if (resp.msg == "该设备已离线") timeoutJob?.cancel() else resetAllInfoStatic() // the offline dialog's confirm ends the call
            return
        }
        callingStateLiveData.value = "ringing"
        joinChannel(resp.token.orEmpty(), resp.channel.orEmpty())
    }

    fun invokeHandleCallingPartyReceiveControl(resp: CallingPartyReceiveControlResp) {
        val info = callInfoLiveData.value ?: return
        if (info.session != resp.session) return
        when (resp.operation) {
            "accept" -> {
                timeoutJob?.cancel()
                isAnsweredLiveData.value = true
            }
            "busy" -> endWithToast("对方忙线中")
            "reject" -> endWithToast("对方已拒绝")
            else -> endWithToast("通话已结束")
        }
    }

    fun invokeHandleCalledPartyReceiveDial(resp: CalledPartyReceiveDialResp) {
        val session = resp.session ?: return
        val fromId = resp.fromId ?: return
        val toId = resp.toId ?: return
        if (isCalling()) {
            VideoCallTcpHelper.sendCalledPartyControlAudio(session, fromId, toId, "busy")
            calledPartyCancelForBusyLiveData.value = true
            return
        }
        incoming = resp
        isMinimizedLiveData.value = false
        callInfoLiveData.value = CallInfo(session, fromId, toId, resp.fromProfile, null, ROLE_CALLED)
        isAnsweredLiveData.value = false
        calledStateLiveData.value = "incoming"
        VideoCallTcpHelper.sendCalledPartyIncomingAudio(session, fromId, toId)
    }

    fun invokeHandleCalledPartyReceiveControl(resp: CalledPartyReceiveControlResp) {
        val info = callInfoLiveData.value ?: return
        if (info.session == resp.session) endWithToast("对方已挂断")
    }

    private fun endWithToast(text: String) {
        toastLiveData.value = text
        resetAllInfoStatic()
    }

    private fun joinChannel(token: String, channel: String) {
        viewModelScope.launch {
            val engine = rtcEngine ?: agoraRepo.createEngine(AGORA_APP_ID, RtcEventHandler(this@AudioCallViewModel))
            if (engine == null) {
                endWithToast("通话连接失败")
                return@launch
            }
            rtcEngine = engine
            val callSession = callInfoLiveData.value?.session
            val result = agoraRepo.joinChannel(engine, token, channel)
            Logger2.logWithTag(TAG, "joinChannel: result = ${result.first}, errorCode = ${result.second}")
            if (result.first && callInfoLiveData.value?.session != callSession) {
                leaving = true
                leaveChannel(this@AudioCallViewModel, engine)
                return@launch
            }
            isInChannel = result.first
            if (!result.first) cancelOrHangup()
        }
    }

    /** Ends the call locally: timers stop, the channel is left and every call value is cleared. */
    fun resetAllInfoStatic() {
        timeoutJob?.cancel()
        durationJob?.cancel()
        incoming = null
        if (isInChannel && !leaving) {
            leaving = true
            isInChannel = false
            val engine = rtcEngine
            viewModelScope.launch { leaveChannel(this@AudioCallViewModel, engine) }
        }
        callInfoLiveData.value = null
        isAnsweredLiveData.value = null
        isMinimizedLiveData.value = null
        mutedLiveData.value = null
        callDurationLiveData.value = null
    }

    fun setLeaving(value: Boolean) {
        leaving = value
    }

    fun invokeClearRtcEngineInfo() {
        rtcEngine = null
    }

    fun tickAudioCallDuration() {
        durationJob?.cancel()
        durationJob = viewModelScope.launch {
            while (true) {
                delay(1000L)
                callDurationLiveData.value = (callDurationLiveData.value ?: 0L) + 1
            }
        }
    }

    fun switchMuteLocalAudioStream() {
        val muted = mutedLiveData.value != true
        rtcEngine?.muteLocalAudioStream(muted)
        mutedLiveData.value = muted
    }

    fun switchSpeakerphone() {
        val engine = rtcEngine ?: return
        speakerOn = !speakerOn
        engine.setEnableSpeakerphone(speakerOn)
    }

    fun invokeHandleAudioRouteChanged(routing: Int) {
        audioRouteLiveData.postValue(routing)
    }

    fun invokeCallingPartyBreakHangup(text: String) {
        viewModelScope.launch {
            if (isCalling()) {
                toastLiveData.value = text
                cancelOrHangup()
            }
        }
    }

    fun handleRtcErrorStatic(code: Int) {
        Logger2.logWithTag(TAG, "handleRtcError: $code")
    }

    fun invokeHandleNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        if (uid == 0 && txQuality >= 5) toastLiveData.postValue("当前网络不佳")
    }

    fun invokeHandleUserOffline(uid: Int, reason: Int) {
        viewModelScope.launch { if (isCalling()) endWithToast("对方已挂断") }
    }

    fun clearCallingState() {
        callingStateLiveData.value = null
    }

    fun clearCalledState() {
        calledStateLiveData.value = null
    }

    fun clearToastLiveData() {
        toastLiveData.value = null
    }

    fun destroyLiveData() {
        destroyLiveData(callInfoLiveData.value, isCalling())
        resetAllInfoStatic()
    }

    companion object {
        private const val TAG = "AudioCall：AudioCallViewModel"
        private const val ROLE_CALLING = "calling"
        private const val ROLE_CALLED = "called"
        private const val BUSY_TOAST = "正在通话中"
        private const val AGORA_APP_ID = "YOUR_AGORA_APP_ID"
    }
}
