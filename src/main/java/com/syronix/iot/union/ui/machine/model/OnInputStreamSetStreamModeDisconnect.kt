/*
 * Logs a disconnect during a stream-mode change, but only for the model's current input stream.
 */
package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

suspend fun onInputStreamSetStreamModeDisconnect(ins:ZmsEngineInputStream, model:MachineRemoteSuperviseViewModel){
    if(ins!= model.getInputStream()){
        return
    }
    Logger2.log("MRSVM", "onInputStreamSetStreamModeDisconnect")
}
