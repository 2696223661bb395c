/*
 * On config-update completion, this logs the update type and result code and reloads time control
 * for the argument's device and child. Unlike UpdateCompleteHandler, it does not call showSuccess.
 */
package com.syronix.iot.union.ui.machine.fragment

import app.common.log.Logger2

internal class UpdateConfigCompleteHandler(private val fragment: MachineTimeFragment) : (Int) -> Unit {
    override fun invoke(result: Int) {
        Logger2.log(
            "MachineTimeFragment",
            "updateConfig complete updateType=${fragment.updateType} result=$result, request latest config"
        )
        fragment.timeControlViewModel.loadTimeControl(fragment.args.deviceId, fragment.args.childId)
    }
}
