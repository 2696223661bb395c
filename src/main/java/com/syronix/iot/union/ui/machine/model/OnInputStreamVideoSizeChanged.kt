/*
 * For the model's current input stream, logs the new video dimensions and passes the width, then
 * the height, to the model, and ignores other streams.
 */
package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

suspend fun onInputStreamVideoSizeChanged(ins:ZmsEngineInputStream, model:MachineRemoteSuperviseViewModel, width:Int, height:Int){
    if(ins!= model.getInputStream()){
        return
    }
    Logger2.log("MRSVM", "onInputStreamVideoSizeChanged width:$width,height:$height")
    model.updateVideoWidth(width)
    model.updateVideoHeight(height)
}
