/*
 * Binds a correction's screenshot into a list item by passing the correction and this item's
 * layout and image views to ScreenshotBinder.bind. When the correction is null, the call is
 * skipped and the views keep whatever an earlier binding set.
 */
package com.syronix.iot.union.ui.correctsearch.viewholder

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iotunion.R
import app.correction.ScreenshotBinder

class WordScreenshotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val screenshotLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_word_screenshot)
    private val screenshotImage = itemView.findViewById<ImageView>(R.id.iv_screenshot)

    fun bindCorrection(correction: Correction?) {
        correction?.let {
            ScreenshotBinder.bind(it, screenshotLayout, screenshotImage)
        }
    }
}
