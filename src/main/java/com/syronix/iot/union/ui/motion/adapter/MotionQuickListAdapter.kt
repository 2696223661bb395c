/*
 * Binds each HomeMotionRecord to a list row: a relative-day label, a step summary (mode 0, with
 * target, walk count and time) and a duration summary (mode 1). The row also holds a list of
 * detail views, rebuilt on each bind from the record's skipping and sit-up data. Mixing in
 * LoadMoreModule enables BaseQuickAdapter's load-more support for paging.
 */
package com.syronix.iot.union.ui.motion.adapter

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.common.SpanStyler
import app.media.storage.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.HomeMotionRecord
import com.syronix.iot.union.mid.app_api.bean.SitUpsData
import com.syronix.iot.union.ui.motion.view.MotionStepItemView
import com.syronix.iotunion.R
import com.chad.library.adapter.base.module.LoadMoreModule

class MotionQuickListAdapter : BaseQuickAdapter<HomeMotionRecord, BaseViewHolder>(
    R.layout.item_motion_list_root
), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, homeMotionRecord: HomeMotionRecord) {
        holder.setText(R.id.tv_time, DateUtils.instance.formatRelativeDay(homeMotionRecord.current_time))
        holder.getView<MotionStepItemView>(R.id.con_today_step_view).setData(
            0,
            homeMotionRecord.target_step,
            homeMotionRecord.walk,
            homeMotionRecord.current_time
        )
        holder.getView<MotionStepItemView>(R.id.con_today_time_view).setData(
            1,
            homeMotionRecord.target_duration,
            homeMotionRecord.duration_time
        )

        // Rows are recycled, so the container is emptied first; otherwise detail views from an
        // earlier record would stay.
        holder.getView<LinearLayout>(R.id.ll_home_motion_info_root_view).removeAllViews()
        val data = arrayListOf<SitUpsData>()
        // Skipping is added before sit-ups, a null entry is skipped, and the title is written onto
        // the record's own object.
        homeMotionRecord.skippingData?.let {
            it.title = "跳绳"
            data.add(it)
        }
        homeMotionRecord.sitUpsData?.let {
            it.title = "仰卧起坐"
            data.add(it)
        }


        // With both entries null the container stays empty.
        if (data.isNotEmpty()) {
            data.forEach {
                // Inflated with no parent, so layout_ attributes on the layout's root are not
                // applied when the view is added.
                val detailInfoView = LayoutInflater.from(context)
                    .inflate(R.layout.item_home_motion_detail_info_view, null)
                val tvStep = detailInfoView.findViewById<TextView>(R.id.tv_step)
                tvStep.text = it.title
                val tvTotalTimeText = detailInfoView.findViewById<TextView>(R.id.tv_total_time_text)
                val formatDuration = DateUtils.instance.formatDuration(it.sum_duration)
                // The units 分 and 秒, wherever they occur in the duration text, get the grey colour
                // and size 12.
                tvTotalTimeText.text = SpanStyler.highlightEach(
                    formatDuration, arrayOf("分", "秒"), R.color.text_color_626466,12
                )
                val tvTotalDistanceText = detailInfoView.findViewById<TextView>(R.id.tv_total_distance_text)
                // For example, avg_count 45 gives "45个/分", and only the "个/分" unit is styled.
                val avgCountDesc = "${it.avg_count}个/分"
                tvTotalDistanceText.text = SpanStyler.highlight(
                    avgCountDesc, "个/分", R.color.text_color_626466,12
                )
                holder.getView<LinearLayout>(R.id.ll_home_motion_info_root_view).addView(detailInfoView)
            }
        }
    }
}
