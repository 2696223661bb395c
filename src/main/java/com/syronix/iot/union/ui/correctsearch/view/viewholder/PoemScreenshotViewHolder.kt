/*
 * Binds a screenshot row. The screenshot container and image are looked up once when the holder is
 * created, and bindScreenshot hands both to the Correction's updateScreenshotView extension.
 */
package com.syronix.iot.union.ui.correctsearch.view.viewholder

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.correction.updateScreenshotView
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.zoomimagelib2.R

class PoemScreenshotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val screenshotLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_screenshot)
    val screenshotImage = itemView.findViewById<ImageView>(R.id.iv_screenshot)

    fun bindScreenshot(correction: Correction?) {
        // A null correction leaves the views untouched, so a recycled row keeps whatever the
        // previous bind showed.
        correction?.apply {
            updateScreenshotView(screenshotLayout, screenshotImage)
        }
    }
}
