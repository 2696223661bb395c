/*
 * Marks the view model as streaming once its current input stream reports a successful connection.
 */
package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

private fun handleInputStreamConnected(
    viewModel: MachineRemoteSuperviseViewModel,
    inputStream: ZmsEngineInputStream
) {
    // A stream that is not the current one changes nothing.
    if (inputStream == viewModel.inputStream) {
        Logger2.log("MRSVM", "OnInputStreamConnected, pull stream success")
        viewModel.setStreaming(true)
    }
}
