package com.syronix.iot.union.ui.ble.scan

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iotunion.R

import f.e.a.c
import f.e.a.l.k.h_2
import f.r.a.d.c.b.b

import l.b.b.b.a

class ScanResultViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview), a {
    val profileImage: ImageView = itemView.findViewById(R.id.iv_device_profile)
    val deviceInfoText: TextView = itemView.findViewById(R.id.tv_device_info)

    init {
        val connect: TextView = itemView.findViewById(R.id.tv_connect)
    }

    fun bind(showMacAddress: Boolean, scanItem: BleScanItem, isFirstCell: Boolean) {
        val showName = scanItem.deviceInfo?.showName ?: scanItem.device.name ?: ""
        // Falls back from the profile's showName to the advertised device name, then to an empty
        // string when both are null.
        deviceInfoText.text = if (showMacAddress) "$showName(${scanItem.device.address?.run { if (length > 6) substring(6) else "" }})" else showName
        val request = c.u(profileImage)
            .t(scanItem.deviceInfo?.imageNormal ?: "")
            .V(R.drawable.ic_default_device)
            .k(R.drawable.ic_default_device)
            .l(R.drawable.ic_default_device)
            .e()
        val crossFadeFactoryBuilder = f.e.a.p.k.a.a_2()
        crossFadeFactoryBuilder.b(true)
        request
            .F0(f.e.a.l.m.f.c.j(crossFadeFactoryBuilder.a()))
            .i(h_2.a)
            .w0(profileImage)
        // Runs on every bind because a recycled holder may move between the first position and a
        // later one.
        applyTopMargin(isFirstCell)
    }

    fun applyTopMargin(isFirstCell: Boolean) {
        val params = itemView.layoutParams as RecyclerView.LayoutParams

        // Every cell but the first gets a negative top margin
        itemView.context?.run {
            params.setMargins(
                params.leftMargin,
                if (isFirstCell) 0 else b.a(this, -24f),
                params.rightMargin,
                params.bottomMargin
            )
        }

        // Assigning the params back requests a layout, so the changed margin takes effect.
        itemView.layoutParams = params
    }
}
