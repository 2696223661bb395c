/*
 * Shows the reason-detail content text in a RecyclerView row; the safe call skips the update when
 * the layout has no matching TextView.
 */
package com.syronix.iot.union.ui.correctsearch.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iotunion.R

class ReasonDetailContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val contentView = itemView.findViewById<TextView>(R.id.tv_reason_detail_content)

    fun setContent(content: String?) {
        contentView?.text = content
    }
}
