/*
 * Caches one list row's city-name TextView at creation, so binding code avoids repeated view
 * lookups.
 */
package com.syronix.iot.union.ui.userprofile.selectcity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iotunion.R

class SelectCityHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Construction throws if the row layout lacks this ID, since the property cannot hold null.
     */
    val cityNameView: TextView = itemView.findViewById(R.id.tv_city_name)
}
