/*
 * Logs the engine error, then tears the engine down via releaseZmsEngine.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2

fun PadVideoCallViewModel.onZmsEngineFailed(errMsg: String) {
    Logger2.e(logTag, "ZmsEngine failed:$errMsg")
    releaseZmsEngine()
}
