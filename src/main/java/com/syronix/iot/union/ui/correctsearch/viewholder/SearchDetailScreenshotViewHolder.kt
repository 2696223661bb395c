/*
 * Fills a screenshot area, either from a correction or from a picture URL. Both cases pass the
 * same layout and image view to ScreenshotBinder, which does the drawing. The two bind methods are
 * independent of each other, and a null argument makes its method do nothing, so whatever was
 * shown before stays.
 */
package com.syronix.iot.union.ui.correctsearch.viewholder

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iotunion.R

import app.correction.ScreenshotBinder

class SearchDetailScreenshotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val screenshotLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_screenshot)
    private val screenshotView = itemView.findViewById<ImageView>(R.id.iv_screenshot)

    fun bindCorrection(correction: Correction?) {
        correction?.run {
            ScreenshotBinder.showCorrection(correction, screenshotLayout, screenshotView)
        }
    }

    fun bindPicUrl(picUrl: String?) {
        picUrl?.run {
            ScreenshotBinder.showPicUrl(picUrl, screenshotLayout, screenshotView)
        }
    }

}
