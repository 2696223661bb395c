/*
 * Shows one hint line. The TextView is found once at creation, and bindHint sets its text; a null
 * hint leaves it empty.
 */
package com.syronix.iot.union.ui.correctsearch.view.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.zoomimagelib2.R

class ReasonDetailHintViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val hintView = itemView.findViewById<TextView>(R.id.tv_reason_detail_hint)

    fun bindHint(hintStr: String?) {
        hintView?.text = hintStr
    }
}
