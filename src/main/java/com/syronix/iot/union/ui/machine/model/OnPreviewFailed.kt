/*
 * Logs a pull-stream preview failure with its error code and message, but only if that preview is
 * still the model's current one.
 */
package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEnginePreview

internal class OnPreviewFailed(
    private val preview: ZmsEnginePreview?,
    private val model: MachineRemoteSuperviseViewModel,
    private val err: Int,
    private val errMsg: String?
) {
    fun invoke() {
        // Only report for the preview that is currently in use
        if (preview == model.preview) {
            // A null preview matches only when the model's preview is also null.
            Logger2.logw("MRSVM", "Pull stream preview failed, code:$err,msg:$errMsg")
        }
    }
}
