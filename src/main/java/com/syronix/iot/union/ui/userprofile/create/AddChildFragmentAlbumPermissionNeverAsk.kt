/*
 * Singleton callback whose invoke does nothing and only returns Unit.
 */
package com.syronix.iot.union.ui.userprofile.create

object AddChildFragmentAlbumPermissionNeverAsk : Function0<Unit> {

    override fun invoke() {
        // No-op.
    }
}
