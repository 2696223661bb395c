/*
 * Dispatches each incoming TCP call message to the view model by its runtime type. Accept, reject,
 * ready, heartbeat and finish messages first pass their applyId through checkDifferentSession,
 * while a request message skips that check. Finish messages end the call through cancelAndHangup,
 * and unknown types are only logged.
 */
package com.syronix.iot.union.ui.videocall

import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import com.syronix.iot.mid.tcp.bean.receive.RemoteVideoCallDeviceAccept
import com.syronix.iot.mid.tcp.bean.receive.RemoteVideoCallDeviceFinish
import com.syronix.iot.mid.tcp.bean.receive.RemoteVideoCallDeviceHeartBeat
import com.syronix.iot.mid.tcp.bean.receive.RemoteVideoCallDeviceReady
import com.syronix.iot.mid.tcp.bean.receive.RemoteVideoCallDeviceReject
import com.syronix.iot.mid.tcp.bean.receive.RemoteVideoCallDeviceRequest
import com.syronix.iot.mod.tcp.TcpMessage
import kotlinx.coroutines.launch

internal fun PadVideoCallViewModel.processTcpMessage(tcpMessage: TcpMessage) {
    when (tcpMessage) {
        is RemoteVideoCallDeviceAccept -> {
            // When checkDifferentSession returns true the message is ignored; the same guard
            // repeats in four more branches.
            if (checkDifferentSession(tcpMessage.applyId)) {
                return
            }
            forwardCallingPartyAccept()
        }
        is RemoteVideoCallDeviceReject -> {
            if (checkDifferentSession(tcpMessage.applyId)) {
                return
            }
            forwardCallingPartyReject(tcpMessage)
        }
        is RemoteVideoCallDeviceReady -> {
            if (checkDifferentSession(tcpMessage.applyId)) {
                return
            }
            // Both updates run inside viewModelScope, init-done first and then the call-end
            // signal.
            viewModelScope.launch {
                mutableInitDone.value = true
                mutableCallEnd.value = Unit
            }
        }
        is RemoteVideoCallDeviceHeartBeat -> {
            if (checkDifferentSession(tcpMessage.applyId)) {
                return
            }
            // Stores wall-clock milliseconds taken when the heartbeat is handled.
            setLastHeartbeatTime(System.currentTimeMillis())

            tcpMessage.quality?.run {
                // Quality is nullable; only values above 2 warn, so 3 shows the toast and 2 does
                // not.
                if (this > 2) {
                    mutableToast.value = "对方网络不佳，通话可能不流畅"
                }
            }
            if (tcpMessage.audioSwitch == -1) {
                //当前为静音状态
                mutableToast.value = "对方已静音"
            }
            // -1 hides the remote camera with a toast, 1 shows it, and other values leave it
            // unchanged.
            if (tcpMessage.videoSwitch == -1) {
                //关闭摄像头
                mutableToast.value = "对方已关闭摄像头"
                mutableRemoteCamera.value = false
            } else if (tcpMessage.videoSwitch == 1) {
                mutableRemoteCamera.value = true
            }
        }
        is RemoteVideoCallDeviceFinish -> {
            if (checkDifferentSession(tcpMessage.applyId)) {
                return
            }
            // An unanswered call placed by this side reports a rejection, and every other case
            // reports a remote hang-up.
            var errorMessage = if (mutableAnswered.value == true) {
                "对方已挂断，通话结束"
            } else {
                if (mutableCallInfo.value?.isCallingParty == true) {
                    "对方拒绝了你的通话请求"
                } else {
                    "对方已挂断，通话结束"
                }
            }
            // An expired-connection finish type overrides either text with the maximum-duration
            // message.
            if ("CONNECTION_EXPIRED" == tcpMessage.finishType) {
                errorMessage = "通话时长达到最大时长限制，通话结束"
            }

            cancelAndHangup(errorMessage)
        }
        is RemoteVideoCallDeviceRequest -> {
            forwardCalledPartyRequest(tcpMessage)
        }
        else -> {
            Logger2.log(logTag, "handleTcpMessage: tcpMessage else  = $tcpMessage")
        }
    }
}
