/*
 * Holds a title row's view in a RecyclerView and adds no binding of its own.
 */
package com.syronix.iot.union.ui.main.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class DeviceManagementTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
