/*
 * Fills each product introduction row's DeskIntroductionItemView with an IntroductionBean's title,
 * icon and subtitle. The adapter keeps no state and adds no click handling.
 */
package com.syronix.iot.union.ui.desk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.IntroductionBean
import com.syronix.iot.union.ui.desk.view.DeskIntroductionItemView
import com.syronix.iot.union.zoomimagelib2.R

class DeskProductIntroductionAdapter : BaseQuickAdapter<IntroductionBean, BaseViewHolder>(R.layout.item_desk_product_introduction, null) {

    override fun convert(holder: BaseViewHolder, item: IntroductionBean) {
        val itemView = holder.getView<DeskIntroductionItemView>(R.id.view_desk_introduction_item)
        // The subtitle goes into the view's content slot.
        itemView.setContent(item.subTitle)
        itemView.setTitle(item.title)
        itemView.setIcon(item.icon)
    }
}
