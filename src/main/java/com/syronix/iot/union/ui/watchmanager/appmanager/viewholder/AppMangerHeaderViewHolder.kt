/*
 * RecyclerView view holder for a header row, exposing its item view as headerView.
 */
package com.syronix.iot.union.ui.watchmanager.appmanager.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AppMangerHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val headerView: View = itemView

}
