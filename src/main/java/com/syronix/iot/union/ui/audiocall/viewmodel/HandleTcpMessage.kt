/*
 * Routes incoming TCP messages to the view model's audio call handlers by message type: the
 * caller's dial response and received control message, and the callee's received dial and control
 * message. Each branch drops messages whose callType is "video", so only non-video calls reach
 * these handlers. Any other message type is only logged.
 */
package com.syronix.iot.union.ui.audiocall.viewmodel

import com.syronix.iot.mid.tcp.bean.CalledPartyReceiveControlResp
import com.syronix.iot.mid.tcp.bean.CalledPartyReceiveDialResp
import com.syronix.iot.mid.tcp.bean.CallingPartyDialResp
import com.syronix.iot.mid.tcp.bean.CallingPartyReceiveControlResp
import com.syronix.iot.mod.tcp.TcpMessage
import app.common.log.Logger2

fun handleTcpMessage(tcpMessage: TcpMessage, model: AudioCallViewModel) {
    if (tcpMessage is CallingPartyDialResp) {
        // A null callType is not equal to "video", so such a message is still handled.
        if ("video" != tcpMessage.callType) {
            model.invokeHandleCallingPartyDialResp(tcpMessage)
        }
    } else if (tcpMessage is CallingPartyReceiveControlResp) {
        if ("video" != tcpMessage.callType) {
            model.invokeHandleCallingPartyReceiveControl(tcpMessage)
        }
    } else if (tcpMessage is CalledPartyReceiveDialResp) {
        if ("video" != tcpMessage.callType) {
            model.invokeHandleCalledPartyReceiveDial(tcpMessage)
        }
    } else if (tcpMessage is CalledPartyReceiveControlResp) {
        if ("video" != tcpMessage.callType) {
            model.invokeHandleCalledPartyReceiveControl(tcpMessage)
        }
    } else {
        Logger2.logWithTag("AudioCall：AudioCallViewModel", "handleTcpMessage: 补充其他情况")
    }
}
