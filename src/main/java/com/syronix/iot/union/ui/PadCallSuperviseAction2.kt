/*
 * Posts trigger_remote_supervise_from_call on invoke when the advert is a supervise call;
 * otherwise it does nothing at all.
 */
package com.syronix.iot.union.ui

import app.event.bus.Events
import com.syronix.iot.union.ui.view.HomeAdvertView

class PadCallSuperviseAction2(
    private val padCallData: HomeAdvertView.AdvertInfo,
) : () -> Unit {
    override fun invoke() {
        if (padCallData.isSuperviseCall) {
            Events.get<Unit>("trigger_remote_supervise_from_call").post(Unit)
        }
    }
}
