/*
 * Launches a uiScope coroutine that reports an answer-party timeout for the session once the delay
 * ends.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun PadVideoCallViewModel.startCalledPartyHangupForTimeoutJob(timeoutSeconds: Long, session: String) {
    uiScope.launch {
        // For example, 30 seconds waits 30000 ms.
        delay(timeoutSeconds * 1000L)
        forwardAnswerPartyTimeout(session)
        Logger2.d(logTag,"calledPartyHangupForTimeout: session = $session")
    }
}
