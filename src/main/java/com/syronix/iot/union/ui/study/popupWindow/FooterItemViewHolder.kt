package com.syronix.iot.union.ui.study.popupWindow

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.FooterInfo
import com.syronix.iot.union.mid.app_api.bean.Item
import com.syronix.iotunion.R

class FooterItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val nameText: TextView = itemView.findViewById(R.id.tv_child_name)
    fun bind(item: Item) {
        if (item is FooterInfo) {
            nameText.text = item.footerName
        }
    }
}
