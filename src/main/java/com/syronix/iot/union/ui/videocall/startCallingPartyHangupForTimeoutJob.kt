/*
 * After the delay, reports an answer-party timeout for the session; the launched Job is not kept,
 * so only uiScope cancellation stops it.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun PadVideoCallViewModel.startCallingPartyHangupForTimeoutJob(timeoutSeconds: Long, session: String) {
    uiScope.launch {
        delay(timeoutSeconds * 1000L)
        forwardAnswerPartyTimeout(session)
        Logger2.d(logTag,"callingPartyHangupForTimeout: session = $session")
    }
}
