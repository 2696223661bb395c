/*
 * Logs when the remote input stream starts switching definition; other streams are ignored.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

fun PadVideoCallViewModel.onInputStreamStartSwitchDefinition(stream: ZmsEngineInputStream) {
    if (stream == remoteInputStream) {
        Logger2.log(logTag, "onInputStreamStartSwitchDefinition")
    }
}
