/*
 * Draws a bar chart of study records and shows the usage time and date of the selected record.
 * updateView keeps only the newest records that fit the bar slots. It scales each bar against the
 * longest usage, after TimeFormatter rounds it to minutes. Records fill the slots from the right,
 * and leading slots with no record are hidden. Tapping a bar or its date redraws the chart with
 * that record selected, then passes the record to the callback stored by setOnSelectPadListener.
 */
package com.syronix.iot.union.ui.pad.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.time.TimeFormatter
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.mid.app_api.bean.PadStudyRecord
import com.syronix.iot.union.ui.machine.view.MachineUsage
import java.text.SimpleDateFormat
import java.util.Locale

class PadUsage : MachineUsage<PadStudyRecord> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Parses the string with inputPattern and formats the result with outputPattern, both in the
     * default locale. It returns null when parsing yields no date or when any exception is thrown,
     * such as a parse error.
     */
    private fun formatDate(date: String, inputPattern: String, outputPattern: String): String? {
        return try {
            val inputFormat = SimpleDateFormat(inputPattern, Locale.getDefault())
            val date = inputFormat.parse(date)
            if (date != null) {
                val outputFormat = SimpleDateFormat(outputPattern, Locale.getDefault())
                return outputFormat.format(date)
            }
            null
        } catch (e: Exception) {
            null
        }
    }

    override fun setOnSelectPadListener(t: (padStudyRecord: PadStudyRecord) -> Unit) {
        mSelectPad = t
    }

    override fun updateView(
        padStudyRecordList: List<PadStudyRecord>,
        selectedPadStudyRecord: PadStudyRecord?
    ) {
        // On an empty list or with no selection, it returns before any view changes, so the
        // previous chart stays on screen.
        if (padStudyRecordList.isNullOrEmpty() || selectedPadStudyRecord == null) {
            return
        }
        // Keeps the last ivPercentList.size records. For example, 10 records and 7 slots give
        // subList(3, 10), which is records 3 to 9.
        val dataList = if (padStudyRecordList.size > ivPercentList.size) {
            padStudyRecordList.subList(
                padStudyRecordList.size - ivPercentList.size,
                padStudyRecordList.size
            )
        } else {
            padStudyRecordList
        }
        //最长的使用时长
        val totalTime = dataList.maxOfOrNull { it.deviceUsed ?: 0 } ?: 0
        val totalUseTime = TimeFormatter.roundDurationToMinutes(totalTime)
        //选中记录的时长与日期
        tvTotalStudyRecordTime.text = TimeFormatter.formatDurationHoursMinutes(
            selectedPadStudyRecord.deviceUsed ?: 0,
            totalUseTime
        )
        // A missing or unparsable date gives null text here.
        tvTotalStudyRecordDate.text =
            formatDate(selectedPadStudyRecord.date ?: "", "yyyy-MM-dd", "M\u6708d\u65e5")
        //分隔线文字设置
        tvSplitLine0.text = TimeFormatter.formatDurationSmart(totalUseTime, totalUseTime)
        // Labels the axis from the rounded maximum at the top down to zero.
        tvSplitLine2.text = TimeFormatter.formatDurationSmart(0, totalUseTime)
        ivPercentList.forEachIndexed { index, ivPercent ->
            val dataIndex = dataList.size - ivPercentList.size + index
            val vPercent = vPercentList[index]
            val ivBgDate = ivBgDateList[index]
            val tvDate = tvDateList[index]
            if (dataIndex >= 0) {
                val data = dataList[dataIndex]
                vPercent.visibility = View.VISIBLE
                vPercent.setOnClickListener(ThrottledClickListener {
                    // Redraws from the full, untrimmed list, so the trimming is repeated, and then
                    // notifies the listener with the tapped record.
                    updateView(padStudyRecordList, data)
                    mSelectPad?.invoke(data)
                })
                ivPercent.visibility = View.VISIBLE
                // Selection is tested with ==, so it relies on the record's equals.
                ivPercent.isSelected = selectedPadStudyRecord == data
                // Each bar clones the layout's current constraints before applying, so heights set
                // for earlier slots are kept. A deviceUsed of 1800 against a totalUseTime of 3600
                // gives a height of 0.5.
                val set = ConstraintSet()
                set.clone(clPercent)
                set.constrainPercentHeight(
                    ivPercent.id,
                    (data.deviceUsed?.toFloat() ?: 0f) / totalUseTime
                )
                set.applyTo(clPercent)
                // INVISIBLE, unlike GONE, keeps the background's space in the layout for
                // unselected slots.
                ivBgDate.visibility = if (selectedPadStudyRecord == data) View.VISIBLE else View.INVISIBLE
                tvDate.visibility = View.VISIBLE
                tvDate.isSelected = selectedPadStudyRecord == data
                tvDate.text = formatDate(data.date ?: "", "yyyy-MM-dd", "M/d")
                tvDate.setOnClickListener(ThrottledClickListener {
                    updateView(padStudyRecordList, data)
                    mSelectPad?.invoke(data)
                })
            } else {
                vPercent.visibility = View.GONE
                // The empty bar stays INVISIBLE rather than GONE, so it still holds its space
                // while the other views in the slot are removed.
                ivPercent.visibility = View.INVISIBLE
                ivBgDate.visibility = View.GONE
                tvDate.visibility = View.GONE
            }
        }
    }
}
