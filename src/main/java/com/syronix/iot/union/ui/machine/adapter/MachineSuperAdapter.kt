package com.syronix.iot.union.ui.machine.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.util2.DensityUtils
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.PadSuperControl
import com.syronix.iot.union.zoomimagelib2.R

class MachineSuperAdapter : BaseQuickAdapter<PadSuperControl, BaseViewHolder>(R.layout.item_machine_super) {
    override fun convert(holder: BaseViewHolder, item: PadSuperControl) {
        // Desc and name are set when non-empty; otherwise the view is cleared.
        with(item.desc) {
            if (!isNullOrEmpty()) {
                holder.setText(R.id.tv_desc, this)
            } else {
                holder.setText(R.id.tv_desc, "")
            }
        }
        with(item.name) {
            if (!isNullOrEmpty()) {
                holder.setText(R.id.tv_name, this)
            } else {
                holder.setText(R.id.tv_name, "")
            }
        }
        ImageLoaderUtils.loadRoundImage(holder.itemView.context,item.icon,
            R.drawable.src_app_center_icon_default, DensityUtils.dp2px(holder.itemView.context, 10f),
            holder.getView<ImageView>(R.id.iv_icon))

        val itemView = holder.itemView
        // A lone row gets all corners rounded. Otherwise the first row gets top corners and the
        // last row bottom corners, and middle rows are reset to the layout's white.
        if (itemCount == 1) {
            itemView.setBackgroundResource(R.drawable.bg_radius_12)
        } else {
            val layoutPosition = holder.layoutPosition
            when (layoutPosition) {
                0 -> itemView.setBackgroundResource(R.drawable.bg_top_radius_12)
                itemCount - 1 -> itemView.setBackgroundResource(R.drawable.bg_bottom_radius_12)
                else -> itemView.setBackgroundColor(Color.WHITE)
            }
        }
    }
}
