/*
 * Logs an engine failure at error level with its message, then stops the model's session.
 */
package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2

internal class OnZmsEngineFailed(
    private val errMsg: String?,
    private val model: MachineRemoteSuperviseViewModel
) {
    fun invoke() {
        Logger2.loge("MRSVM", "ZmsEngine failed:$errMsg")
        model.stopSession()
    }
}
