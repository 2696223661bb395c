/*
 * Handles an output stream failure: for the model's push stream it logs the error code and
 * message, then stops the push through the model.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream

internal fun onOutputStreamFailed(
    model: PadVideoCallViewModel,
    stream: ZmsEngineOutputStream?,
    err: Int,
    errMsg: String?
) {
    if (stream == model.pushStream) {
        Logger2.info(model.logTag, "OnOutputStreamFailed, push stream failed, code:$err,msg:$errMsg")
        model.forwardStopPushStream()
    }
}
