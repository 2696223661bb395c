/*
 * Logs a disconnect of the view model's current input stream; no state changes.
 */
package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

private fun logInputStreamDisconnect(
    viewModel: MachineRemoteSuperviseViewModel,
    inputStream: ZmsEngineInputStream
) {
    if (inputStream == viewModel.inputStream) {
        Logger2.log("MRSVM", "OnInputStreamDisconnect")
    }
}
