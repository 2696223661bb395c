/*
 * Empty no-argument callback for the album case; invoking it has no effect.
 */
package com.syronix.iot.union.ui.userprofile

object AlbumPermissionDenyAction : () -> Unit {
    override fun invoke() {

    }
}
