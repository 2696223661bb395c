/*
 * Renders one submitted feedback entry with its type, text, time, id and reply state, and nests a
 * list of the replies. Each holder builds its own reply adapter once in init, and bind pushes the
 * entry's reply records into it. Every branch in bind assigns text, visibility and colours, so a
 * recycled holder does not keep an earlier entry's values.
 */
package com.syronix.iot.union.ui.feedback.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.time.TimeFormatter
import com.syronix.iot.union.mid.app_api.bean.AppFeedbackListData
import com.syronix.iot.union.ui.feedback.adapter.FeedbackResponseListAdapter
import com.syronix.iot.union.zoomimagelib2.R

class FeedbackListHolder(view: View) :RecyclerView.ViewHolder(view) {

    private val rootView = view
    private val responseTypeText: TextView = view.findViewById(R.id.tv_response_type)
    private val responseTypeLayout:RelativeLayout = rootView.findViewById(R.id.rl_response_type)
    private val feedbackTypeText: TextView = rootView.findViewById(R.id.tv_feed_back_type)
    private val feedbackContentText: TextView = rootView.findViewById(R.id.tv_feed_back_content)
    private val feedbackTimeText: TextView = rootView.findViewById(R.id.tv_feed_back_time)
    private val feedbackIdText: TextView = rootView.findViewById(R.id.tv_feed_back_id)
    private val responseRecyclerView: RecyclerView = rootView.findViewById(R.id.rc_response_content)
    private val responseContentLayout:RelativeLayout = rootView.findViewById(R.id.rl_response_content)
    private val responseAdapter: FeedbackResponseListAdapter = FeedbackResponseListAdapter()

    /**
     * The nested reply list is set up once per holder, not on every bind, with a vertical linear
     * layout.
     */
    init {
        val responseLayoutManager = LinearLayoutManager(responseTypeText.context)
        responseLayoutManager.orientation = RecyclerView.VERTICAL
        responseRecyclerView.layoutManager = responseLayoutManager
        responseRecyclerView.adapter = responseAdapter
    }

    fun bind(appFeedbackListData: AppFeedbackListData) {
        val textColorStrId: Int
        val backgroundColorStrId: Int

        feedbackTimeText.alpha = 0.49f
        feedbackTypeText.alpha = 0.69f
        feedbackIdText.alpha = 0.49f

        feedbackTypeText.text = feedbackTypeText.context.getString(R.string.app_feed_back_list_type) + appFeedbackListData.feedbackTypeName
        feedbackContentText.text = appFeedbackListData.feedbackDesc
        // A null createdAt leaves the time text null; otherwise the value is converted to a Long
        // and formatted as a full date and time.
        feedbackTimeText.text = appFeedbackListData.createdAt?.toLong()?.let { TimeFormatter.formatFullDateTime(it) }
        // The id text is cleared explicitly when id is null so a reused view does not show the
        // previous entry's id.
        if(appFeedbackListData.id != null) {
            feedbackIdText.text = feedbackIdText.context.getString(R.string.app_feed_back_id) +appFeedbackListData.id
        } else {
            feedbackIdText.text = null
        }
        // The status banner is hidden only when the entry is both read and replied to (both flags
        // equal 1); any other combination shows it.
        if(appFeedbackListData.readStatus == 1 && appFeedbackListData.replyStatus == 1) {
            responseTypeLayout.visibility = View.GONE
        } else {
            responseTypeLayout.visibility = View.VISIBLE
        }

        // A null reply list means no reply yet: blue colours, the submitted-and-under-review
        // message and a hidden reply area. A non-null list, even an empty one, takes the new-reply
        // branch with the theme colours.
        if (appFeedbackListData.feedbackAppRecordList == null) {
            textColorStrId = R.color.text_color_449DC7
            backgroundColorStrId = R.color.background_color_16449DC7
            responseTypeText.text = "反馈已提交，示例团队正在研究中…"
            responseContentLayout.visibility = View.GONE
        } else {
            responseTypeText.text = "您有新回复哦！"
            responseContentLayout.visibility = View.VISIBLE
            responseAdapter.submitList(appFeedbackListData.feedbackAppRecordList!!)
            responseAdapter.notifyDataSetChanged()
            textColorStrId = R.color.text_color_theme_ff5528
            backgroundColorStrId = R.color.text_color_1eff5528
        }
        responseTypeText.setTextColor(ContextCompat.getColor(responseTypeText.context, textColorStrId))
        responseTypeLayout.setBackgroundColor(ContextCompat.getColor(responseTypeLayout.context,backgroundColorStrId))
    }
}
