/*
 * Shows WifiScanInfo entries in a RecyclerView and reports a tapped entry through WifiListener. It
 * keeps its own copy of the list, which setItems replaces in full.
 */
package com.syronix.iot.union.ui.devicebind.lamp.wifiList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ble.gaia.DeviceMessage.WifiScanInfo
import com.syronix.iot.union.zoomimagelib2.R

class WifiListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<WifiScanInfo> = mutableListOf()
    private var listener: WifiListener? = null
    fun setListener(l: WifiListener?) {
        this.listener = l
    }

    /**
     * Copies the given list, so later changes to the caller's list are not seen until setItems
     * runs again. Every call redraws all rows.
     */
    fun setItems(items: List<WifiScanInfo>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is WifiItemViewHolder) {
            holder.bind(item)
            // Set again on every bind so a recycled row reports its current item; with no listener
            // set, a tap does nothing.
            holder.itemView.setOnClickListener {
                listener?.connect2Wifi(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return WifiItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_wifi_list, parent, false)
        )
    }
}
