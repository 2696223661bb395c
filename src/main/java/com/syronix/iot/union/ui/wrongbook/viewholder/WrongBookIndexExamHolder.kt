/*
 * Binds an exam paper into an index row. The row shows the course name and item count in a
 * course-based colour, the paper name, and its creation date. The timestamp is first scaled to 13
 * digits by a Long extension, then formatted. A click passes the paper to the supplied callback
 * and records an analytics event.
 */
package com.syronix.iot.union.ui.wrongbook.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics.EventTracker
import app.time.TimeFormatter
import com.syronix.iot.union.mid.app_api.bean.ExamPaper
import com.syronix.iot.union.zoomimagelib2.R

class WrongBookIndexExamHolder(view: View, click: (ExamPaper) -> Unit) : WrongBookIndexCommonHolder<ExamPaper>(view) {

    private var rootView = view
    private val clickListener = click

    /**
     * Course name to tint colour; the lookup in bind falls back to gray when a name has no entry.
     */
    private var colorMap: MutableMap<String, Int?> = mutableMapOf(
        "" to Color.RED,
        "" to Color.GRAY,
        "" to Color.GRAY,
        "" to Color.GRAY,
        "" to Color.GRAY,
        "" to Color.GRAY,
        "" to Color.RED,
        "" to Color.RED,
        "" to Color.GRAY,
        "" to Color.GRAY,
        "" to Color.GRAY
    )


    override fun bind(data: ExamPaper) {
        // The views are looked up again on every bind instead of being cached as fields.
        val iconIv = rootView.findViewById<ImageView>(R.id.icon_iv)
        val nameTv = rootView.findViewById<TextView>(R.id.name_tv)
        val descTv = rootView.findViewById<TextView>(R.id.desc_tv)
        // The same colour tints the subject text, the count text and the icon.
        var iconColor = colorMap.get(data.course_name) ?: Color.GRAY
        val subjectTv = rootView.findViewById<TextView>(R.id.subject_tv)
        val countTv = rootView.findViewById<TextView>(R.id.count_tv)

        subjectTv.setTextColor(iconColor)
        countTv.setTextColor(iconColor)
        subjectTv.text = data.course_name
        countTv.text = data.item_num.toString()
        nameTv.text = data.name
        descTv.text = TimeFormatter.formatDate(data.create_at.correctTimeLength())
        iconIv.setColorFilter(iconColor)


        // The listener is replaced on each bind, so a recycled row reports only its current paper.
        itemView.setOnClickListener {
            clickListener(data)
            EventTracker.trackEvent("")
        }
    }

    // scales a timestamp up to 13 digits (milliseconds)
    fun Long.correctTimeLength(): Long {
        // Zero returns at once, because multiplying it by 1000 would never lengthen it and the
        // recursion would not end.
        if (this == 0L) {
            return 0L
        }
        // Anything longer than 12 characters is cut to its first 13 digits. For example, a
        // 16-digit value keeps only its leading 13.
        if (toString().length > 12) {
            return toString().substring(0, 13).toLong()
        }
        // A 10-digit seconds value such as 1700000000 becomes 1700000000000 after one step. An
        // 11-digit value becomes 14 digits and is then cut to 13.
        return (this * 1000).correctTimeLength()
    }
}
