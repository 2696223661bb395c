package com.syronix.iot.union.ui.feedback.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.AppFeedbackAppRecordListData
import com.syronix.iot.union.ui.feedback.viewholder.FeedbackResponseHolder
import com.syronix.iot.union.zoomimagelib2.R

class FeedbackResponseListAdapter : RecyclerView.Adapter<FeedbackResponseHolder>() {
    private var items: List<AppFeedbackAppRecordListData> = emptyList()

    fun submitList(list: List<AppFeedbackAppRecordListData>) {
        items = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FeedbackResponseHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_back_response, parent, false))

    override fun onBindViewHolder(holder: FeedbackResponseHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size
}
