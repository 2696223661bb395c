/*
 * Logs a failed stream-mode change with its mode, error code and message, and ignores events from
 * streams other than the model's current one.
 */
package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2
import com.dradenor.zms.constants.ZmsEngineStreamMode
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

suspend fun onInputStreamSetStreamModeFailed(ins:ZmsEngineInputStream, model:MachineRemoteSuperviseViewModel, mode: ZmsEngineStreamMode, err:Int, errMsg: String){
    if(ins!= model.getInputStream()){
        return
    }
    Logger2.log("MRSVM", "onInputStreamSetStreamModeFailed, mode:${mode},err:${err},msg:${errMsg}")

}
