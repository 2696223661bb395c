/*
 * Logs when the remote input stream reconnects; takes no other action and ignores other streams.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

fun PadVideoCallViewModel.onInputStreamReconnected(stream: ZmsEngineInputStream) {
    if (stream == remoteInputStream) {
        Logger2.log(logTag, "OnInputStreamReconnected")
    }
}
