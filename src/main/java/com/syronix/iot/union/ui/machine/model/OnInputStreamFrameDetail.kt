/*
 * Logs the frame detail text for the model's current input stream and ignores events from any
 * other stream.
 */
package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

suspend fun onInputStreamFrameDetail(ins:ZmsEngineInputStream, model:MachineRemoteSuperviseViewModel,detail: String){
    if(ins!= model.getInputStream()){
        return
    }
    Logger2.log("MRSVM", "onInputStreamFrameDetail: $detail" )
}
