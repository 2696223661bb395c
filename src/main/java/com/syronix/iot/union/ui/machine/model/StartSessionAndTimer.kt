/*
 * Marks the session active, then starts the timer.
 */
package com.syronix.iot.union.ui.machine.model

private fun startSessionAndTimer(viewModel: MachineRemoteSuperviseViewModel) {
    viewModel.mutableSessionActive.value = true
    viewModel.startTimer()
}
