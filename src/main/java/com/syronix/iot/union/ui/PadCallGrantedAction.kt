/*
 * When invoked, starts a pad call from the advert's profile id, name, avatar and call id, along
 * with its video and supervise flags.
 */
package com.syronix.iot.union.ui

import app.callinfo.Profile
import e.z.l.g.u.appcontext.DebounceGuard
import com.syronix.iot.union.ui.view.HomeAdvertView

class PadCallGrantedAction(
    private val activity: MainActivity,
    private val padCallData: HomeAdvertView.AdvertInfo,
) : () -> Unit {
    override fun invoke() {
        // Drops a click that DebounceGuard treats as too close to the previous one, so one burst
        // starts only one call.
        if (DebounceGuard.instance.isRapidClick()) return
        activity.padVideoCallModel.startCall(
            Profile(
                padCallData.profileId,
                padCallData.profileName,
                padCallData.profileAvatar
            ),
            padCallData.callId,
            isVideoCall = padCallData.isVideoCall,
            isSuperviseCall = padCallData.isSuperviseCall,
        )
    }
}
