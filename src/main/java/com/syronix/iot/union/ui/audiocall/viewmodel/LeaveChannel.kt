/*
 * Leaves the RTC channel through the view model's repository and logs the result flag and error
 * code. It then destroys the engine, clears the stored engine info and resets the leaving flag.
 */
package com.syronix.iot.union.ui.audiocall.viewmodel

import app.common.log.Logger2
import io.agora.rtc2.RtcEngine

suspend fun leaveChannel(model: AudioCallViewModel, currentRtcEngine: RtcEngine?) {
    Logger2.logWithTag("AudioCall：AudioCallViewModel", "leaveChannel: currentRtcEngine = $currentRtcEngine")
    val pair: Pair<Boolean, Int> = model.agoraRepo.leaveChannel(currentRtcEngine)
    Logger2.logWithTag("AudioCall：AudioCallViewModel", "leaveChannel: result = ${pair.first}, errorCode = ${pair.second}")
    model.agoraRepo.destroy()
    model.invokeClearRtcEngineInfo()
    model.setLeaving(false)
}
