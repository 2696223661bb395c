/*
 * Waits 60 seconds, then ends the call only if the view model still holds the same session, caller
 * and callee and the call is still unanswered; otherwise it only logs.
 */
package com.syronix.iot.union.ui.audiocall.viewmodel

import app.common.log.Logger2
import kotlinx.coroutines.delay

/**
 * 主叫方一分钟后未收到被叫方接听，主动挂断
 */
suspend fun callingPartyCancelForTimeout(
    session: String, fromId: Long, toId: Long,
    model: AudioCallViewModel
) {
    delay(60 * 1000L)
    Logger2.logWithTag(
        "AudioCall：AudioCallViewModel",
        "callingPartyCancelForTimeout: session = $session, fromId = $fromId, toId = $toId"
    )
    val callInfo: AudioCallViewModel.CallInfo? = model.callInfoLiveData.value
    val answered: Boolean? = model.isAnsweredLiveData.value
    // A null answered flag does not count as unanswered, and a different session is skipped so
    // this timer never resets another call.
    if (callInfo != null && callInfo.session == session && callInfo.fromId == fromId && callInfo.toId == toId && answered == false) {
        model.toastLiveData.value = "对方无应答"
        model.resetAllInfoStatic()
    } else Logger2.logWithTag("AudioCall：AudioCallViewModel", "callingPartyCancelForTimeout: Ignore")
}
