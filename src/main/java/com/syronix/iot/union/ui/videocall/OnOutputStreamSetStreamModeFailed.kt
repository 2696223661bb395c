/*
 * Logs a failed stream mode change on the model's push stream, with the requested mode, error code
 * and message.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.constants.ZmsEngineStreamMode
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream

internal fun onOutputStreamSetStreamModeFailed(
    model: PadVideoCallViewModel,
    stream: ZmsEngineOutputStream?,
    mode: ZmsEngineStreamMode,
    errCode: Int,
    errMsg: String?
) {
    // Unlike onOutputStreamFailed, this failure does not stop the push.
    if (stream == model.pushStream) {
        Logger2.info(model.logTag, "onOutputStreamSetStreamModeFailed, mode:$mode,err:$errCode,msg:$errMsg")
    }
}
