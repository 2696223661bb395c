/*
 * Marks the engine as initialized by setting keep-alive and, unless the manager is being
 * destroyed, publishing SDK-ready to observers and setting the ready flag.
 */
package com.syronix.iot.union.ui.machine.model

import app.common.log.Logger2

internal class OnZmsEngineSuccess(
    private val model: MachineRemoteSuperviseViewModel
) {
    fun invoke() {
        Logger2.logw("MRSVM", "init ZmsEngine success 2")
        model.keepSdkAlive = true
        if (!model.isManagerDestroying) {
            model.mutableSdkReady.postValue(true)
            model.sdkReadyFlag = true
            Logger2.logw("MRSVM", "sdk init successful")
        }
    }
}
