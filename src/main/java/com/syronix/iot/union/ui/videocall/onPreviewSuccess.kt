/*
 * Logs preview success for remotePreview only; with no else branch, other previews do nothing.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEnginePreview

fun PadVideoCallViewModel.onPreviewSuccess(preview: ZmsEnginePreview) {
    when (preview) {
        remotePreview -> {
            Logger2.d(logTag, "Pull stream preview success")
        }
    }
}
