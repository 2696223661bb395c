/*
 * Restyles a divider row. Any argument left null keeps that part of the divider unchanged. Height
 * and horizontal margin are given in dp and converted to pixels with the screen density.
 */
package com.syronix.iot.union.ui.correctsearch.view.viewholder

import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.zoomimagelib2.R

class SplitLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val divider = itemView.findViewById<View>(R.id.v_split_line)

    fun updateDivider(@DrawableRes background: Int? = null, height: Float? = null, hMargin: Float? = null) {
        background?.let { divider?.setBackgroundResource(it) }
        // This applies only when the divider's layout params are RecyclerView.LayoutParams. For
        // example, a height of 0.5 on a density-3 screen gives 1.5, which is truncated to 1 px.
        if (height != null) (divider?.layoutParams as? RecyclerView.LayoutParams)?.height =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                height,
                itemView.resources.displayMetrics
            ).toInt()
        if (hMargin != null) (divider?.layoutParams as? RecyclerView.LayoutParams)?.apply {
            leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, hMargin, itemView.resources.displayMetrics).toInt()
            // The right margin copies the converted left margin, so both sides match.
            rightMargin = leftMargin
        }
    }
}
