/*
 * Maps a selected mode index to a result: index 0 asks the activity about the AI_OPT image, and
 * any other index yields false.
 */
package com.syronix.iot.union.ui.cloudfile.aicamera

class AiOptModeSelector(private val activity: AIPictureActivity) : Function1<Int, Boolean?> {
    override fun invoke(p1: Int) = onModeSelected(p1)

    fun onModeSelected(modeIndex: Int): Boolean? {
        return when (modeIndex) {
            0 -> AIPictureActivity.hasModeImage(activity, AIPictureActivity.PictureMode.AI_OPT)
            else -> false
        }
    }
}
