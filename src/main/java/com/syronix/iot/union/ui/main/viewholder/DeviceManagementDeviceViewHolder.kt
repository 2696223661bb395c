package com.syronix.iot.union.ui.main.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The constructor is protected, so only subclasses can create this holder; both views start null.
 */
class DeviceManagementDeviceViewHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var deviceName: TextView? = null
    var deviceIcon: ImageView? = null
}
