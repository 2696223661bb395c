package com.syronix.iot.union.ui.machine.model

private fun emitCloseEvent(viewModel: MachineRemoteSuperviseViewModel) {
    // Stream is flagged not ready before the close event fires.
    viewModel.mutableStreamReady.value = false
    viewModel.mutableCloseEvent.value = Unit
}
