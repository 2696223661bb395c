/*
 * Fills each introduction video row's DeskIntroductionVideoView with an IntroductionVideoBean's
 * duration, title and cover. Binding is one-way, with no listeners or state in the adapter.
 */
package com.syronix.iot.union.ui.desk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.IntroductionVideoBean
import com.syronix.iot.union.ui.desk.view.DeskIntroductionVideoView
import com.syronix.iot.union.zoomimagelib2.R

class DeskProductIntroductionVideoAdapter : BaseQuickAdapter<IntroductionVideoBean, BaseViewHolder>(R.layout.item_desk_product_introduction_video, null) {

    override fun convert(holder: BaseViewHolder, item: IntroductionVideoBean) {
        val itemView = holder.getView<DeskIntroductionVideoView>(R.id.view_desk_introduction_video_item)
        // The duration is passed to the view unchanged.
        itemView.setVideoTime(item.duration)
        itemView.setTitle(item.title)
        itemView.setCover(item.cover)
    }

}
