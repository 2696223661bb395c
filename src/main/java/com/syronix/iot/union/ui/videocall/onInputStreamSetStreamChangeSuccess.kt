/*
 * Logs a successful stream mode change on the remote input stream and changes no state.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.constants.ZmsEngineStreamMode
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

fun PadVideoCallViewModel.onInputStreamSetStreamChangeSuccess(
    stream: ZmsEngineInputStream,
    mode: ZmsEngineStreamMode
) {
    if (stream == remoteInputStream) {
        // STREAM_MODE_REAL is logged as mic up and STREAM_MODE_DEFAULT as mic down; any other mode
        // logs nothing.
        if (mode == ZmsEngineStreamMode.STREAM_MODE_REAL) {
            Logger2.log(logTag, "onInputStreamSetStreamChangeSuccess, mic up success:${mode}")
        } else if (mode == ZmsEngineStreamMode.STREAM_MODE_DEFAULT) {
            Logger2.log(logTag, "onInputStreamSetStreamChangeSuccess, mic down success:${mode}")
        }
    }
}
