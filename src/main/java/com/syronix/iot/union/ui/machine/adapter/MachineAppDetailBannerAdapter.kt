/*
 * Binds each image URL to the banner view of its row, loading it through ImageLoaderUtils with a
 * corner value of 40.
 */
package com.syronix.iot.union.ui.machine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.zoomimagelib2.R

class MachineAppDetailBannerAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pad_app_detail_pic) {

    override fun convert(holder: BaseViewHolder, imageUrl: String) {
        ImageLoaderUtils.loadCornerImage(holder.itemView.context, imageUrl, 
            40, holder.getView(R.id.iv_banner))
    }
}
