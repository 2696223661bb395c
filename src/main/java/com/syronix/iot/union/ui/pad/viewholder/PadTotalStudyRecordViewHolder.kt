/*
 * Binds one RecyclerView row that draws a bar chart of at most seven study-time records and shows
 * a summary for the selected record. updateView keeps only the last records that fit the seven
 * slots and rounds their largest duration up to a chart ceiling. It labels three axis lines from
 * that ceiling and sizes each bar as a fraction of it by changing one ConstraintSet percent
 * height. The selected record fills the headline time and date, and it marks its own bar and date
 * label as selected. Tapping a bar or a date label only passes that record to the constructor
 * callback; the holder does not redraw itself.
 */
package com.syronix.iot.union.ui.pad.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.PadStudyRecord
import com.syronix.iotunion.R
import app.util2.BlockClickListener
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.ceil

/**
 * handleSelectPadStudyRecord is the only route out of this holder. Both the bar and the date label
 * of a column call it with that column's record.
 */
class PadTotalStudyRecordViewHolder(itemView: View, private val handleSelectPadStudyRecord: (PadStudyRecord) -> Unit) :
    RecyclerView.ViewHolder(
        itemView
    ) {
    val totalTimeText = itemView.findViewById<TextView>(R.id.tv_total_study_record_time)
    val dateText = itemView.findViewById<TextView>(R.id.tv_total_study_record_date)
    val updateTimeText = itemView.findViewById<TextView>(R.id.tv_total_study_record_update_time)

    val splitLine0Text = itemView.findViewById<TextView>(R.id.tv_split_line_0)
    val splitLine1Text = itemView.findViewById<TextView>(R.id.tv_split_line_1)
    val splitLine2Text = itemView.findViewById<TextView>(R.id.tv_split_line_2)

    val percentLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_percent)
    /**
     * This list and the three below are parallel. Slot i of each belongs to the same chart column,
     * and percentImages.size (seven) is the number of columns drawn.
     */
    val percentViews = listOf(
        itemView.findViewById<View>(R.id.v_percent_0),
        itemView.findViewById<View>(R.id.v_percent_1),
        itemView.findViewById<View>(R.id.v_percent_2),
        itemView.findViewById<View>(R.id.v_percent_3),
        itemView.findViewById<View>(R.id.v_percent_4),
        itemView.findViewById<View>(R.id.v_percent_5),
        itemView.findViewById<View>(R.id.v_percent_6)
    )
    val percentImages = listOf(
        itemView.findViewById<ImageView>(R.id.iv_percent_0),
        itemView.findViewById<ImageView>(R.id.iv_percent_1),
        itemView.findViewById<ImageView>(R.id.iv_percent_2),
        itemView.findViewById<ImageView>(R.id.iv_percent_3),
        itemView.findViewById<ImageView>(R.id.iv_percent_4),
        itemView.findViewById<ImageView>(R.id.iv_percent_5),
        itemView.findViewById<ImageView>(R.id.iv_percent_6)
    )
    val dateBackgrounds = listOf(
        itemView.findViewById<ImageView>(R.id.iv_bg_date_0),
        itemView.findViewById<ImageView>(R.id.iv_bg_date_1),
        itemView.findViewById<ImageView>(R.id.iv_bg_date_2),
        itemView.findViewById<ImageView>(R.id.iv_bg_date_3),
        itemView.findViewById<ImageView>(R.id.iv_bg_date_4),
        itemView.findViewById<ImageView>(R.id.iv_bg_date_5),
        itemView.findViewById<ImageView>(R.id.iv_bg_date_6)
    )
    val dateTexts = listOf(
        itemView.findViewById<TextView>(R.id.tv_date_0),
        itemView.findViewById<TextView>(R.id.tv_date_1),
        itemView.findViewById<TextView>(R.id.tv_date_2),
        itemView.findViewById<TextView>(R.id.tv_date_3),
        itemView.findViewById<TextView>(R.id.tv_date_4),
        itemView.findViewById<TextView>(R.id.tv_date_5),
        itemView.findViewById<TextView>(R.id.tv_date_6)
    )

    /**
     * Returns null instead of throwing when the input does not match inputFormat, which includes
     * the empty string passed for a null date. The TextView then shows no text.
     */
    fun reformatDate(date: String, inputFormat: String, outputFormat: String): String? {
        return try {
            val inputDateFormat = SimpleDateFormat(inputFormat, Locale.getDefault())
            val parsedDate = inputDateFormat.parse(date)
            parsedDate?.let {
                SimpleDateFormat(outputFormat, Locale.getDefault()).format(it)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Splits the seconds into hours, minutes and seconds and leaves out any zero part. For
     * example, 3725 gives 1, 2 and 5, while 3600 gives only the hours part. A zero or negative
     * duration takes its unit from the chart ceiling, so it matches the axis labels.
     */
    fun formatDuration(duration: Int, maxDuration: Int): String {
        return if (duration > 0) {
            val hours = duration / 3600
            val minutes = (duration % 3600) / 60
            val seconds = duration % 60

            val stringBuilder = StringBuilder()
            if (hours > 0) {
                stringBuilder.append("${hours}小时")
            }
            if (minutes > 0) {
                stringBuilder.append("${minutes}分钟")
            }
            if (seconds > 0) {
                stringBuilder.append("${seconds}秒")
            }

            stringBuilder.toString()
        } else if ((maxDuration / 60) <= 60) {
            "0分钟"
        } else {
            "0小时"
        }
    }

    /**
     * A ceiling of at most 60 minutes labels every line in whole minutes. Larger ceilings use
     * hours, with one decimal only when the value is not a whole hour. For example, a 10800
     * ceiling gives a 5400 midline, shown as 1.5 hours.
     */
    fun formatAxisLabel(duration: Int, maxDuration: Int): String {
        return if ((maxDuration / 60) <= 60) {
            "${duration / 60}分钟"
        } else if (duration % 3600 == 0) {
            "${duration / 3600}小时"
        } else {
            "%.1f小时".format(duration / 3600f)
        }
    }

    /**
     * Rounds the ceiling up in minutes: a minimum of 10, then the next multiple of 10 up to 60,
     * then the next multiple of 60. The result is returned in seconds. For example, 2500 s gives
     * 42 minutes, which rounds to 50 and returns 3000. An input of 0 returns 600, so the bar
     * fraction never divides by zero.
     */
    fun roundMaxDuration(maxDuration: Int): Int {
        var roundedMinutes = ceil(maxDuration / 60f).toInt()

        if (roundedMinutes < 10) {
            roundedMinutes = 10
        } else if (roundedMinutes <= 60) {
            if (roundedMinutes % 10 != 0) {
                roundedMinutes = ((roundedMinutes / 10) * 10) + 10
            }
        } else {
            if (roundedMinutes % 60 != 0) {
                roundedMinutes = ((roundedMinutes / 60) * 60) + 60
            }
        }

        return roundedMinutes * 60
    }

    @SuppressLint("SetTextI18n")
    fun updateView(
        padStudyRecordList: List<PadStudyRecord>,
        selectedPadStudyRecord: PadStudyRecord?,
        lastUpdateTime: String?
    ) {
        // Keeps only the tail of the list. For example, with ten records, indices 3 to 9 are used.
        val trimPadStudyRecordList = if (padStudyRecordList.size > percentImages.size) {
            padStudyRecordList.subList(
                padStudyRecordList.size - percentImages.size,
                padStudyRecordList.size
            )
        } else {
            padStudyRecordList
        }

        // 动态调整图表最大值刻度
        var maxDuration = roundMaxDuration(trimPadStudyRecordList.map { it.deviceUsed ?: 0 }.maxOrNull() ?: 0)

        // 总时间
        totalTimeText.text = formatDuration(selectedPadStudyRecord?.deviceUsed ?: 0, maxDuration)
        // 日期
        dateText.text = reformatDate(selectedPadStudyRecord?.date ?: "", "yyyy-MM-dd", "M月d日")

        // 图表刻度
        splitLine0Text.text = formatAxisLabel(maxDuration, maxDuration)
        // The ceiling is always a multiple of 600, so halving it with integer division loses
        // nothing.
        splitLine1Text.text = formatAxisLabel(maxDuration / 2, maxDuration)
        splitLine2Text.text = formatAxisLabel(0, maxDuration)

        // 更新时间
        updateTimeText.text =
            reformatDate(lastUpdateTime ?: "", "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm")?.let {
                "更新于$it"
            }

        for (index in percentImages.indices) {
            val percentImage = percentImages[index]
            val percentView = percentViews[index]
            val dateBackground = dateBackgrounds[index]
            val dateText = dateTexts[index]

            // Right-aligns the records in the slots. With four records, the offset is -3: slots 0
            // to 2 get negative indexes and are hidden, and slots 3 to 6 show records 0 to 3.
            val padStudyRecordIndex =
                index + (trimPadStudyRecordList.size - percentImages.size)
            if (padStudyRecordIndex >= 0) {
                val padStudyRecord = trimPadStudyRecordList[padStudyRecordIndex]

                // 学习占比
                percentView.visibility = View.VISIBLE
                percentView.setOnClickListener(BlockClickListener {
                    handleSelectPadStudyRecord(padStudyRecord)
                })

                percentImage.visibility = View.VISIBLE
                percentImage.isSelected = (selectedPadStudyRecord == padStudyRecord)

                // Copies the layout's current constraints, changes this bar's height fraction, and
                // writes them back. For example, 1500 s against a 3000 ceiling gives a half-height
                // bar, and a null deviceUsed gives zero height.
                ConstraintSet().apply {
                    clone(percentLayout)
                    // 设置图表占比
                    constrainPercentHeight(
                        percentImage.id,
                        (padStudyRecord.deviceUsed ?: 0) / maxDuration.toFloat()
                    )
                    applyTo(percentLayout)
                }

                // 日期背景
                dateBackground.visibility =
                    if (selectedPadStudyRecord == padStudyRecord) View.VISIBLE else View.INVISIBLE
                // 日期
                dateText.visibility = View.VISIBLE
                dateText.isSelected = (selectedPadStudyRecord == padStudyRecord)
                // Only the day of the month is shown under each bar.
                dateText.text = reformatDate(padStudyRecord.date ?: "", "yyyy-MM-dd", "d")
                dateText.setOnClickListener(BlockClickListener {
                    handleSelectPadStudyRecord(padStudyRecord)
                })
            } else {
                // 学习占比
                percentView.visibility = View.GONE
                // Views are reused between binds, so empty slots must be hidden explicitly.
                // Otherwise an earlier, longer list would leave its bars and dates on screen.
                percentImage.visibility = View.INVISIBLE
                // 日期背景
                dateBackground.visibility = View.GONE
                // 日期
                dateText.visibility = View.GONE
            }
        }
    }
}
