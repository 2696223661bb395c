/*
 * Sends a hangup control message over TCP to the called party, using the call's session and party
 * ids.
 */
package com.syronix.iot.union.ui.audiocall.viewmodel

import app.util5.VideoCallTcpHelper
import app.common.log.Logger2

fun destroyLiveData(callInfo: AudioCallViewModel.CallInfo?, isCalling: Boolean) {
    // Sends whenever callInfo is non-null and isCalling is true, whatever isCallingParty()
    // returns.
    if (callInfo?.isCallingParty() != null && isCalling) {
        Logger2.logWithTag("AudioCall：AudioCallViewModel", "destroyLiveData send tcp")
        //向被叫方发送tcp请求---
        VideoCallTcpHelper.sendCalledPartyControlAudio(callInfo.session, callInfo.fromId, callInfo.toId, "hangup")
    }
}
