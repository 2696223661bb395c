/*
 * No-op callback for the album never-ask case; invoking it does nothing.
 */
package com.syronix.iot.union.ui.userprofile

object AlbumPermissionNeverAskAction : () -> Unit {
    override fun invoke() {

    }
}
