/*
 * Releases all resources and reports a connect failure when the view model's current input stream
 * fails to connect.
 */
package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

private fun handleInputStreamConnFailed(
    viewModel: MachineRemoteSuperviseViewModel,
    inputStream: ZmsEngineInputStream
) {
    // Events from a stream other than the current one are ignored.
    if (inputStream == viewModel.inputStream) {
        Logger2.log("MRSVM", "onInputStreamConnFailed")
        viewModel.releaseAll()
        viewModel.handleStreamConnectFailed()
    }
}
