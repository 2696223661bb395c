/*
 * Logs a disconnect of an output stream only when it matches the model's push stream; no state is
 * changed here.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream

internal fun onOutputStreamDisconnect(model: PadVideoCallViewModel, stream: ZmsEngineOutputStream?) {
    if (stream == model.pushStream) {
        Logger2.info(model.logTag, "OnOutputStreamDisconnect")
    }
}
