/*
 * Singleton callback whose invoke has no effect beyond returning Unit.
 */
package com.syronix.iot.union.ui.userprofile.create

object AddChildFragmentCameraPermissionNeverAsk : Function0<Unit> {

    override fun invoke() {
        // No-op.
    }
}
