/*
 * When invoked, queries the activity's WIPE mode image, ignoring the result.
 */
package com.syronix.iot.union.ui.cloudfile.aicamera

class WipeAction(private val activity: AIPictureActivity) : Function0<Unit> {
    override fun invoke() {
        AIPictureActivity.hasModeImage(activity, AIPictureActivity.PictureMode.WIPE)
    }
}
