/*
 * Holds the foot row of the support-device list and binds a SupportDeviceBeanContentFoot into its
 * data-binding layout.
 */
package com.syronix.iot.union.ui.home.adapter

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.databinding.ItemRvSupportDeviceFootBinding
import com.syronix.iot.union.mid.app_api.bean.HealthLearn

class FootItemViewHolder(internal val binding: ItemRvSupportDeviceFootBinding): RecyclerView.ViewHolder(binding.root)
{
    fun bind(footInfo: HealthLearn.SupportDeviceBeanContentFoot) {
        binding.setContentFoot(footInfo)
        // Applies the binding now rather than on the next frame.
        binding.executePendingBindings()
    }
}
