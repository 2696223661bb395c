/*
 * Logs the start of a definition switch when the model's current input stream reports it, and
 * ignores other streams.
 */
package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

suspend fun onInputStreamStartSwitchDefinition(ins:ZmsEngineInputStream, model:MachineRemoteSuperviseViewModel){
    if(ins!= model.getInputStream()){
        return
    }
    Logger2.log("MRSVM",  "onInputStreamStartSwitchDefinition")
}
