/*
 * Shows a word's example sentences as a titled list card. setBindData sets the title "例句" in color
 * text_color_141414 and gives the sentences to the adapter. Each row puts sCn in the title text
 * view and sContent in the hint text view. configCard runs the parent setup first, then sets style
 * 1 and radius 12.
 */
package com.syronix.iot.union.ui.ink.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.SenTenCeItem
import com.syronix.iot.union.ui.vip.base.VipBaseTitleListCardView
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.bean.ConfigCardList
import e.a0.a.adapter.createListAdapter
import java.util.ArrayList

/**
 *
 * @packageName com.syronix.iot.union.ui.ink.view
 *  笔记本 - 字典 - 详情 -例句部分
 */
class InkWorkDetailItemView(context: Context, attrs: AttributeSet? = null) :
    VipBaseTitleListCardView<ConfigCardList, SenTenCeItem>(context, attrs) {


    /**
     * 通过绑定数据源 展示标题
     *
     * @param sentence 设置数据源
     */
    fun setBindData(sentence: ArrayList<SenTenCeItem>?) {
        titleContentTextView?.setData("例句", tvTitleColor = this@InkWorkDetailItemView.context.resources.getColor(
            R.color.text_color_141414
        ))
        mAdapter?.setList(sentence)
    }

    override fun configCard(config: ConfigCardList) {
        // The parent configuration runs first, so the style and radius set after it take
        // precedence over any values the parent applied.
        super.configCard(config)
        config.setStyle(1)
        config.setRadius(12F)
    }


    override fun getListAdapter(): BaseQuickAdapter<SenTenCeItem, BaseViewHolder> {
        return createListAdapter(R.layout.item_ink_word_deteil_view) { data, _, helper ->
            helper.getView<TextView>(R.id.tv_title_name).text = data.sCn
            helper.getView<TextView>(R.id.tv_hint_content).text = data.sContent
        }
    }
}
