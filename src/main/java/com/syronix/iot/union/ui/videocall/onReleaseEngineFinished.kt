/*
 * Clears engine state after release; only when remote video is off does it release the SDK and
 * reset the init flags.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2

fun PadVideoCallViewModel.onReleaseEngineFinished() {
    Logger2.d(logTag, "ZmsEngine release finished")
    localMutedFlag = false
    zmsEngine = null
    if (!isRemoteVideoOn) {
        if (!isFromRemoteSupervise()) {
            // Skipped when the singleton instance is null.
            PadVideoRtcEngine.getInstance()?.releaseSdk() ?: Unit
        } else {
            Logger2.d(logTag, "MyTest fromRemoteSupervise=true, no ZmsSdk.releaseSdk()")
        }
        _sdkInitSuccess.postValue(false)
        isSdkInitFailed = false
        Logger2.d(logTag, "MyTest sdk release successful 1")
    }
}
