/*
 * Binds each CommonSwitchWrapper to a row showing its label and an allow or not-allow status, and
 * picks each row's background by position so the rows form one rounded block.
 */
package com.syronix.iot.union.ui.writingcase.adapter

import android.graphics.drawable.Drawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.CommonSwitchWrapper
import com.syronix.iot.union.zoomimagelib2.R

class WritingCaseV2FunsAdapter :
    BaseQuickAdapter<CommonSwitchWrapper, BaseViewHolder>(R.layout.item_control_funs) {

    /**
     * Set after the first bound row's original background, possibly null, is saved for middle rows
     * to reuse.
     */
    private var defaultBackgroundCaptured = false
    private var defaultBackground: Drawable.ConstantState? = null

    override fun convert(helper: BaseViewHolder, item: CommonSwitchWrapper) {
        item.name?.takeIf { it.isNotEmpty() }?.let {
            helper.setText(R.id.tv_switch_label, it)
        }
        // Only exactly true reads as allowed; false and null both show the not-allowed text.
        val switchStr = if (item.switch == true) {
            "允许"
        } else {
            "不允许"
        }
        helper.setText(R.id.tv_switch_name, switchStr)
        val itemView = helper.itemView
        if (!defaultBackgroundCaptured) {
            defaultBackground = itemView.background?.constantState
            defaultBackgroundCaptured = true
        }
        if (itemCount == 1) {
            itemView.setBackgroundResource(R.drawable.bg_radius_12)
        } else {
            // With itemCount 3, position 0 gets top corners, position 2 bottom corners, and
            // position 1 a fresh copy of the saved default.
            when (helper.layoutPosition) {
                0 -> itemView.setBackgroundResource(R.drawable.bg_top_radius_12)
                itemCount - 1 -> itemView.setBackgroundResource(R.drawable.bg_bottom_radius_12)
                else -> itemView.background = defaultBackground?.newDrawable()
            }
        }
    }
}
