/*
 * Update-completion handler: it logs the update type and result, reloads time control for the
 * device and child from the arguments, then shows success.
 */
package com.syronix.iot.union.ui.machine.fragment

import app.common.log.Logger2

internal class UpdateCompleteHandler(private val fragment: MachineTimeFragment) : (Int) -> Unit {
    override fun invoke(result: Int) {
        Logger2.log("MachineTimeFragment", "update complete updateType=${fragment.updateType} result=$result")
        fragment.timeControlViewModel.loadTimeControl(fragment.args.deviceId, fragment.args.childId)
        fragment.showSuccess()
    }
}
