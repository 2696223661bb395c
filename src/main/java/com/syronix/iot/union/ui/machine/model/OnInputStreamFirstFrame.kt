/*
 * On the current input stream's first frame, puts the model's surface into its render mode, builds
 * the stream source from it, then asynchronously creates a preview that is stored on the model and
 * started.
 */
package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream
import com.dradenor.zms.engine_stream.ZmsEnginePreview

private fun startPreview(model: MachineRemoteSuperviseViewModel, preview: ZmsEnginePreview){
    model.setPreview(preview= preview)
    model.preview?.start()
}
suspend fun onInputStreamFirstFrame(ins:ZmsEngineInputStream, model: MachineRemoteSuperviseViewModel){
    // Events from any stream other than the model's current one are ignored.
    if(ins != model.getInputStream()){
        return
    }
    Logger2.log("MRSVM","onInputStreamFirstFrame")
    // Set before the source is built, so the renders get the current surface.
    model.surfaceMode?.surface = model.surface
    model.setAvSource( model.engine?.createStreamAVWithRenders(model.surfaceMode))
    model.engine?.createPreviewAsync(
        model.avSource,
        model.videoRender,
        false
    ) {
        startPreview(model,it)
    }
}
