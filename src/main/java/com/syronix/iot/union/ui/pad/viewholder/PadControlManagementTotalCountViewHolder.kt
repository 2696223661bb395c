/*
 * Holds a row whose single TextView shows a total, and setTotalCount writes the integer there as
 * plain decimal text.
 */
package com.syronix.iot.union.ui.pad.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.zoomimagelib2.R

class PadControlManagementTotalCountViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private val tvTotalCount: TextView = itemView.findViewById(R.id.tv_total_count)

    fun setTotalCount(total: Int) {
        tvTotalCount.text = total.toString()
    }

}
