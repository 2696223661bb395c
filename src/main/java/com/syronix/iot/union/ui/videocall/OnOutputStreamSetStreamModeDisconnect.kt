/*
 * Logs a stream mode disconnect, but only for the model's push stream; the pushing state is left
 * untouched.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream

internal fun onOutputStreamSetStreamModeDisconnect(model: PadVideoCallViewModel, stream: ZmsEngineOutputStream?) {
    if (stream == model.pushStream) {
        Logger2.info(model.logTag, "onOutputStreamSetStreamModeDisconnect")
    }
}
