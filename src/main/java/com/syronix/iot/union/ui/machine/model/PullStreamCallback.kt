/*
 * Receives the created pull stream, stores it in the view model, starts it and asks the engine for
 * an audio-video source built on it.
 */
package com.syronix.iot.union.ui.machine.model

import com.dradenor.zms.callback.ICreatePullStreamCallback
import com.dradenor.zms.engine_stream.ZmsEngineInputStream

private class PullStreamCallback(
    private val viewModel: MachineRemoteSuperviseViewModel
) : ICreatePullStreamCallback {
    override fun onResult(zmsEngineInputStream: ZmsEngineInputStream?) {
        viewModel.setInputStream(zmsEngineInputStream)

        // A null result still goes to setInputStream, but then nothing is started or created.
        if (viewModel.inputStream != null) {
            viewModel.inputStream?.start()

            // If engine is null, the safe call makes setAvSource receive null.
            viewModel.setAvSource(viewModel.engine?.createStreamAVSource(viewModel.inputStream))
        }
    }
}
