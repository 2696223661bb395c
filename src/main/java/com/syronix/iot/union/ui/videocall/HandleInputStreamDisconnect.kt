/*
 * Handles an input-stream disconnect; for remoteInputStream it only logs and changes no state.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

fun PadVideoCallViewModel.handleInputStreamDisconnect(stream: ZmsEngineInputStream) {
    if (stream == remoteInputStream) {
        Logger2.debug(logTag, "OnInputStreamDisconnect")
    }
}
