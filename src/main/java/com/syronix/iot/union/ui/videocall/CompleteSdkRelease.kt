/*
 * Finishes SDK teardown: logs the result code, clears remote video and the source manager, then,
 * only while localMutedFlag is clear, releases the engine and resets the init state.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2

fun PadVideoCallViewModel.completeSdkRelease(code: Int, msg: String?) {
    val resultMessage = if (code == 0) {
        "Manager destruction successful"
    } else {
        "Manager destruction failed:$msg"
    }
    Logger2.debug(logTag, resultMessage)
    setRemoteVideoOn(false)
    setAvSourceManager(null)
    if (!localMutedFlag) {
        if (fromRemoteSupervise) {
            Logger2.debug(logTag, "MyTest fromRemoteSupervise=true, no ZmsSdk.releaseSdk()")
        } else {
            // Nothing is released when getInstance() returns null.
            PadVideoRtcEngine.getInstance()?.releaseSdk()
        }
        mutableSdkInitSuccess.postValue(false)
        setSdkInitFailed(false)
        Logger2.debug(logTag, "MyTest sdk release successful 2")
    }
}
