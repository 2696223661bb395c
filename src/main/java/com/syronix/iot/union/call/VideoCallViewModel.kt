package com.syronix.iot.union.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callinfo.Profile
import app.util5.VideoCallTcpHelper
import com.syronix.iot.mid.tcp.bean.CalledPartyReceiveControlResp
import com.syronix.iot.mid.tcp.bean.CalledPartyReceiveDialResp
import com.syronix.iot.mid.tcp.bean.CallingPartyDialResp
import com.syronix.iot.mid.tcp.bean.CallingPartyReceiveControlResp
import com.syronix.iot.mod.tcp.TcpMessage
import e.z.l.g.u.appcontext.ApplicationHolder
import kotlinx.coroutines.launch
import union.tcp.TcpFacade
import java.util.UUID

class VideoCallViewModel : ViewModel() {

    /** One video call: the caller's and callee's profiles, and whether this side dialled. */
    data class CallInfo(
        val sessionId: String,
        val fromId: Long,
        val toId: Long,
        val callerProfile: Profile?,
        val calleeProfile: Profile?,
        val callingParty: Boolean,
    ) {
        val isCallingParty: Boolean get() = callingParty
    }

    val callInfoLiveData = MutableLiveData<CallInfo?>()
    val callInfo: MutableLiveData<CallInfo?> get() = callInfoLiveData
    val toastLiveData = MutableLiveData<String?>()
    val isAnswered = MutableLiveData<Boolean?>()
    val callStatusLiveData: MutableLiveData<Boolean?> get() = isAnswered
    val activeLiveData = MutableLiveData<Boolean?>()
    val isMinimized = MutableLiveData<Boolean?>()
    val micLiveData = MutableLiveData<Boolean?>()
    val speakerLiveData = MutableLiveData<Boolean?>()
    val cameraLiveData = MutableLiveData<Boolean?>()
    val localCamera = MutableLiveData<Boolean?>()
    val localCameraLiveData: MutableLiveData<Boolean?> get() = localCamera
    val remoteCamera = MutableLiveData<Boolean?>()
    val remoteCameraLiveData: MutableLiveData<Boolean?> get() = remoteCamera
    val isBigContainerLocal = MutableLiveData<Boolean?>()
    val bigContainerLocal: MutableLiveData<Boolean?> get() = isBigContainerLocal
    val remoteNetworkCongested = MutableLiveData<Boolean?>()
    val duration = MutableLiveData<Long?>()
    val audioRoute = MutableLiveData<Int?>()
    private val networkTip = MutableLiveData<String?>()
    private val remoteState = MutableLiveData<Boolean>()
    private var joined = false
    private var remoteVideoSetup = false
    private var reconnects = 0
    private var incoming: CalledPartyReceiveDialResp? = null
    private var channel: VideoRtcConfig? = null

    init {
        // The video call signals of the long connection (the audio call view model drops them) and the call screen's buttons.
        TcpFacade.addMessageCallback(this) { viewModelScope.launch { handleTcpMessage(it) } }
        VideoRtcEngine.getInstance()?.application = ApplicationHolder.getApplication() // the float window is built on it
        VideoRtcEngine.getInstance()?.videoLoader = object : IVideoLoader {
            override fun cancelOrHangup() = hangup()
            override fun callOutHangup() = hangup()
            override fun callInHangup() = hangup()
            override fun callInAnswer() = calledPartyAnswer()
        }
    }

    fun handleTcpMessage(msg: TcpMessage) {
        val info = callInfoLiveData.value
        when {
            msg is CalledPartyReceiveDialResp && msg.callType == "video" -> calledPartyReceiveDial(msg)
            msg is CallingPartyDialResp && msg.callType == "video" && info?.sessionId == msg.session ->
                if (msg.code != 0) endWithToast(msg.msg ?: "呼叫失败") else channel = rtcConfig(msg.token, msg.channel)
            msg is CallingPartyReceiveControlResp && msg.callType == "video" && info?.sessionId == msg.session -> when (msg.operation) {
                "accept" -> {
                    isAnswered.value = true
                    VideoRtcEngine.getInstance()?.joinRtcChannel(channel)
                }
                "busy" -> endWithToast("对方忙线中")
                "reject" -> endWithToast("对方已拒绝")
                else -> endWithToast(PEER_LEFT)
            }
            msg is CalledPartyReceiveControlResp && msg.callType == "video" && info?.sessionId == msg.session -> endWithToast(PEER_LEFT)
        }
    }

    /** Called side of a video call: rings unless a call is on, which is answered busy. */
    private fun calledPartyReceiveDial(resp: CalledPartyReceiveDialResp) {
        val session = resp.session ?: return
        val fromId = resp.fromId ?: return
        val toId = resp.toId ?: return
        if (isCalling()) {
            VideoCallTcpHelper.sendCalledPartyControlVideo(session, fromId, toId, "busy")
            return
        }
        incoming = resp
        callInfoLiveData.value = CallInfo(session, fromId, toId, resp.fromProfile, null, false)
        isAnswered.value = false
        VideoCallTcpHelper.sendCalledPartyIncomingVideo(session, fromId, toId)
    }

    fun calledPartyAnswer() {
        val info = callInfoLiveData.value ?: return
        val resp = incoming ?: return
        VideoCallTcpHelper.sendCalledPartyControlVideo(info.sessionId, info.fromId, info.toId, "accept")
        isAnswered.value = true
        VideoRtcEngine.getInstance()?.joinRtcChannel(rtcConfig(resp.token, resp.channel))
    }

    private fun hangup() {
        if (finishCall(true)) leaveChannelAndExit()
    }

    private fun endWithToast(text: String) {
        toastLiveData.value = text
        leaveChannelAndExit()
    }

    private fun rtcConfig(token: String?, channel: String?) =
        VideoRtcConfig.Builder().setToken(token.orEmpty()).setChannelName(channel.orEmpty()).build()

    fun isCalling() = callInfoLiveData.value != null
    fun isInCall() = isCalling()
    fun isInCall(deviceId: Long?) = callInfoLiveData.value?.let { it.fromId == deviceId || it.toId == deviceId } == true
    fun isActive() = isCalling()
    fun isCallActive() = isCalling() && joined

    fun inCall(showToast: Boolean): Boolean {
        val calling = isCalling()
        if (calling && showToast) toastLiveData.value = BUSY_TOAST
        return calling
    }

    fun checkAudioVideoAndToast(deviceId: Long?) = isInCall(deviceId).also { if (it) toastLiveData.value = BUSY_TOAST }

    /** Caller side of a video call: sends 'apply' with callType video. */
    fun callingPartyDial(fromId: Long, toId: Long, toProfile: Profile) {
        if (inCall(true)) return
        val session = UUID.randomUUID().toString()
        callInfoLiveData.value = CallInfo(session, fromId, toId, null, toProfile, true)
        isAnswered.value = false
        VideoCallTcpHelper.sendCallingPartyDialVideo(session, fromId, toId)
    }

    fun startVideoCall(fromId: Long, toId: Long, toProfile: Profile) = callingPartyDial(fromId, toId, toProfile)

    fun cameraOpenState(): LiveData<Boolean?> = localCamera

    fun updateCameraOpen(open: Boolean) {
        localCamera.value = open
    }

    fun setJoined(joined: Boolean) {
        this.joined = joined
        if (joined) reconnects = 0
    }

    fun setAudioRoute(route: Int) {
        audioRoute.value = route
    }

    fun getNetworkTip(): MutableLiveData<String?> = networkTip

    fun getRemoteState(): MutableLiveData<Boolean> = remoteState

    fun reportUserMuteVideo(open: Boolean) {
        remoteCamera.value = open
    }

    fun markRemoteVideoSetup() {
        remoteVideoSetup = true
    }

    /** The network quality of the other side (uid != 0) is poor at 4 (poor) and worse. */
    fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        if (uid != 0) remoteNetworkCongested.postValue(txQuality >= POOR_QUALITY || rxQuality >= POOR_QUALITY)
    }

    fun onConnectionLost() {
        networkTip.value = NETWORK_TIP
    }

    /** True once the engine has reconnected as often as allowed, so the call is left instead. */
    fun reconnectsUsedUp(): Boolean = reconnects++ >= MAX_RECONNECTS

    fun onUserOffline(uid: Int, reason: Int) {
        toastLiveData.postValue(PEER_LEFT)
        leaveChannelAndExit()
    }

    /** Ends the call on this side: the other side is told and every call value is cleared. */
    fun finishCall(force: Boolean): Boolean {
        val info = callInfoLiveData.value ?: return false
        if (!force && isAnswered.value == true && joined) return false
        if (info.callingParty) VideoCallTcpHelper.sendCallingPartyControlVideo(info.sessionId, info.fromId, info.toId)
        else VideoCallTcpHelper.sendCalledPartyControlVideo(info.sessionId, info.fromId, info.toId, if (isAnswered.value == true) "hangup" else "reject")
        return true
    }

    fun leaveChannelAndExit() {
        joined = false
        destroyLiveData()
    }

    fun destroyLiveData() {
        remoteVideoSetup = false
        incoming = null
        channel = null
        callInfoLiveData.postValue(null)
        isAnswered.postValue(null)
        duration.postValue(null)
        isMinimized.postValue(null)
        remoteNetworkCongested.postValue(null)
    }

    fun clearToast() {
        toastLiveData.value = null
    }

    private companion object {
        const val BUSY_TOAST = "正在通话中"
        const val NETWORK_TIP = "网络状态不佳"
        const val PEER_LEFT = "对方已挂断"
        const val POOR_QUALITY = 4
        const val MAX_RECONNECTS = 1
    }
}
