/*
 * Logs a reconnect of the model's push stream; reconnects of other output streams are ignored, and
 * no state changes.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream

internal fun onOutputStreamReconnected(model: PadVideoCallViewModel, stream: ZmsEngineOutputStream?) {
    if (stream == model.pushStream) {
        Logger2.info(model.logTag, "OnOutputStreamReconnected")
    }
}
