/*
 * Lists the supported-device abilities passed in at construction, one cell per entry; there is no
 * way to replace the list afterwards. Each entry's type becomes the view type,
 * SupportDeviceViewHolderFactory builds the matching holder, and only DeviceAbilityViewHolder
 * instances are bound. Holders of any other kind are left as created.
 */
package com.syronix.iot.union.ui.home.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.HealthLearn
import home.ui.supportdevice.SupportDeviceViewHolderFactory

class DeviceAbilityRvAdapter(deviceAbilityList: List<HealthLearn.SupportDeviceAbility>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val abilities = deviceAbilityList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SupportDeviceViewHolderFactory.createViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int = abilities.size

    override fun getItemViewType(position: Int): Int {
        return abilities[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = abilities[position]
        when (holder) {
            is DeviceAbilityViewHolder -> {
                bindAbility(holder, item)
            }
        }
    }

    //设备能力
    private fun bindAbility(holder: DeviceAbilityViewHolder, item: HealthLearn.SupportDeviceAbility) {
        holder.bind(item)
    }

}
