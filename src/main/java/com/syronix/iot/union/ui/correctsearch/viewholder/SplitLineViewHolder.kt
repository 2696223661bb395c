/*
 * Styles a divider row: updateStyle can swap the line's background drawable, and it sets the
 * line's height, which is given in dp and converted to pixels for the screen.
 */
package com.syronix.iot.union.ui.correctsearch.viewholder

import android.util.TypedValue
import android.view.View

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.syronix.iotunion.R

class SplitLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val splitLine = itemView.findViewById<View>(R.id.v_split_line)

    fun updateStyle(@DrawableRes resId: Int? = null, height: Float) {
        resId?.run {
            splitLine?.setBackgroundResource(resId)
        }
        (splitLine?.layoutParams as? RecyclerView.LayoutParams)?.apply {
            // The height is applied only when the params are RecyclerView.LayoutParams. toInt
            // drops the fraction, so 1.5 dp at density 2 becomes 3 px, while 0.4 dp gives 0. A
            // null resId keeps the old background.
            this.height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                height,
                itemView.resources.displayMetrics
            ).toInt()
        }
    }

}
