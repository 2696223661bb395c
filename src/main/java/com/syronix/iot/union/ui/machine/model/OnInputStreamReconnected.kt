/*
 * Logs a reconnect event, but only when it comes from the model's current input stream.
 */
package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

suspend fun onInputStreamReconnected(ins:ZmsEngineInputStream, model:MachineRemoteSuperviseViewModel){
    if(ins!= model.getInputStream()){
        return
    }
    Logger2.log("MRSVM","OnInputStreamReconnected")
}
