/*
 * Holds one school row for a RecyclerView, finding its name and location text views once, when the
 * holder is created.
 */
package com.syronix.iot.union.ui.userprofile.selectschool

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iotunion.R

class SchoolViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val schoolNameView: TextView = itemView.findViewById(R.id.tv_school_name)
    val locationView: TextView = itemView.findViewById(R.id.tv_school_location)
}
