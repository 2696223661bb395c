package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEnginePreview

fun PadVideoCallViewModel.onPreviewFirstFrame(preview: ZmsEnginePreview) {
    // Returns early when this is not a video call, so no LiveData is posted.
    if (!isVideoCall()) return
    when (preview) {
        remotePreview -> {
            Logger2.d(logTag, "onPreviewFirstFrame remote")
            _sdkReady.postValue(true)
        }
        localPreview -> {
            Logger2.d(logTag, "onPreviewFirstFrame local")
            _streamFailed.postValue(Unit)
        }
    }
}
