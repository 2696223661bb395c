/*
 * Finishes SDK start-up: enables remote video, then publishes success only while localMutedFlag is
 * set.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2

fun PadVideoCallViewModel.completeSdkInit() {
    setRemoteVideoOn(true)
    if (localMutedFlag) {
        Logger2.debug(logTag, "sdk init successful")
        mutableSdkInitSuccess.postValue(true)
        setSdkInitFailed(true)
    }
}
