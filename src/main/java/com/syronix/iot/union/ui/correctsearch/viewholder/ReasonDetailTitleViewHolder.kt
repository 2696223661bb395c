/*
 * Sets the reason-detail title text of a RecyclerView row, and does nothing when the layout lacks
 * the title TextView.
 */
package com.syronix.iot.union.ui.correctsearch.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iotunion.R

class ReasonDetailTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView = itemView.findViewById<TextView>(R.id.tv_reason_detail_title)

    fun setTitle(title: String?) {
        titleView?.text = title
    }

}
