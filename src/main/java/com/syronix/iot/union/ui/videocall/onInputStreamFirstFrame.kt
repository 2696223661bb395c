/*
 * On the remote stream's first frame, builds a render over the remote surface, then asynchronously
 * creates a preview to store and start.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream
import com.dradenor.zms.engine_stream.ZmsEnginePreview

/**
 * 视频接通
 */
fun PadVideoCallViewModel.onInputStreamFirstFrame(stream: ZmsEngineInputStream) {
    if (stream == remoteInputStream) {
        Logger2.log(logTag, "onInputStreamFirstFrame")
        // Set the surface before the render is built from this mode.
        remoteSurfaceMode?.apply {
            this.surface = remoteSurface
        }
        remoteRender = zmsEngine?.createStreamAVWithRenders(remoteSurfaceMode)
        zmsEngine?.createPreviewAsync(remoteAVSource, remoteRender, false) { preview ->
            attachAndStartPreview(preview)
        }
    }
}


private fun PadVideoCallViewModel.attachAndStartPreview(preview: ZmsEnginePreview?) {
    // A null preview still replaces the stored one; only a non-null one is started.
    remotePreview = preview
    if (remotePreview != null) {
        remotePreview?.start()
    }
}
