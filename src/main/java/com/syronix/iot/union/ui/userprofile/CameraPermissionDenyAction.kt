/*
 * Empty no-argument callback for the camera case; invoking it has no effect.
 */
package com.syronix.iot.union.ui.userprofile

object CameraPermissionDenyAction : () -> Unit {
    override fun invoke() {

    }
}
