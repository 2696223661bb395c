package com.syronix.iot.union.ui.machine.model

private fun emitCloseEvent(viewModel: MachineRemoteSuperviseViewModel) {
    // Stream is flagged ready before the close event fires.
    viewModel.mutableStreamReady.value = true
    viewModel.mutableCloseEvent.value = Unit
}
