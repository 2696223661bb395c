/*
 * Waits one second, releases the camera, then reopens it with the retry count increased by one.
 */
package com.syronix.iot.union.ui.videocall

import android.view.TextureView
import kotlinx.coroutines.delay

internal suspend fun PadVideoCallViewModel.retryOpenDevice(textureView: TextureView,retryCnt: Int) {
    delay(1000L)
    forwardReleaseCamera()
    openDevice(textureView, retryCnt + 1)
}
