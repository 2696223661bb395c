/*
 * Shows one content line. The TextView is found once at creation, and bindContent sets its text; a
 * null title leaves it empty.
 */
package com.syronix.iot.union.ui.correctsearch.view.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.zoomimagelib2.R

class ReasonDetailContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val contentView = itemView.findViewById<TextView>(R.id.tv_reason_detail_content)

    fun bindContent(title: String?) {
        contentView?.text = title
    }
}
