package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEnginePreview

/**
 * Only logs, so a success for a replaced preview changes no state.
 */
internal class OnPreviewSuccess(
    private val preview: ZmsEnginePreview?,
    private val model: MachineRemoteSuperviseViewModel
) {
    fun invoke() {
        // Only report for the preview that is currently in use
        if (preview == model.preview) {
            Logger2.logw("MRSVM", "Pull stream preview success")
        }
    }
}
