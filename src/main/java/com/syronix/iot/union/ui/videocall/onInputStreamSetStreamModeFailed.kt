/*
 * Logs a failed stream mode change on the remote input stream with its mode, error code and
 * message; no recovery is attempted.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.constants.ZmsEngineStreamMode
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

fun PadVideoCallViewModel.onInputStreamSetStreamModeFailed(
    stream: ZmsEngineInputStream,
    mode: ZmsEngineStreamMode,
    err: Int,
    errMsg: String?
) {
    if (stream == remoteInputStream) {
        // A null errMsg is printed as the text null by the string template.
        Logger2.log(
            logTag, "onInputStreamSetStreamModeFailed, mode:$mode,err:$err,msg:$errMsg"
        )
    }
}
