/*
 * Binds one BLE scan result row by showing a display name, optionally with a MAC suffix, loading
 * the device image with a cross-fade, and setting the row's top margin by its list position. bind
 * fills all three views and then calls updateTopMargin, which is public and can also be called on
 * its own.
 */
package com.syronix.iot.union.ui.devicebind.scan

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import image.glide.loadImage
import app.ui.util2.DensityUtils
import com.syronix.iot.union.ui.home.utils.HomePageUtils
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.core.component.KoinComponent

class ScanResultViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview), KoinComponent {
    private val profileImage: ImageView = itemView.findViewById(R.id.iv_device_profile)
    private val deviceInfo: TextView = itemView.findViewById(R.id.tv_device_info)
    private val connect: TextView = itemView.findViewById(R.id.tv_connect)

    fun bind(showMac: Boolean, scanItem: BleScanItem, isFirst: Boolean) {
        // The name falls back from the device info's showName to the advertised scan name, then to
        // an empty string, so the text is never null.
        var devicename = scanItem.deviceInfo?.showName ?: scanItem.scanResult.deviceName ?: ""
        if (showMac) {
            // Appends the MAC from index 6 onward in parentheses, so "AA:BB:CC:DD:EE:FF" gives
            // "(CC:DD:EE:FF)". A MAC of 6 characters or fewer gives "()", and a null MAC gives
            // "(null)".
            devicename += "(${scanItem.scanResult.macAddress?.let { if (it.length > 6) it.substring(6) else "" }})"
        }
        deviceInfo.text = devicename

        profileImage.loadImage(
            scanItem.deviceInfo?.getImageColorList(HomePageUtils.getTypeCode(scanItem.scanResult.sn)),
            R.drawable.ic_default_device,
            R.drawable.ic_default_device,
            R.drawable.ic_default_device,
            transitionOptions = DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build())
        )
        updateTopMargin(isFirst)
    }

    fun updateTopMargin(isFirst: Boolean) {
        // The cast needs the item view to be laid out by a RecyclerView; any other params type
        // throws ClassCastException.
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        itemView.context?.let {
            // items other than the first are pulled up by 24dp
            val topMargin = if (isFirst) {
                0
            } else {
                DensityUtils.dp2px(it, -24f)
            }
            layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin)
        }
        // Reassigning layoutParams makes the view request a new layout. If context is null the
        // margins stay unchanged, but the params are still set.
        itemView.layoutParams = layoutParams
    }
}
