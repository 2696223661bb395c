/*
 * When invoked, queries the activity's UNWRAP mode image and ignores the result.
 */
package com.syronix.iot.union.ui.cloudfile.aicamera

class UnwrapAction(
    private val activity: AIPictureActivity
) : Function0<Unit> {
    override fun invoke() {
        AIPictureActivity.hasModeImage(activity, AIPictureActivity.PictureMode.UNWRAP)
    }
}
