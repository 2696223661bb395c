/*
 * Binds the screenshot row of the reason-detail list the same way as the poem screenshot row: the
 * container and image are found once, and each non-null Correction is passed with them to
 * ScreenshotBinder.
 */
package com.syronix.iot.union.ui.correctsearch.viewholder

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.correction.ScreenshotBinder
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iotunion.R

class ReasonDetailSreenshotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val screenshotLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_screenshot)
    private val screenshotImage = itemView.findViewById<ImageView>(R.id.iv_screenshot)

    fun bindCorrection(correction: Correction?) {
        // Null input returns early without touching the views.
        correction ?: return
        ScreenshotBinder.bindScreenshot(correction, screenshotLayout, screenshotImage)
    }

}
