/*
 * Renders one device row. bind stores the device, loads an image chosen by a character of its
 * serial number, and styles the status dot, name opacity and call icon from
 * DevicePageUtils.isOnline. Only a true result counts as online; false or null gives the offline
 * styling. The click listener set in init passes the last bound device, so bind must run before
 * any tap.
 */
package com.syronix.iot.union.ui.audiocall.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import image.glide.ImageViewLoader
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class ChildDeviceViewHolder(
    itemView: View,
    private val handleClickChildDevice: (Device) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private lateinit var device: Device

    private val deviceIcon: ImageView = itemView.findViewById(R.id.iv_device_icon)
    private val onlineIndicator = itemView.findViewById<ImageView>(R.id.iv_device_status)
    private val nameText = itemView.findViewById<TextView>(R.id.tv_device_name)
    private val callIcon: ImageView = itemView.findViewById(R.id.iv_call_status)

    init {
        itemView.setOnClickListener(ThrottledClickListener { handleClickChildDevice.invoke(device) })
    }

    fun bind(device: Device) {
        this.device = device
        // The fifth serial character (index 4) picks the image color key. A null or too-short
        // serial falls back to the normal key; for example, a serial whose fifth character is W
        // looks up W.
        val deviceColor = device.sn?.getOrNull(4)?.toString() ?: "normal"
        val imageUrl = device.deviceModel?.getImageColorList(deviceColor)
        // CenterCrop runs before rounding with a 20 px radius, so the corners are cut on the
        // already cropped image. The same default drawable fills all three drawable slots.
        val cornerTransformation = RoundedCorners(20)
        ImageViewLoader.loadPlain(deviceIcon, imageUrl,
            R.drawable.ic_pid_avatar_default_corners,
            R.drawable.ic_pid_avatar_default_corners,
            R.drawable.ic_pid_avatar_default_corners,
            arrayOf(CenterCrop(), cornerTransformation),
            DrawableTransitionOptions.withCrossFade()
        )
        //头像状态
        onlineIndicator.setBackgroundResource(
            if (DevicePageUtils.isOnline(device) == true) R.drawable.oval_12cfa7 else R.drawable.oval_999999
        )
        //头像名字
        nameText.text = device.name
        // Offline names are drawn at 49 percent opacity, in step with the grey dot and the
        // disabled call icon.
        nameText.alpha = if (DevicePageUtils.isOnline(device) == true) 1f else 0.49f
        callIcon.setBackgroundResource(
            if (DevicePageUtils.isOnline(device) == true) R.drawable.oval_white else R.drawable.oval_7dffffff
        )
        callIcon.setImageResource(
            if (DevicePageUtils.isOnline(device) == true) R.drawable.ic_call_enable else R.drawable.ic_call_disable
        )
    }
}
