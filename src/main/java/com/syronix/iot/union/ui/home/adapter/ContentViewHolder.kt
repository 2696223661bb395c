/*
 * Binds one support-device content row through data binding, then shows that item's abilities in a
 * nested list inside the row.
 */
package com.syronix.iot.union.ui.home.adapter

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.databinding.ItemRvSupportDeviceContentBinding
import com.syronix.iot.union.mid.app_api.bean.HealthLearn

class ContentViewHolder(internal val binding: ItemRvSupportDeviceContentBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(supportDeviceInfo: HealthLearn.SupportDeviceBeanContent) {
        binding.setContent(supportDeviceInfo)
        binding.executePendingBindings()
        // Each bind sets a new nested adapter with one SupportDeviceAbility per ability entry, so
        // an empty ability list shows no rows.
        binding.abilityRv.adapter = DeviceAbilityRvAdapter(supportDeviceInfo.ability.map {
            HealthLearn.SupportDeviceAbility(
                it
            )
        })
    }
}
