/*
 * Adapts a list of Device objects into banner pages, each bound to a VipHeadExplainChildView. Each
 * page is tagged with its adapter position and the list size, which ViewPager2Transformer reads
 * with a non-null Int cast.
 */
package com.syronix.iot.union.ui.vip.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.vip.view.VipHeadExplainChildView
import com.syronix.iot.union.zoomimagelib2.R

class VipBannerPagerAdapter :
    BaseQuickAdapter<Device, BaseViewHolder>(R.layout.item_vip_banner_child_view) {

    private var itemClickListener: ((Device) -> Unit)? = null

    private var bannerMode = 0

    override fun convert(helper: BaseViewHolder, item: Device) {
        val vipView = helper.getView<VipHeadExplainChildView>(R.id.vipHeadExplainChildView)
        helper.itemView.setTag(R.id.vip_banner_pos, helper.adapterPosition)
        helper.itemView.setTag(R.id.vip_banner_total, data.size)
        vipView.setData(item, itemClickListener, bannerMode)
    }

    /**
     * bannerMode and itemClickListener are read only inside convert, so a change reaches pages
     * bound afterwards, not pages already shown.
     */
    fun setBannerMode(mode: Int) {
        bannerMode = mode
    }

    fun setItemClickListener(listener: ((Device) -> Unit)?) {
        this.itemClickListener = listener
    }
}
