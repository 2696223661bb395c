/*
 * Holds one row of the nested ability list and binds a SupportDeviceAbility into its data-binding
 * layout.
 */
package com.syronix.iot.union.ui.home.adapter

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.databinding.ItemRvSupportDeviceAbilityBinding
import com.syronix.iot.union.mid.app_api.bean.HealthLearn

class DeviceAbilityViewHolder(internal val binding: ItemRvSupportDeviceAbilityBinding): RecyclerView.ViewHolder(binding.root)
{
    fun bind(deviceAbilityInfo: HealthLearn.SupportDeviceAbility) {
        binding.setAbility(deviceAbilityInfo)
        // Applies the binding at once, so a recycled row shows this item before it is drawn.
        binding.executePendingBindings()
    }
}
