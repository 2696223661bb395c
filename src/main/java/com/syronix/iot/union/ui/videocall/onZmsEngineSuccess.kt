/*
 * Marks the engine ready; init success is posted to observers only when remote video is on.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2

fun PadVideoCallViewModel.onZmsEngineSuccess() {
    Logger2.d(logTag, "init ZmsEngine success 2")
    localMutedFlag = true
    if (isRemoteVideoOn) {
        _sdkInitSuccess.postValue(true)
        isSdkInitFailed = true
        Logger2.d(logTag, "sdk init successful")
    }
}
