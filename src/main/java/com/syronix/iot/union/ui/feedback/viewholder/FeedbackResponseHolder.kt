/*
 * Shows one reply to a feedback entry: the reply text and its time, each placed after a fixed
 * label from string resources.
 */
package com.syronix.iot.union.ui.feedback.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.time.TimeFormatter
import com.syronix.iot.union.mid.app_api.bean.AppFeedbackAppRecordListData
import com.syronix.iot.union.zoomimagelib2.R

class FeedbackResponseHolder(view: View) :RecyclerView.ViewHolder(view) {

    private val replyText: TextView = view.findViewById(R.id.tv_reply)
    private val replyTimeText: TextView = view.findViewById(R.id.tv_reply_time)


    fun bind(appFeedbackAppRecordListData: AppFeedbackAppRecordListData) {

        replyTimeText.alpha = 0.49f
        replyText.text = replyText.context.getString(R.string.app_feedback_service_back) + appFeedbackAppRecordListData.replayDesc
        // createdAt is converted to a Long and formatted only when present; a null value skips the
        // formatter.
        replyTimeText.text = replyText.context.getString(R.string.app_feedback_reply_time) + appFeedbackAppRecordListData.createdAt?.toLong()
            ?.let { TimeFormatter.formatFullDateTime(it) }
    }
}
