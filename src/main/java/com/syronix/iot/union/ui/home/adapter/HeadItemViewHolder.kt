/*
 * Holds the head row of the support-device list and binds a SupportDeviceBeanContentHead into its
 * data-binding layout.
 */
package com.syronix.iot.union.ui.home.adapter

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.databinding.ItemRvSupportDeviceHeadBinding
import com.syronix.iot.union.mid.app_api.bean.HealthLearn

class HeadItemViewHolder(internal val binding: ItemRvSupportDeviceHeadBinding): RecyclerView.ViewHolder(binding.root)
{
    fun bind(headInfo: HealthLearn.SupportDeviceBeanContentHead) {
        binding.setContentHead(headInfo)
        // Applies the binding now rather than on the next frame.
        binding.executePendingBindings()
    }
}
