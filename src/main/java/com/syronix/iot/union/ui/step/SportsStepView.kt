/*
 * Shows a step chart card: setData turns the adapter's step records into a value series plus date
 * labels and passes both to the ChartView, which is looked up lazily so it only resolves after the
 * layout has been inflated.
 */
package com.syronix.iot.union.ui.step

import android.content.Context
import android.util.AttributeSet
import app.time.TimeFormatter
import com.syronix.iot.union.ui.step.adapter.SportsAdapter
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.TyBaseItemView
import app.card.base.config.CardConfig

class SportsStepView(context: Context, attrs: AttributeSet? = null) :
    TyBaseItemView<CardConfig>(context, attrs) {


    private val mBend by lazy {
        findViewById<ChartView>(R.id.bend)
    }

    override fun configCard(config: CardConfig) {
        config.setPaddingHorizontal(16f)
        config.setPaddingBottom(16f)
    }

    override fun getResLayoutId(): Int = R.layout.item_sports_step

    override fun initView() {
    }

    fun setData(item: SportsAdapter.StepsData) {
        val dates = item.data

        val data = mutableListOf<Long>()
        val time = mutableListOf<String>()

        // A null list skips the loop, so the chart gets two empty lists; with one record, index 0
        // is also the last index, so it gets just one label.
        dates?.forEachIndexed { index, stepCount ->
            // Only the first and last entries get a time label on the chart
            if (index == 0 || index == dates.size - 1) {
                time.add(TimeFormatter.formatStampCn(stepCount.date, ""))
            }
            data.add(stepCount.step)
        }
        mBend.updateTime(data, time)
    }
}
