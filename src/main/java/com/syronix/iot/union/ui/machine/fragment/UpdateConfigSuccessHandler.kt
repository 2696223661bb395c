/*
 * On a successful config update, this logs the fragment's current update type and refreshes the
 * fragment UI; the returned data is ignored.
 */
package com.syronix.iot.union.ui.machine.fragment

import app.common.log.Logger2

internal class UpdateConfigSuccessHandler(private val fragment: MachineTimeFragment) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        Logger2.log("MachineTimeFragment", "updateConfig success updateType=${fragment.updateType}")
        fragment.refreshUi()
    }
}
