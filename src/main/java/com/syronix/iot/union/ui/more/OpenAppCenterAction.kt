/*
 * Navigates the fragment to the app center destination with the animated navigation helper when
 * invoked.
 */
package com.syronix.iot.union.ui.more

import app.navigation.directions.AppDirections
import app.ui.util2.navigateWithAnim

internal class OpenAppCenterAction(
    private val fragment: MoreFragment
) : () -> Unit {
    override fun invoke() {
        fragment.navigateWithAnim(AppDirections.actionAppCenterFragment())
    }
}
