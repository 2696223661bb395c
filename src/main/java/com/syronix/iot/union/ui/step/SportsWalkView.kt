/*
 * Shows today's step total and the change since yesterday: setData writes the total, picks a down
 * or up arrow from the sign of the gap and shows the gap without its sign.
 */
package com.syronix.iot.union.ui.step

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.syronix.iot.union.ui.step.adapter.SportsAdapter
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.TyBaseItemView
import app.card.base.config.CardConfig
import kotlin.math.abs

class SportsWalkView(context: Context, attrs: AttributeSet? = null) :
    TyBaseItemView<CardConfig>(context, attrs) {


    private val mTvTodayStep by lazy {
        findViewById<TextView>(R.id.tv_today_step)
    }
    private val mTvCompareYesterday by lazy {
        findViewById<TextView>(R.id.tv_compare_yesterday)
    }

    private val mIvCompare by lazy {
        findViewById<ImageView>(R.id.iv_compare)
    }

    override fun configCard(config: CardConfig) {
        config.setPaddingTop(16f)
    }

    override fun getResLayoutId(): Int = R.layout.item_sports_walk

    override fun initView() {

    }

    fun setData(item: SportsAdapter.WalkData) {
        mTvTodayStep.text = item.data?.todayWalk.toString()
        // A missing gap counts as 0, which is not negative and so shows the up arrow.
        val gap = item.data?.gap ?: 0L
        if (gap < 0) {
            mIvCompare.setImageResource(R.drawable.ic_sport_descend)
        } else {
            mIvCompare.setImageResource(R.drawable.ic_sport_ascend)
        }
        // The sign is carried only by the arrow, so a gap of -120 shows the down arrow next to the
        // text 120.
        mTvCompareYesterday.text = abs(gap).toString()
    }
}
