/*
 * Derives the 505 model from Device501 and keeps its bind and unbind flow, but swaps in the V2
 * detail fragment, a different answer-control icon pair and a blank list row.
 */
package com.syronix.iot.union.config.device

import app.navigation.directions.AppDirections
import app.util2.hide
import app.ui.util2.navigateBack
import com.syronix.iot.union.ui.writingcase.WritingCaseV2DetailFragment
import com.syronix.iot.union.zoomimagelib2.R

open class Device505 : Device501() {
    init {
        mode = "505"
        isShowOnline = false
        genFragment = {
            WritingCaseV2DetailFragment.newInstance(it)
        }
        // Passes the same string for both titles, unlike Device501.
        goToAnswerDetail = { device, id, fragment ->
            fragment.navigate(
                AppDirections.answerControlAction(
                    device,
                    id,
                    "答疑管控",
                    "答疑管控",
                    R.drawable.icon_machine_answer,
                    R.drawable.icon_machine_close_answer
                )
            )
        }
        deviceStateDisplay = { device, holder ->
            holder.deviceIcon.hide()
            holder.deviceName.text = ""
        }
        // Sets boundProxy so that it only navigates back from the fragment it receives.
        boundProxy = {
            it.navigateBack()
        }
    }
}
