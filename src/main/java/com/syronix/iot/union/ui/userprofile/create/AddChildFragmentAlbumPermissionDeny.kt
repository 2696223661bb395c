/*
 * Singleton callback for denied album permission; invoking it does nothing.
 */
package com.syronix.iot.union.ui.userprofile.create

object AddChildFragmentAlbumPermissionDeny : Function0<Unit> {

    override fun invoke() {
        // No-op.
    }
}
