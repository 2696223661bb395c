/*
 * Handles a connection failure on an output stream by stopping the push, but only when it is the
 * model's push stream.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream

internal fun onOutputStreamConnFailed(model: PadVideoCallViewModel, stream: ZmsEngineOutputStream?) {
    if (stream == model.pushStream) {
        Logger2.info(model.logTag, "onOutputStreamConnFailed")
        model.forwardStopPushStream()
    }
}
