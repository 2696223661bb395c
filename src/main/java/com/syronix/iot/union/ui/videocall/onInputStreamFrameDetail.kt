/*
 * Logs frame detail text reported for the remote input stream; events for any other stream are
 * ignored.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

fun PadVideoCallViewModel.onInputStreamFrameDetail(
    stream: ZmsEngineInputStream,
    frameDetailInfo: String?
) {
    if (stream == remoteInputStream) {
        Logger2.log(logTag, "onInputStreamFrameDetail: $frameDetailInfo")
    }
}
