/*
 * When invoked, switches the activity to UNWRAP_AND_WIPE mode through its static helper.
 */
package com.syronix.iot.union.ui.cloudfile.aicamera

class UnwrapAndWipeAction(private val activity: AIPictureActivity) : Function0<Unit> {
    override fun invoke() {
        AIPictureActivity.switchModeStatic(activity, AIPictureActivity.PictureMode.UNWRAP_AND_WIPE)
    }
}
