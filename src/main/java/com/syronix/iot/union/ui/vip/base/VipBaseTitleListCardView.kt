/*
 * Builds an abstract list card view that adds a TitleContentTextView as a header to the inherited
 * adapter during initView. It also sets a fixed card configuration: style 2, radius 16, elevation
 * 8, visible.
 */
package com.syronix.iot.union.ui.vip.base

import android.content.Context
import android.util.AttributeSet
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.ui.vip.view.TitleContentTextView
import com.brivolix.iot_lib_common_page.TyBaseListView
import com.brivolix.iot_lib_common_page.bean.ConfigCardList

/**
 * vip视图
 * @property titleContentTextView TitleContentTextView?
 */
abstract class VipBaseTitleListCardView<C, T : Any>(
    context: Context,
    attrs: AttributeSet?
) : TyBaseListView<ConfigCardList, T>(context, attrs) {

    /**
     * Stays null until initView creates it.
     */
    var titleContentTextView: TitleContentTextView? = null
    override fun initView() {
        super.initView()
        titleContentTextView = TitleContentTextView(context)
        // The header is added only when mAdapter is non-null at this point, which is after
        // super.initView has run.
        mAdapter?.addHeaderView(titleContentTextView!!)
    }

    override fun configCard(config: ConfigCardList) {
        config.setStyle(2)
        /**
         * 圆角值
         */
        config.setRadius(16f)
        /**
         * 阴影
         */
        config.setElevation(8f)
        config.setVisible(true)
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    override fun getListAdapter(): BaseQuickAdapter<T, BaseViewHolder>? {
        return null
    }
}
