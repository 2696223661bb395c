/*
 * Logs a stream mode disconnect on the remote input stream; events for other streams are ignored.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

fun PadVideoCallViewModel.onInputStreamSetStreamModeDisconnect(stream: ZmsEngineInputStream) {
    if (stream == remoteInputStream) {
        Logger2.log(logTag, "onInputStreamSetStreamModeDisconnect")
    }
}
