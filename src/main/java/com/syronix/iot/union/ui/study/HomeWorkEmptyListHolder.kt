/*
 * Wraps a RecyclerView row shown when a list is empty and exposes its no-data text view.
 */
package com.syronix.iot.union.ui.study

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iotunion.R

class HomeWorkEmptyListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once when the holder is created, so binding can set the text without repeating the
     * lookup.
     */
    val noDataText: TextView = itemView.findViewById(R.id.tv_no_data)
}
