package com.syronix.iot.union.ui.machine.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.time.TimeFormatter
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.mid.app_api.bean.PadHomeTime

/** Written (missing from the first commit): the pad's daily usage chart, one bar per PadHomeTime. */
class MachineTotalUseTime : MachineUsage<PadHomeTime> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setOnSelectPadListener(listener: (PadHomeTime) -> Unit) {
        mSelectPad = listener
    }

    override fun updateView(totalTimeUsage: List<PadHomeTime>, currentSelect: PadHomeTime?) {
        if (totalTimeUsage.isEmpty() || currentSelect == null) return
        val dataList = totalTimeUsage.takeLast(ivPercentList.size)
        val totalUseTime = TimeFormatter.roundDurationToMinutes(dataList.maxOf { it.totalTime ?: 0 })
        tvTotalStudyRecordTime.text =
            TimeFormatter.formatDurationHoursMinutes(currentSelect.totalTime ?: 0, totalUseTime)
        updateDateDisplay(currentSelect.date ?: 0)
        tvSplitLine0.text = TimeFormatter.formatDurationSmart(totalUseTime, totalUseTime)
        tvSplitLine2.text = TimeFormatter.formatDurationSmart(0, totalUseTime)
        ivPercentList.forEachIndexed { index, ivPercent ->
            val dataIndex = dataList.size - ivPercentList.size + index
            val visible = dataIndex >= 0
            vPercentList[index].visibility = if (visible) View.VISIBLE else View.GONE
            ivPercent.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            tvDateList[index].visibility = if (visible) View.VISIBLE else View.GONE
            ivBgDateList[index].visibility = View.GONE
            if (!visible) return@forEachIndexed
            val data = dataList[dataIndex]
            val selected = currentSelect == data
            val click = ThrottledClickListener {
                updateView(totalTimeUsage, data)
                mSelectPad?.invoke(data)
            }
            vPercentList[index].setOnClickListener(click)
            tvDateList[index].setOnClickListener(click)
            ivPercent.isSelected = selected
            ivBgDateList[index].visibility = if (selected) View.VISIBLE else View.INVISIBLE
            tvDateList[index].isSelected = selected
            tvDateList[index].text = TimeFormatter.formatStampCn(data.date ?: 0, "M/d")
            val set = ConstraintSet()
            set.clone(clPercent)
            set.constrainPercentHeight(ivPercent.id, (data.totalTime ?: 0).toFloat() / totalUseTime)
            set.applyTo(clPercent)
        }
    }
}
