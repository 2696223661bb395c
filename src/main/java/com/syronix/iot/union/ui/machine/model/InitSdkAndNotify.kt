/*
 * Records that the SDK finished initialising, and announces readiness only when the view model
 * keeps the SDK alive.
 */
package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2

private fun initSdkAndNotify(viewModel: MachineRemoteSuperviseViewModel) {
    viewModel.setSdkInitFlag(true)

    // Without this flag only the init flag is set, and no ready value is posted.
    if (viewModel.isKeepSdkAlive) {
        Logger2.log("MRSVM", "sdk init successful")
        viewModel.mutableSdkReady.postValue(true)
        viewModel.setSdkReadyFlag(true)
    }
}
