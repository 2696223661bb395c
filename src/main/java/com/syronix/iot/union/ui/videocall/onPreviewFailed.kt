/*
 * Logs a preview failure with code and message; previews other than remotePreview fall through the
 * when and are ignored.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEnginePreview

fun PadVideoCallViewModel.onPreviewFailed(preview: ZmsEnginePreview, err: Int, errMsg: String) {
    when (preview) {
        remotePreview -> {
            Logger2.d(logTag, "Pull stream preview failed, code:$err,msg:$errMsg")
        }
    }
}
