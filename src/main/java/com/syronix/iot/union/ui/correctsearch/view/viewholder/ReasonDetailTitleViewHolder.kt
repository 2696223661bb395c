/*
 * Shows one title line. The TextView is found once at creation, and bindTitle sets its text; a
 * null title leaves it empty.
 */
package com.syronix.iot.union.ui.correctsearch.view.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.zoomimagelib2.R

class ReasonDetailTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView = itemView.findViewById<TextView>(R.id.tv_reason_detail_title)

    fun bindTitle(title: String?) {
        titleView?.text = title
    }
}
