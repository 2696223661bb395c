/*
 * Handles a failed pull of the remote input stream by stopping remote streams and reporting the
 * connection failure.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

fun PadVideoCallViewModel.onInputStreamFailed(stream: ZmsEngineInputStream) {
    if (stream == remoteInputStream) {
        Logger2.log(logTag, "OnInputStreamFailed, pull stream failed")
        stopRemoteStreams()
        forwardStreamConnectFailed()
    }
}
