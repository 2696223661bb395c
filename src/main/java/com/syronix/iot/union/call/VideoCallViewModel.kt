package com.syronix.iot.union.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callinfo.Profile
import app.util5.VideoCallTcpHelper
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import java.util.UUID

class VideoCallViewModel : ViewModel() {

    val callInfoLiveData = MutableLiveData<AudioCallViewModel.CallInfo?>()
    val toastLiveData = MutableLiveData<String?>()

    fun isCalling() = callInfoLiveData.value != null
    fun isInCall() = isCalling()
    fun isInCall(deviceId: Long?) = callInfoLiveData.value?.let { it.fromId == deviceId || it.toId == deviceId } == true
    fun isActive() = isCalling()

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
        callInfoLiveData.value = AudioCallViewModel.CallInfo(session, fromId, toId, null, toProfile, "calling")
        VideoCallTcpHelper.sendCallingPartyDialVideo(session, fromId, toId)
    }

    fun startVideoCall(fromId: Long, toId: Long, toProfile: Profile) = callingPartyDial(fromId, toId, toProfile)

    private companion object {
        const val BUSY_TOAST = "正在通话中"
    }
}
