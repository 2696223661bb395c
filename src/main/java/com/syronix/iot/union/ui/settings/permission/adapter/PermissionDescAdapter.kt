package com.syronix.iot.union.ui.settings.permission.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.PermissionDescBean
import com.syronix.iot.union.ui.settings.permission.holder.PermissionDescHolder
import com.syronix.iot.union.zoomimagelib2.R

class PermissionDescAdapter(private val items: List<PermissionDescBean>) : RecyclerView.Adapter<PermissionDescHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PermissionDescHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_permission_desc, parent, false))

    override fun onBindViewHolder(holder: PermissionDescHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size
}
