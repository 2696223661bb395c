/*
 * Shows PadSuperControl entries as single-type rows, each wrapped in a FeatureControlItem whose
 * item type 1 matches the only layout registered in init. convert fills in the name and
 * description. It then loads the icon with a 10 dp corner radius converted to pixels and passes
 * the default app icon drawable.
 */
package com.syronix.iot.union.ui.machine.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.PadSuperControl
import com.syronix.iot.union.zoomimagelib2.R
import app.ui.util2.DensityUtils

class MachineFeatureControlAdapter : BaseMultiItemQuickAdapter<MachineFeatureControlAdapter.FeatureControlItem, BaseViewHolder>(null) {
    override fun convert(holder: BaseViewHolder, item: FeatureControlItem) {
        holder.setText(R.id.tv_name, item.data.name)
        holder.setText(R.id.tv_desc, item.data.desc)
        ImageLoaderUtils.loadRoundCornerImage(
            holder.itemView.context,
            item.data.icon,
            R.drawable.src_app_center_icon_default,
            DensityUtils.dpToPx(holder.itemView.context, 10F),
            holder.getView(R.id.iv_icon)
        )
    }

    init {
        addItemType(1, R.layout.item_machine_feature_control_view)
    }

    /**
     * Wraps one PadSuperControl so the multi-type base adapter can read its item type.
     */
    data class FeatureControlItem(val data: PadSuperControl) : MultiItemEntity {
        override val itemType = 1

        override fun toString(): String = "ListData(data=$data)"
    }
}
