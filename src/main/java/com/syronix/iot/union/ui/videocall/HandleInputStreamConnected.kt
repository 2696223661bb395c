/*
 * Handles a connected input stream: for remoteInputStream it marks the engine ready, and for
 * non-video calls it also posts sdk-ready.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

fun PadVideoCallViewModel.handleInputStreamConnected(stream: ZmsEngineInputStream) {
    if (stream == remoteInputStream) {
        Logger2.debug(logTag, "OnInputStreamConnected, pull stream success ${isVideoCall()}")
        setEngineReady(true)
        if (!isVideoCall()) {
            mutableSdkReady.postValue(true)
        }
    }
}
