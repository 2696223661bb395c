/*
 * Binds each RecordsChildItem to a timeline-style row: dashed connectors above and below, a count
 * with a styled unit, and a label built from type and sport_type. A duration is shown only for
 * non-"1" types, and the start time sits on a trapezoid background. The first and last rows are
 * picked out by adapter position to hide their outer dash, and the last row also gets a rounded
 * bottom.
 */
package com.syronix.iot.union.ui.motion.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.SpanStyler
import app.media.storage.DateUtils
import com.baidu.homework.common.ui.util.ScreenUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.RecordsChildItem
import com.syronix.iotunion.R
import h.a0.k.f.r.drawable.TrapezoidDrawable

class MotionRecordDetailChildAdapter : BaseQuickAdapter<RecordsChildItem, BaseViewHolder>(R.layout.item_motion_detail_action_record) {
    override fun convert(holder: BaseViewHolder, item: RecordsChildItem) {
        val constraintLayout = holder.getView<ConstraintLayout>(R.id.root_ConstraintLayout)
        val dashTopView = holder.getView<View>(R.id.view_dash_top)
        val dashBottomView = holder.getView<View>(R.id.view_dash_bottom)
        // Positions are compared as if one row comes before the data: the first item is expected
        // at 1 and the last at data.size.
        if (holder.adapterPosition == data.size) {
            dashBottomView.visibility = View.INVISIBLE
            constraintLayout.setBackgroundResource(R.drawable.bg_motion_round_corner_8_bottom)
        } else {
            dashBottomView.visibility = View.VISIBLE
            // White is set again because a recycled holder may still carry the rounded-bottom
            // background.
            constraintLayout.setBackgroundColor(context.resources.getColor(R.color.background_color_white))
        }

        dashTopView.visibility = if (holder.adapterPosition == 1) View.GONE else View.VISIBLE

        val tvNum1 = holder.getView<TextView>(R.id.tv_num_1)
        val countNumDesc = "${item.count}个"
        tvNum1.text = SpanStyler.highlight(
            countNumDesc,"个",R.color.text_color_626466,12
        )

        val tvActionDes = holder.getView<TextView>(R.id.tv_action_1_des)
        // For example, type "2" with sport_type "1" gives "自由跳绳", and type "1" with sport_type "3"
        // gives "一分钟模式".
        val speedItem = if (item.type == "1") "一分钟" else "自由"
        val actionName = if (item.sport_type == "1") "跳绳" else "模式"
        tvActionDes.text = speedItem + actionName

        val tvUseTime = holder.getView<TextView>(R.id.tv_use_time)
        // Text is set in both branches so a recycled row never keeps an earlier duration.
        if (item.type != "1"){
            val formatDuration = DateUtils.instance.formatDuration(item.duration)
            tvUseTime.text = "用时" + formatDuration
        }else {
            tvUseTime.text = ""
        }

        val tvActionTime = holder.getView<TextView>(R.id.tv_action_time_1)
        tvActionTime.text = item.start_time
        // A new drawable is made on each bind, with the 5 dp size converted to pixels for the
        // current screen density.
        val bg = TrapezoidDrawable(Color.parseColor("#dddddd"),ScreenUtil.dp2px(tvActionTime.context,5F))
        tvActionTime.background = bg
    }

}
