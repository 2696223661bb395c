/*
 * Shows a detail list of records with a summary header above it. initView creates the adapter and
 * inflates the header once, keeping references to the header's text views. bindList then fills the
 * header from the totals and hands the rows to the adapter. Every view field is nullable and is
 * set only in initView, so calls made earlier change nothing.
 */
package com.syronix.iot.union.ui.motion.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.RecordsDetailData
import com.syronix.iot.union.ui.motion.adapter.MotionRecordDetailChildAdapter
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.TyBaseItemView
import app.util.SpanUtils
import app.time.TimeFormatter
import app.card.base.config.CardConfig

class MotionRecordDetailListView(
    context: Context,
    attrs: AttributeSet
) : TyBaseItemView<CardConfig>(context, attrs) {
    private var detailRv: RecyclerView? = null
    private var mAdapter: MotionRecordDetailChildAdapter? = null
    private var tv_total_num_des: TextView? = null
    private var tv_total_num_value: TextView? = null
    private var tv_total_time_minute_value: TextView? = null
    private var tv_ave_speed_num_value: TextView? = null

    override fun configCard(config: CardConfig) {
        config.setBackgroundColorRes(R.color.transparent_background)
    }

    override fun initView() {
        detailRv = findViewById(R.id.detail_rv)
        mAdapter = MotionRecordDetailChildAdapter()
        detailRv?.adapter = mAdapter
        mAdapter?.addHeaderView(initHeadView())
    }

    override fun getResLayoutId(): Int {
        return R.layout.item_motion_detail_child_list
    }

    private fun initHeadView(): View {
        // Passing detailRv as the parent with attachToRoot false gives the header layout params
        // from the list without adding it; the adapter adds it as a header.
        val headView = LayoutInflater.from(context).inflate(
            R.layout.item_card_motion_detail_head_root_view,
            detailRv, false
        )
        tv_total_num_des = headView.findViewById(R.id.tv_total_num_des)
        tv_total_num_value = headView.findViewById(R.id.tv_total_num_value)
        tv_total_time_minute_value = headView.findViewById(R.id.tv_total_time_minute_value)
        tv_ave_speed_num_value = headView.findViewById(R.id.tv_ave_speed_num_value)
        return headView
    }

    private fun setHeadData(detailBean: RecordsDetailData) {
        // A null sum_count is shown as 0.
        tv_total_num_value?.text = "${detailBean.sum_count ?: 0}"

        // TimeFormatter formats sum_duration, and the result goes to SpanUtils with the minute and
        // second unit characters, a color resource and size 12.
        val totalTime = TimeFormatter.formatMinutesSeconds(detailBean.sum_duration)
        tv_total_time_minute_value?.text = SpanUtils.highlightAllSized(
            totalTime, arrayOf("分", "秒"),
            R.color.text_color_626466, 12
        )
        val headTotalSpeed = "${detailBean.avg_count}个/分钟"
        tv_ave_speed_num_value?.text = SpanUtils.highlightAll(
            headTotalSpeed, arrayOf("个/分钟"),
            R.color.text_color_626466, 12
        )
    }

    fun bindList(list: RecordsDetailData) {
        // A null or empty data list returns before any change, so the header and rows keep the
        // previous record's data.
        if (list.data.isNullOrEmpty()) return
        // Jumping to position 0 before the rows are replaced puts the header in view for the new
        // data.
        detailRv?.scrollToPosition(0)
        setHeadData(list)

        mAdapter?.setList(list.data)
    }
}
