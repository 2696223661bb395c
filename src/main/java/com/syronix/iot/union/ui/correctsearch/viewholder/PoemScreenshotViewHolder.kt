/*
 * Binds one Correction into a screenshot row of a RecyclerView: the container and image are looked
 * up once at construction, and each bind hands both to ScreenshotBinder.
 */
package com.syronix.iot.union.ui.correctsearch.viewholder

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.correction.ScreenshotBinder
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iotunion.R

class PoemScreenshotViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    private val clScreenshot = itemView.findViewById<ConstraintLayout>(R.id.cl_screenshot)
    private val ivScreenshot = itemView.findViewById<ImageView>(R.id.iv_screenshot)

    fun bindCorrection(correction: Correction?) {
        // A null correction returns early, so the recycled views keep whatever they last showed.
        correction ?: return
        ScreenshotBinder.bindScreenshot(correction, clScreenshot, ivScreenshot)
    }
}
