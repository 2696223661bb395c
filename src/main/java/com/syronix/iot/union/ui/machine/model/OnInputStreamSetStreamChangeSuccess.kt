/*
 * Logs a successful stream-mode change for the model's current input stream.
 */
package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2
import com.dradenor.zms.constants.ZmsEngineStreamMode
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

suspend fun onInputStreamSetStreamChangeSuccess(ins:ZmsEngineInputStream, model:MachineRemoteSuperviseViewModel, mode: ZmsEngineStreamMode){
    if(ins!= model.getInputStream()){
        return
    }
    // Real mode is logged as mic up and default mode as mic down, and any other mode is dropped
    // without a log.
    when(mode){
        ZmsEngineStreamMode.STREAM_MODE_REAL -> Logger2.log("MRSVM",  "onInputStreamSetStreamChangeSuccess, mic up success:$mode")
        ZmsEngineStreamMode.STREAM_MODE_DEFAULT ->  Logger2.log("MRSVM","onInputStreamSetStreamChangeSuccess, mic down success:$mode")
        else -> {}
    }
}
