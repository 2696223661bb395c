/*
 * Sets the reason-detail hint text of a RecyclerView row; a null hint leaves the view empty, and a
 * missing TextView skips the update.
 */
package com.syronix.iot.union.ui.correctsearch.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iotunion.R

class ReasonDetailHintViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val hintView = itemView.findViewById<TextView>(R.id.tv_reason_detail_hint)

    fun setHint(hint: String?) {
        hintView?.text = hint
    }
}
