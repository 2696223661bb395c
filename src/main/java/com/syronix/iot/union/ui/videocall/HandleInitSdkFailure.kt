/*
 * Hangs up the current session after an SDK init failure, choosing its message by whether the call
 * was answered.
 */
package com.syronix.iot.union.ui.videocall

internal fun PadVideoCallViewModel.handleInitSdkFailure(code: Int, applyId: String) {
    if (-9969 != code && applyId.isNotEmpty() && applyId == mutableCallInfo.value?.session) {
        var msg = "已拒绝"
        if (mutableAnswered.value == true) {
            msg = "通话异常结束"
        }
        cancelAndHangup(msg, true)
    }
}
