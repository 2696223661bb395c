/*
 * Shows a mixed list of head, content and foot rows from HealthLearn.DataItem entries. setItems
 * replaces the list and redraws it. getItemViewType returns each item's type,
 * SupportDeviceViewHolderFactory turns that type into a holder, and onBindViewHolder uses the
 * holder's class to decide which concrete item class to cast to.
 */
package com.syronix.iot.union.ui.home.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.HealthLearn
import home.ui.supportdevice.SupportDeviceViewHolderFactory

class DeviceIntroFragmentRvAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable; changing it directly skips the notify call that setItems makes.
     */
    val items = mutableListOf<HealthLearn.DataItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<HealthLearn.DataItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SupportDeviceViewHolderFactory.createViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is ContentViewHolder -> {
                // The cast assumes the factory gives a ContentViewHolder only for
                // SupportDeviceBeanContent items; a mismatch throws ClassCastException. The foot
                // and head branches rely on the same pairing, and holders of any other kind are
                // not bound.
                bindContent(holder, item as HealthLearn.SupportDeviceBeanContent)
            }

            is FootItemViewHolder -> {
                bindFoot(holder, item as HealthLearn.SupportDeviceBeanContentFoot)
            }

            is HeadItemViewHolder -> {
                bindHead(holder, item as HealthLearn.SupportDeviceBeanContentHead)
            }
        }
    }

    private fun bindContent(holder: ContentViewHolder, item: HealthLearn.SupportDeviceBeanContent) {
        holder.bind(item)
    }

    private fun bindFoot(holder: FootItemViewHolder, item: HealthLearn.SupportDeviceBeanContentFoot) {
        holder.bind(item)
    }

    private fun bindHead(holder: HeadItemViewHolder, item: HealthLearn.SupportDeviceBeanContentHead) {
        holder.bind(item)
    }

}
