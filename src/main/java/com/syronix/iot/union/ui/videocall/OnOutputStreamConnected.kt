/*
 * Reacts to an output stream connecting: for the model's push stream it marks the model as
 * pushing, records the mute state, then mutes the push audio.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream

internal fun onOutputStreamConnected(model: PadVideoCallViewModel, stream: ZmsEngineOutputStream?) {
    if (stream == model.pushStream) {
        Logger2.info(model.logTag, "OnOutputStreamConnected, push stream success")
        model.setPushing(true)
        // Recorded before the forced mute, so currentMuted shows the value from before this
        // connection.
        Logger2.record(
            model.logTag,
            "mutePushAudio source=output_connected_force_mute targetMuted=true inChannel=${model.isInChannel()} currentMuted=${model.mutableMuted.value} session=${model.mutableCallInfo.value?.session}"
        )
        // The push audio always starts muted once the stream is connected
        model.pushStream?.mutePushAudio(true)
    }
}
