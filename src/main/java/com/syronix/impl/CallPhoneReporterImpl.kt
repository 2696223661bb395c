/*
 * Answers the RtcGate primary, secondary and tertiary checks by asking the audio, pad video and
 * video call view models whether a call is active, with showToast = false so the checks stay
 * silent.
 */
package com.syronix.impl

import app.util5.RtcGate
import com.syronix.iot.union.call.VideoCallViewModel
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CallPhoneReporterImpl: RtcGate(), KoinComponent {


    override fun isPrimary() = audioCallModel.inCall(showToast = false)
    override fun isSecondary() = padVideoCallModel.isInCall()
    override fun isTertiary() = videoCallModel.inCall(showToast = false)

    /**
     * Koin resolves these lazily on first access, so Koin must be started before any check method
     * runs.
     */
    private val audioCallModel : AudioCallViewModel by inject()
    private val videoCallModel :VideoCallViewModel by inject()
    private val padVideoCallModel : PadVideoCallViewModel by inject()

}
