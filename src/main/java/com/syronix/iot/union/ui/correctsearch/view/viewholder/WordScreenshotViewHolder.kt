/*
 * Binds a correction's screenshot into a list row by passing its container and image view to the
 * updateScreenshotView extension on Correction.
 */
package com.syronix.iot.union.ui.correctsearch.view.viewholder

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.zoomimagelib2.R
import app.correction.updateScreenshotView

class WordScreenshotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val container: ConstraintLayout? = itemView.findViewById(R.id.cl_word_screenshot)
    private val screenshotView: ImageView? = itemView.findViewById(R.id.iv_screenshot)
    
    fun bind(correction: Correction?) {
        // A null correction changes nothing, so a recycled holder keeps the views set by its
        // previous bind.
        correction?.let {
            it.updateScreenshotView(container, screenshotView)
        }
    }
}
