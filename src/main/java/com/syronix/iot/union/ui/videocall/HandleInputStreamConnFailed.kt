/*
 * Handles a failed input-stream connection; only remoteInputStream triggers anything.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

fun PadVideoCallViewModel.handleInputStreamConnFailed(stream: ZmsEngineInputStream) {
    if (stream == remoteInputStream) {
        Logger2.debug(logTag, "onInputStreamConnFailed")
        // Remote streams are stopped before the failure is forwarded.
        stopRemoteStreams()
        forwardStreamConnectFailed()
    }
}
