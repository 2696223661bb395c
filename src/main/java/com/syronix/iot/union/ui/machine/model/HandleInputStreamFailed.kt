/*
 * Releases all resources and reports a connect failure when the view model's current input stream
 * fails while pulling.
 */
package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

private fun handleInputStreamFailed(
    viewModel: MachineRemoteSuperviseViewModel,
    inputStream: ZmsEngineInputStream
) {
    // Stale streams are ignored, so they cannot tear down a newer one.
    if (inputStream == viewModel.inputStream) {
        Logger2.log("MRSVM", "OnInputStreamFailed, pull stream failed")
        viewModel.releaseAll()
        viewModel.handleStreamConnectFailed()
    }
}
