/*
 * Takes the permission result and posts the remote-supervise event only for a supervise call when
 * isAllGranted is false; otherwise it posts nothing.
 */
package com.syronix.iot.union.ui

import app.event.bus.Events
import com.syronix.iot.union.ui.view.HomeAdvertView

class PadCallSuperviseResultAction(
    private val padCallData: HomeAdvertView.AdvertInfo,
) : (Boolean) -> Unit {
    override fun invoke(isAllGranted: Boolean) {
        if (padCallData.isSuperviseCall && !isAllGranted) {
            Events.get<Unit>("trigger_remote_supervise_from_call").post(Unit)
        }
    }
}
