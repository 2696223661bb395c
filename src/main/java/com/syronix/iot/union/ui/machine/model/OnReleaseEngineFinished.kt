/*
 * Handles the end of an engine release by clearing the model's keep-alive flag and, unless the
 * manager is being destroyed, releasing the RTC SDK and marking it not ready.
 */
package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2
import com.syronix.iot.union.ui.videocall.PadVideoRtcEngine

internal class OnReleaseEngineFinished(
    private val model: MachineRemoteSuperviseViewModel
) {
    fun invoke() {
        Logger2.logw("MRSVM", "ZmsEngine release finished")
        model.keepSdkAlive = false
        if (!model.isManagerDestroying) {
            PadVideoRtcEngine.getInstance()?.releaseSdk()
            // postValue delivers to observers later on the main thread, while sdkReadyFlag changes
            // at once.
            model.mutableSdkReady.postValue(false)
            model.sdkReadyFlag = false
            Logger2.logw("MRSVM", "sdk release successful")
        }
    }
}
