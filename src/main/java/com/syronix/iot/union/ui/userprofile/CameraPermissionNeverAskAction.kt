/*
 * No-op callback for the camera never-ask case; invoking it does nothing.
 */
package com.syronix.iot.union.ui.userprofile

object CameraPermissionNeverAskAction : () -> Unit {
    override fun invoke() {

    }
}
