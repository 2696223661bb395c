package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEnginePreview

internal class OnPreviewFirstFrame(
    private val preview: ZmsEnginePreview?,
    private val model: MachineRemoteSuperviseViewModel
) {
    fun invoke() {
        // Only react to the preview that is currently in use
        if (preview == model.preview) {
            Logger2.logw("MRSVM", "onPreviewFirstFrame remote")
            // postValue lets this run off the main thread; observers receive the reset later.
            model.mutableResetEvent.postValue(Unit)
        }
    }
}
