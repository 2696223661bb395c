/*
 * A titled list card, with card style 1, that holds exactly one String row. setData replaces the
 * list with that row and puts a title into the content line of the inherited header.
 */
package com.syronix.iot.union.ui.vip.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import e.a0.a.adapter.createListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.ui.vip.base.VipBaseTitleListCardView
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.bean.ConfigCardList

class Vip4GServiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : VipBaseTitleListCardView<ConfigCardList, String>(context, attrs) {
    override fun configCard(config: ConfigCardList) {
        super.configCard(config)
        config.setStyle(1)
    }

    override fun getListAdapter(): BaseQuickAdapter<String, BaseViewHolder> =
        createListAdapter(R.layout.item_vip4g_service_foot_view) { _, _, _ ->
        }


    fun setData(
        data: String,
        title: String,
        isSvip: Boolean
    ) {
        mAdapter?.setList(mutableListOf(data))
        val vipTitle = (if (isSvip) "SVIP" else "VIP") + ""
        // A non-empty caller title wins. With title "" and isSvip true, for example, the SVIP
        // label is used instead.
        val finalTitle = if (!TextUtils.isEmpty(title)) title else vipTitle
        titleContentTextView?.setData("", finalTitle)
    }
}
