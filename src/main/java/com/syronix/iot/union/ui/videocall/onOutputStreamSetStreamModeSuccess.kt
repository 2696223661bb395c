/*
 * Logs a successful stream-mode change, but only when the reporting output stream is the view
 * model's push stream.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.constants.ZmsEngineStreamMode
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream

fun PadVideoCallViewModel.onOutputStreamSetStreamModeSuccess(
    stream: ZmsEngineOutputStream,
    mode: ZmsEngineStreamMode
) {
    if (stream == pushStream) {
        Logger2.d(logTag, "onOutputStreamSetStreamModeSuccess:$mode")
    }
}
