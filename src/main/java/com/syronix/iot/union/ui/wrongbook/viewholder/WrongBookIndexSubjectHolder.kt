/*
 * Binds a per-subject wrong-question count into an index row. The row shows the subject icon, the
 * total count, and a badge with the updated count. A shared table of triples links each course
 * name to its icon and to the value sent in click analytics. Clicking calls the supplied callback,
 * then reports the subject's tracking value.
 */
package com.syronix.iot.union.ui.wrongbook.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics.EventTracker
import com.syronix.iot.union.mid.app_api.bean.WrongBookCount
import com.syronix.iot.union.zoomimagelib2.R

class WrongBookIndexSubjectHolder(view: View, click: (WrongBookCount) -> Unit) : WrongBookIndexCommonHolder<WrongBookCount>(view) {

    private var rootView = view
    private val clickListener = click

    companion object {
        /**
         * Exposed as a static field so Java callers can read the table directly. The same table
         * drives both icon lookup and click tracking.
         */
        @JvmField
        val subjectIcons = listOf(
            Triple("", R.drawable.icon_subject_language, 10001),
            Triple("", R.drawable.icon_subject_mathematics, 10002),
            Triple("", R.drawable.icon_subject_english, 10003),
            Triple("", R.drawable.icon_subject_physics, 10004),
            Triple("", R.drawable.icon_subject_chemistry, 10005),
            Triple("", R.drawable.icon_subject_biology, 10006),
            Triple("", R.drawable.icon_subject_politics, 10008),
            Triple("", R.drawable.icon_subject_history, 10007),
            Triple("", R.drawable.icon_subject_geography, 10009),
            Triple("", R.drawable.icon_subject_science, 10011),
            Triple("", R.drawable.icon_subject_other, 10010) //第三个字段为埋点上报的值
        )
    }


    override fun bind(data: WrongBookCount) {
        val iconIv = rootView.findViewById<ImageView>(R.id.icon_iv)
        val nameTv = rootView.findViewById<TextView>(R.id.name_tv)
        val countTv = rootView.findViewById<TextView>(R.id.count_tv)
        val dotTv = rootView.findViewById<TextView>(R.id.dot_tv)

        // The first triple whose name matches sets the icon; with no match the image view keeps
        // its previous drawable.
        subjectIcons.find { it.first == data.course_name }?.let {
            iconIv.setImageResource(it.second)
        }
        nameTv.text = data.course_name
        countTv.text = data.count.toString()
        dotTv.text = data.updated.toString()

        // The badge is hidden when there are no updates and shown with the number otherwise.
        if (data.updated == 0) {
            dotTv.visibility = View.GONE
        } else {
            dotTv.visibility = View.VISIBLE
        }

        // The callback always runs, but the tracking event is sent only when the course name is in
        // the table.
        itemView?.setOnClickListener {
            clickListener(data)
            subjectIcons.find { it.first ==  data.course_name}?.let {
                EventTracker.trackEvent("","",it.third.toString())
            }
        }
    }
}
