/*
 * Shows one scanned BLE device as a list row, with a name label, a round profile image loaded by
 * Glide and a top margin that depends on whether the row comes first. The adapter calls bind for
 * each position. bind fills the text and image and then calls applyTopMargin, which changes the
 * row's layout params.
 */
package com.syronix.iot.union.ui.ble.scan

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iotunion.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.load.engine.DiskCacheStrategy
import f.r.a.d.c.b.b

import l.b.b.b.a

class ScanResultViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview), a {
    val profileImage: ImageView = itemView.findViewById(R.id.iv_device_profile)
    val deviceInfoText: TextView = itemView.findViewById(R.id.tv_device_info)

    init {
        val connect: TextView = itemView.findViewById(R.id.tv_connect)
    }

    fun bind(showMacAddress: Boolean, scanItem: BleScanItem, isFirstCell: Boolean) {
        // The server-side showName wins, then the device's own name, then an empty string.
        val showName = scanItem.deviceInfo?.showName ?: scanItem.device.name ?: ""
        // For an address such as "AA:BB:CC:DD:EE:FF", substring(6) drops the first six characters,
        // giving "Name(CC:DD:EE:FF)". Addresses of six characters or fewer show empty parentheses.
        deviceInfoText.text = if (showMacAddress) "$showName(${scanItem.device.address?.run { if (length > 6) substring(6) else "" }})" else showName
        val request = Glide.with(profileImage)
            .load(scanItem.deviceInfo?.imageNormal ?: "")
            .placeholder(R.drawable.ic_default_device)
            .error(R.drawable.ic_default_device)
            .fallback(R.drawable.ic_default_device)
            .circleCrop()
        // Cross-fading makes the placeholder fade out while the loaded image fades in, rather than
        // the image being drawn over it.
        val crossFadeFactoryBuilder = DrawableCrossFadeFactory.Builder()
        crossFadeFactoryBuilder.setCrossFadeEnabled(true)
        request
            .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactoryBuilder.build()))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(profileImage)
        // This runs on every bind because holders are recycled. A holder that was once a later
        // cell keeps its negative margin unless it is reset here.
        applyTopMargin(isFirstCell)
    }

    fun applyTopMargin(isFirstCell: Boolean) {
        // This cast throws if the view is not laid out by a RecyclerView.
        val params = itemView.layoutParams as RecyclerView.LayoutParams

        // Every cell but the first gets a negative top margin
        itemView.context?.run {
            // Only the top margin changes. If the context is null the params are reassigned
            // unchanged.
            params.setMargins(
                params.leftMargin,
                if (isFirstCell) 0 else b.a(this, -24f),
                params.rightMargin,
                params.bottomMargin
            )
        }

        // Reassigning the params makes the view request a new layout, so the new margin takes
        // effect.
        itemView.layoutParams = params
    }
}
