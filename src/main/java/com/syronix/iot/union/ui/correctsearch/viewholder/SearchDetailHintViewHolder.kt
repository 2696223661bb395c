/*
 * Puts the search-detail hint text into its RecyclerView row; unlike the other hint holders it
 * takes a non-null String.
 */
package com.syronix.iot.union.ui.correctsearch.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iotunion.R

class SearchDetailHintViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val hintView = itemView.findViewById<TextView>(R.id.tv_search_detail_hint)

    fun setHint(hint: String) {
        hintView?.text = hint
    }
}
