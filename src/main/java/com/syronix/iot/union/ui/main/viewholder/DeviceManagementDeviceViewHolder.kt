package com.syronix.iot.union.ui.main.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The constructor is protected, so only subclasses can create this holder; they set both views
 * before the device configs' state display reads them.
 */
class DeviceManagementDeviceViewHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var deviceName: TextView
    lateinit var deviceIcon: ImageView
}
