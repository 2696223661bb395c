/*
 * Marks the local camera as open by setting its LiveData true.
 */
package com.syronix.iot.union.ui.videocall

internal fun PadVideoCallViewModel.setLocalCameraOpened() {
    mutableLocalCamera.value = (true)
}
