/*
 * Singleton callback for denied camera permission; invoking it does nothing.
 */
package com.syronix.iot.union.ui.userprofile.create

object AddChildFragmentCameraPermissionDeny : Function0<Unit> {

    override fun invoke() {
        // No-op.
    }
}
