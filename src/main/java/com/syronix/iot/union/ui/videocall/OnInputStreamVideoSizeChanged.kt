/*
 * Logs a video size change reported for an input stream, but only when that stream equals the
 * model's remote input stream; nothing is stored.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

internal fun onInputStreamVideoSizeChanged(
    model: PadVideoCallViewModel,
    stream: ZmsEngineInputStream?,
    width: Int,
    height: Int
) {
    if (stream == model.getRemoteInputStream()) {
        Logger2.info(model.logTag, "onInputStreamVideoSizeChanged width:$width,height:$height")
    }
}
