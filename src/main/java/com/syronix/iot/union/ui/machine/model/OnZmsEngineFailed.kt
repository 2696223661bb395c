package com.syronix.iot.union.ui.machine.model

import app.common.lib.util.log.core.Logger2

internal class OnZmsEngineFailed(
    private val errMsg: String?,
    private val model: MachineRemoteSuperviseViewModel
) {
    fun invoke() {
        Logger2.loge("MRSVM", "ZmsEngine failed:$errMsg")
        // Any engine failure ends the whole session.
        model.stopSession()
    }
}
